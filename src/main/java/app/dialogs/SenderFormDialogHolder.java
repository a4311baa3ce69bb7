/*
 * Drives the buttons and panels of an AlertDialog built around a menu view. Four view references
 * are resolved lazily on first use and then cached. showMessage swaps the progress panel for the
 * message panel and leaves one button showing the neutral label of the owning WebViewDialog. The
 * dialog field must be assigned before any label call can take effect.
 */
package app.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import app.ui3.ConfiguratorMenu;

public final class SenderFormDialogHolder extends ConfiguratorMenu {
    public final WebViewDialog webViewDialog;
    public final Lazy progressView = LazyKt.lazy(
            new ConfirmationWebViewLookup(this)
    );
    public final Lazy messageView = LazyKt.lazy(
            new ConfirmationMessageViewLookup(this)
    );
    public final Lazy contentView = LazyKt.lazy(
            new WebViewLookup(this)
    );
    public final Lazy retryView = LazyKt.lazy(
            new DialogWebViewContentLookup(this)
    );
    public AlertDialog dialog;
    public boolean shown;

    public SenderFormDialogHolder(WebViewDialog webViewDialog, View menuView) {
        super(menuView);
        this.webViewDialog = webViewDialog;
    }

    public final void showMessage() {
        shown = true;
        // Mask 6 sets bits 4 and 2, nulling negative and neutral, so only the positive button
        // stays visible, showing the label from neutralLabelOf.
        setButtonLabels(this, WebViewDialog.neutralLabelOf(webViewDialog), null, null, 6, null);
        ((View) progressView.getValue()).setVisibility(View.GONE);
        ((View) messageView.getValue()).setVisibility(View.VISIBLE);
    }

    public final void setButtonLabels(String positive, String neutral, String negative) {
        Button button;

        AlertDialog alertDialog = this.dialog;
        // Without an attached dialog the call does nothing and stores no labels for later.
        if (alertDialog != null) {
            // -1, -3 and -2 are the AlertDialog positive, neutral and negative button ids; a null
            // label hides that button rather than blanking its text.
            button = alertDialog.getButton(-1);
            if (positive == null) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText(positive);
            }
            button = alertDialog.getButton(-3);
            if (neutral == null) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText(neutral);
            }

            button = alertDialog.getButton(-2);
            if (negative == null) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText(negative);
            }
        }
    }

    /**
     * Bit 1 nulls positive, bit 2 neutral and bit 4 negative before delegating, so mask 3 keeps
     * only the negative label.
     */
    public static void setButtonLabels(SenderFormDialogHolder holder, String positive, String neutral, String negative, int mask, Object obj) {
        if ((mask & 4) != 0) {
            negative = null;
        }

        if ((mask & 2) != 0) {
            neutral = null;
        }

        if ((mask & 1) != 0) {
            positive = null;
        }

        holder.setButtonLabels(positive, neutral, negative);
    }

}
