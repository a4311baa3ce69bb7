/*
 * Ends text entry when the keyboard's unspecified or done action fires, hiding the keyboard and
 * clearing focus from the stored field.
 */
package app.ui3;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui5.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EditorDoneListener implements TextView.OnEditorActionListener {
    public final EditText input;

    public EditorDoneListener(EditText input) {
        this.input = input;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled;
        View input = this.input;
        Intrinsics.checkNotNullParameter(input, "$input");
        // Only actions 0 and 6 (IME_ACTION_UNSPECIFIED and IME_ACTION_DONE) are consumed;
        // returning false for the others lets the default handling run.
        if (actionId == 0 || actionId == 6) {
            ViewUtils.hideKeyboard(v);
            input.clearFocus();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
