/*
 * Adapts a layout-info Consumer to a FlowSink: each accepted WindowLayoutInfo is checked for null
 * and then emitted to the sink given at construction, in the order received.
 */
package app.view;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

import kotlin.jvm.internal.Intrinsics;

import flow.FlowSink;

public final class LayoutInfoForwarder implements Consumer<WindowLayoutInfo> {
    public final FlowSink sink;

    public LayoutInfoForwarder(FlowSink flowSink) {
        this.sink = flowSink;
    }

    @Override
    public final void accept(WindowLayoutInfo windowLayoutInfo) {
        Intrinsics.checkNotNullExpressionValue(windowLayoutInfo, "info");
        this.sink.emit(windowLayoutInfo);
    }
}
