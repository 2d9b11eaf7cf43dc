package androidx.window.layout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that hands one captured layout info to the adapter's consumer on whatever thread runs
 * it.
 */
public final class l_2 implements Runnable {
    public final SidecarWindowBackend.WindowLayoutChangeCallbackWrapper v;
    public final WindowLayoutInfo w;

    public l_2(
            SidecarWindowBackend.WindowLayoutChangeCallbackWrapper adapter, WindowLayoutInfo info) {
        this.v = adapter;
        this.w = info;
    }

    @Override
    public final void run() {
        SidecarWindowBackend.WindowLayoutChangeCallbackWrapper adapter = this.v;
        WindowLayoutInfo windowLayoutInfo = this.w;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(windowLayoutInfo, "$newLayoutInfo");
        adapter.getCallback().accept(windowLayoutInfo);
    }
}
