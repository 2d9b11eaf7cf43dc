package app.view;

import androidx.window.layout.WindowLayoutInfo;

import widgets.Checks;

import callback.ValueCallback;

import flow.FlowCollector;
import flow.FlowSink;

public final class LayoutInfoForwarder implements ValueCallback {
    public final FlowSink sink;

    public LayoutInfoForwarder(FlowSink flowSink) {
        this.sink = flowSink;
    }

    @Override
    public final void accept(Object o) {
        FlowCollector flowCollector = this.sink;
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) o;
        Checks.checkNotNullExpressionValue(windowLayoutInfo, "info");
        flowCollector.emit(windowLayoutInfo);
    }
}
