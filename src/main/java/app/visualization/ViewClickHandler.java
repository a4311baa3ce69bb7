/*
 * Click listener that passes the clicked view to a stored Function1.
 */
package app.visualization;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    /**
     * Called once per click with the clicked view; whatever it returns is discarded.
     */
    public final Function1 callback;

    public ViewClickHandler(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Function1 function1 = this.callback;
        // Every kind forwards the clicked view to the callback.
        switch (i) {
            case 0:
                function1.invoke(view);
                return;
            case 1:
                function1.invoke(view);
                return;
            default:
                function1.invoke(view);
                return;
        }
    }
}
