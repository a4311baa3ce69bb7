package app.flow.continuations;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import scripts.ScriptEmitter;

/**
 * Continuation of a suspended emission of a {@link ScriptEmitter}.
 */
public final class FirstEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ScriptEmitter emitter;

    /**
     * @param emitter Emitter to resume
     * @param $completion Parent continuation to call when done
     */
    public FirstEmitContinuation(ScriptEmitter emitter, Continuation $completion) {
        super($completion);
        this.emitter = emitter;
    }

    /**
     * Stores the result and resumes the emission.
     * @param result Result of the coroutine execution
     * @return Result of the resumed emission
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so the emitter's state machine resumes
        // from label instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        // The null value is ignored on resumption; the emitter continues from its saved state.
        return this.emitter.emit((Object) null, (Continuation) this);
    }
}
