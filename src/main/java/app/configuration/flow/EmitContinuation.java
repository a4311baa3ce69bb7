/*
 * Resume object for CaptureFlowCollector.emit: when resumed, it records the value and calls emit
 * again with a null value and itself as the continuation.
 */
package app.configuration.flow;

import capture.control.CaptureFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CaptureFlowCollector emitter;

    public EmitContinuation(CaptureFlowCollector captureFlowCollector, Continuation continuation) {
        super(continuation);
        this.emitter = captureFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the top bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
