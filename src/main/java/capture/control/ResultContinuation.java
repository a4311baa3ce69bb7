package capture.control;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a continuation step in the capture result awaiting process.
 *
 * <p>
 * Used by {@link CaptureController#awaitCaptureResults(Continuation)} to manage suspended computations.
 * <p>
 *
 * <p><strong>Properties:</strong></p>
 * <ul>
 *     <li>{@code savedValue}: A value kept across suspension.</li>
 *     <li>{@code result}: The result passed back after suspension.</li>
 *     <li>{@code label}: Tracks the internal state of the continuation.</li>
 *     <li>{@code owner}: Reference to the owning {@link CaptureController}.</li>
 * </ul>
 */
public final class ResultContinuation extends ContinuationImpl {
    public Object savedValue;
    public Object result;
    public int label;
    public final CaptureController owner;

    /**
     * Constructor.
     *
     * @param owner The controller invoking the suspension.
     * @param completion The continuation to resume upon completion.
     */
    public ResultContinuation(CaptureController owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Called when the coroutine is resumed.
     *
     * @param result The result passed back from the suspended point.
     * @return The result of continuing the coroutine.
     */
    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit tells awaitCaptureResults that this continuation is resuming, not
        // starting. Its label keeps the other bits.
        this.label |= Integer.MIN_VALUE;
        // Calls the suspending method again with this continuation, so it resumes from the state
        // stored in label.
        return owner.awaitCaptureResults((Continuation) this);
    }
}
