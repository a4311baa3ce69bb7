/*
 * Dispatches clicks for a Showcase panel's buttons, using the kind fixed at construction: 0 closes
 * the panel, 1 runs the primary action from the panel's ActionConfig, and any other value runs the
 * secondary action.
 */
package app.ui3;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 falls to the secondary action.
     */
    public final int kind;
    public final Showcase panel;

    public ActionClickListener(Showcase outer, int type) {
        this.kind = type;
        this.panel = outer;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Showcase panel = this.panel;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(panel, "this$0");
                panel.dismiss();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(panel, "this$0");
                ActionConfig actionConfig = panel.getButtons();
                // When expanded is set, the panel is dismissed before the primary callback runs;
                // otherwise it stays open.
                if (actionConfig.expanded) {
                    panel.dismiss();
                }
                Function1 action = actionConfig.onClick;
                if (action != null) {
                    Intrinsics.checkNotNull(v);
                    action.invoke(v);
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(panel, "this$0");
                ActionConfig actionConfig2 = panel.getButtons();
                // The secondary branch never dismisses the panel, and a null callback makes the
                // click do nothing.
                Function1 secondaryAction = actionConfig2.onSecondaryClick;
                if (secondaryAction != null) {
                    Intrinsics.checkNotNull(v);
                    secondaryAction.invoke(v);
                    break;
                }
                break;
        }
    }
}
