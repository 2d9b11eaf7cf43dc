package androidx.window.layout;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.util.Consumer;

import flow.FlowCollector;
import flow.FlowSink;

public final class q implements Consumer {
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
