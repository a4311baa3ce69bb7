/*
 * Click listener that runs a stored Function0 on each click and ignores the clicked view.
 */
package app.visualization;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Invoked once per click; whatever it returns is discarded.
     */
    public final Function0 action;
    public final int kind;

    public ClickActionListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Function0 action = this.action;
        // Every kind runs the bound action.
        switch (i) {
            case 0:
                action.invoke();
                return;
            case 1:
                action.invoke();
                return;
            default:
                action.invoke();
                return;
        }
    }
}
