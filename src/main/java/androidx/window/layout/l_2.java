package androidx.window.layout;

import widgets.Checks;

/**
 * Runnable that hands one captured layout info to the adapter's consumer on whatever thread runs
 * it.
 */
public final class l_2 implements Runnable {
    public final k_2.c_2 v;
    public final WindowLayoutInfo w;

    public l_2(k_2.c_2 adapter, WindowLayoutInfo info) {
        this.v = adapter;
        this.w = info;
    }

    @Override
    public final void run() {
        k_2.c_2 adapter = this.v;
        WindowLayoutInfo windowLayoutInfo = this.w;
        Checks.checkNotNullParameter(adapter, "this$0");
        Checks.checkNotNullParameter(windowLayoutInfo, "$newLayoutInfo");
        adapter.c.accept(windowLayoutInfo);
    }
}
