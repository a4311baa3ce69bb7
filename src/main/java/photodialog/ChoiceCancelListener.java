/*
 * Turns a cancelled photo source dialog into a null result for the shared choice handler.
 */
package photodialog;

import android.content.DialogInterface;

import photopicker.ProviderChoiceHandler;

/** A cancelled photo source dialog: no source is chosen. */
public final class ChoiceCancelListener implements DialogInterface.OnCancelListener {
    public final ProviderChoiceHandler handler;

    public ChoiceCancelListener(ProviderChoiceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Null makes onResult return early, so no picker intent is launched.
        handler.onResult(null);
    }
}
