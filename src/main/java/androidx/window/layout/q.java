package androidx.window.layout;

import kotlin.jvm.internal.Intrinsics;

import callback.ValueCallback;

import flow.FlowCollector;
import flow.FlowSink;

public final class q implements ValueCallback {
    public final FlowSink a;

    public q(FlowSink flowSink) {
        this.a = flowSink;
    }

    @Override
    public final void accept(Object o) {
        FlowCollector flowCollector = this.a;
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) o;
        Intrinsics.checkNotNullExpressionValue(windowLayoutInfo, "info");
        flowCollector.emit(windowLayoutInfo);
    }
}
