package app.view;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

import widgets.Checks;

import flow.FlowSink;

public final class LayoutInfoForwarder implements Consumer<WindowLayoutInfo> {
    public final FlowSink sink;

    public LayoutInfoForwarder(FlowSink flowSink) {
        this.sink = flowSink;
    }

    @Override
    public final void accept(WindowLayoutInfo windowLayoutInfo) {
        Checks.checkNotNullExpressionValue(windowLayoutInfo, "info");
        this.sink.emit(windowLayoutInfo);
    }
}
