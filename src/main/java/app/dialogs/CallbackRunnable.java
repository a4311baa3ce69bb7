package app.dialogs;

import app.runtime.RuntimeSupport;

/**
 * Deferred task that asks the fragment's state dispatcher to render the processing state.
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
        // Every id, 0 or any other, dispatches the same renderer on the same fragment.
        switch (this.id) {
            case 0:
                ProcessingDialogFragment processingDialogFragment = this.fragment;
                Companion companion = ProcessingDialogFragment.Companion;
                // Fails fast if the fragment reference is null before it is used.
                RuntimeSupport.checkNotNullParameter(processingDialogFragment, "this$0");
                processingDialogFragment.stateDispatcher.dispatch(new ProcessingStateRenderer(processingDialogFragment));
                return;
            default:
                ProcessingDialogFragment processingDialogFragment2 = this.fragment;
                Companion companion2 = ProcessingDialogFragment.Companion;
                RuntimeSupport.checkNotNullParameter(processingDialogFragment2, "this$0");
                processingDialogFragment2.stateDispatcher.dispatch(new ProcessingStateRenderer(processingDialogFragment2));
                return;
        }
    }
}
