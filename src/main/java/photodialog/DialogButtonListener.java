package photodialog;

import android.content.DialogInterface;

import photopicker.ProviderChoiceHandler;

/** The cancel button of the photo source dialog (kind 2): no source is chosen. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final ProviderChoiceHandler handler;
    public final int kind;

    public DialogButtonListener(ProviderChoiceHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.onResult(null);
    }
}
