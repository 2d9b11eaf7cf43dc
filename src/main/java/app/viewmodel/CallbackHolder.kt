/*
 * Implements several ad callback interfaces on one object; each method casts target, or its
 * argument, to a fixed type and forwards the call. The no-argument constructor uses a WeakHashMap
 * as target. Any cast throws ClassCastException when the object has another type, so which methods
 * can be called depends on what target holds.
 */
package app.viewmodel

import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.internal.ads.zzakn
import ads.AdErrorRecorder
import ads.AdEventCallback
import ads.AdEventRecorder
import ads.CallbackExtra
import ads.CallbackValue
import ads.ListenerHandoff
import ads.SwitchCallback
import ads.ValueCallback
import java.util.WeakHashMap

class CallbackHolder(
    val target: Any
) : AdEventCallback,
    ValueCallback,
    ListenerHandoff,
    SwitchCallback {
    constructor(): this(WeakHashMap<Any, Any>())

    override fun onAdEvent(event: zzakn) {
        (target as AdEventRecorder).record(event)
    }

    override fun onValue(value: Any?, extra: CallbackExtra?) {
        // Only checks the type: throws ClassCastException unless value is a CallbackValue, and does
        // nothing else.
        value as CallbackValue
    }

    override fun handTo(listener: Any?) {
        (listener as AdErrorRecorder).record(target as zze)
    }

    /**
     * enabled is not read; the overlay's listener, if it has one, is always paused.
     */
    override fun onSwitch(enabled: Boolean) {
        (target as com.google.android.gms.ads.internal.overlay.AdOverlay).listener?.onPause()
    }
}
