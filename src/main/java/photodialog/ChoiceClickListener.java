package photodialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import photopicker.ProviderChoiceHandler;
import photosource.PhotoSource;

/** A source row of the photo source dialog: 0 the camera, 1 the gallery. The dialog then closes. */
public final class ChoiceClickListener implements View.OnClickListener {
    public final ProviderChoiceHandler handler;
    public final AlertDialog dialog;
    public final int which;

    public ChoiceClickListener(ProviderChoiceHandler handler, AlertDialog dialog, int which) {
        this.handler = handler;
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        handler.onResult(which == 0 ? PhotoSource.CAMERA : PhotoSource.GALLERY);
        dialog.dismiss();
    }
}
