// Stand-in for androidx.fragment.app.DialogFragment (androidx.fragment, not served): a fragment that
// shows its content in a Dialog, shown while the fragment is started and removed when dismissed.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_NO_TITLE = 1;
    public static final int STYLE_NO_FRAME = 2;
    public static final int STYLE_NO_INPUT = 3;

    private Dialog dialog;
    private boolean cancelable = true;
    private boolean showsDialog = true;
    private boolean dismissed = true;
    private boolean viewDestroyed;
    private int style = STYLE_NORMAL;
    private int theme;

    public DialogFragment() {
    }

    public void setStyle(int style, int theme) {
        this.style = style;
        // With STYLE_NO_FRAME or STYLE_NO_INPUT and a theme of 0, the theme stays as it was here,
        // whereas the library sets android.R.style.Theme_Panel.
        if (theme != 0) {
            this.theme = theme;
        }
    }

    public int getTheme() {
        return theme;
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public int show(FragmentTransaction transaction, String tag) {
        dismissed = false;
        transaction.add(this, tag);
        return transaction.commit();
    }

    public void showNow(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commitNow();
    }

    public void dismiss() {
        dismissInternal(false);
    }

    public void dismissAllowingStateLoss() {
        dismissInternal(true);
    }

    public void dismissNow() {
        dismissInternal(false);
        if (getFragmentManager() != null) {
            getFragmentManager().executePendingTransactions();
        }
    }

    private void dismissInternal(boolean allowStateLoss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        FragmentManager manager = getFragmentManager();
        if (manager != null && isAdded()) {
            // This version always commits allowing state loss, whatever allowStateLoss says, and
            // it removes the fragment instead of popping the back stack entry that the library
            // keeps from show(transaction).
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public final Dialog requireDialog() {
        if (dialog == null) {
            throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        }
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setShowsDialog(boolean showsDialog) {
        this.showsDialog = showsDialog;
    }

    public boolean getShowsDialog() {
        return showsDialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!viewDestroyed) {
            dismissInternal(true);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (!showsDialog) {
            return super.onGetLayoutInflater(savedInstanceState);
        }
        if (dialog == null) {
            dialog = onCreateDialog(savedInstanceState);
            // The library also drops the title for STYLE_NO_FRAME and makes the window unfocusable
            // and untouchable for STYLE_NO_INPUT, but here neither happens.
            if (style == STYLE_NO_TITLE || style == STYLE_NO_INPUT) {
                dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            }
        }
        return LayoutInflater.from(dialog.getContext());
    }

    @Override
    View performCreateView(ViewGroup parentView) {
        if (!showsDialog) {
            return super.performCreateView(parentView);
        }
        viewDestroyed = false;
        dismissed = false;
        LayoutInflater inflater = onGetLayoutInflater(null);
        View created = onCreateView(inflater, null, null);
        view = created;
        if (created != null) {
            dialog.setContentView(created);
            onViewCreated(created, null);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        onActivityCreated(null);
        childFragmentManager.dispatchState(FragmentManager.VIEW_CREATED);
        return created;
    }

    @Override
    void performStart() {
        super.performStart();
        if (dialog != null && showsDialog) {
            dialog.show();
        }
    }

    @Override
    void performStop() {
        super.performStop();
        if (dialog != null && showsDialog) {
            dialog.hide();
        }
    }

    @Override
    void performDestroyView() {
        if (!showsDialog) {
            super.performDestroyView();
            return;
        }
        childFragmentManager.dispatchState(FragmentManager.CREATED);
        onDestroyView();
        viewDestroyed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            // The library calls onDismiss here when the fragment was not yet dismissed, and this
            // version does not.
            dialog.dismiss();
            dialog = null;
        }
        view = null;
    }
}
