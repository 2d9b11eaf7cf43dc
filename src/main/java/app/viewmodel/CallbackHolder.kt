package app.viewmodel

import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.internal.ads.zzakn
import java.util.WeakHashMap
import v6.a_2
import v6.g6_2
import v6.ks0
import v6.lb0
import v6.on0
import v6.r60
import v6.uj1
import v6.z20

/**
 * Each callback casts target or its argument to the type it needs, so a mismatched type throws
 * ClassCastException.
 */
class CallbackHolder(
    val target: Any
) : lb0,
    g6_2,
    on0,
    ks0 {
    constructor(): this(WeakHashMap<Any, Any>())

    override fun a(event: zzakn) {
        (target as r60).c(event)
    }

    override fun b(value: Any?, extra: a_2?) {
        // Only checks the type: throws ClassCastException unless value is a z20, and does nothing
        // else.
        value as z20
    }

    override fun d(listener: Any?) {
        (listener as uj1).c0(target as zze)
    }

    override fun z(enabled: Boolean) {
        (target as com.google.android.gms.ads.internal.overlay.b_2).x?.E0()
    }
}
