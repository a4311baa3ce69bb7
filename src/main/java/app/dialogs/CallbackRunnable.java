/*
 * Lets the processing dialog defer drawing its state: when run, it hands the fragment's view
 * binder a callback that calls renderState with the attached view holder. The callback returns
 * Unit.INSTANCE because the binder takes a Kotlin function whose result type is Unit.
 */
package app.dialogs;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred task that renders the fragment's processing state once its views are attached.
 */
public final class CallbackRunnable implements Runnable {

    public final int id;
    public final ProcessingDialogFragment fragment;

    public CallbackRunnable(ProcessingDialogFragment processingDialogFragment, int i) {
        this.id = i;
        this.fragment = processingDialogFragment;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                ProcessingDialogFragment processingDialogFragment = this.fragment;
                // Throws a NullPointerException naming this$0 if the fragment reference is null,
                // before any view work starts.
                Intrinsics.checkNotNullParameter(processingDialogFragment, "this$0");
                processingDialogFragment.getViewBinder().whenAttached(holder -> { processingDialogFragment.renderState(holder); return Unit.INSTANCE; });
                return;
            default:
                ProcessingDialogFragment processingDialogFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(processingDialogFragment2, "this$0");
                processingDialogFragment2.getViewBinder().whenAttached(holder -> { processingDialogFragment2.renderState(holder); return Unit.INSTANCE; });
                return;
        }
    }
}
