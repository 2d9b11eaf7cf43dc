/*
 * Stores a callback wrapper and one layout snapshot. Both fields are final, so each run delivers
 * that same snapshot, and the null checks in run throw before the consumer is called if either
 * field is null.
 */
package app.view;

import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that hands one captured layout info to the adapter's consumer on whatever thread runs
 * it.
 */
public final class LayoutInfoDelivery implements Runnable {
    public final SidecarWindowBackend.WindowLayoutChangeCallbackWrapper adapter;
    public final WindowLayoutInfo info;

    public LayoutInfoDelivery(
            SidecarWindowBackend.WindowLayoutChangeCallbackWrapper adapter, WindowLayoutInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(info, "$newLayoutInfo");
        adapter.getCallback().accept(info);
    }
}
