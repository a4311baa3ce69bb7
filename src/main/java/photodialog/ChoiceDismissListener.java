package photodialog;

import android.content.DialogInterface;

/** The photo source dialog's dismiss listener: the picker was given no dismiss callback to run. */
public final class ChoiceDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
