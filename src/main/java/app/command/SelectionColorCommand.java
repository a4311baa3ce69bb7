/*
 * Sets colours according to kind. Kind 1 gives one selection group a colour. Kind 0, or any other
 * kind, writes two colours into the background's first and second keys and then notifies each
 * background listener. The group field does double duty: it holds a SelectionGroup for kind 1 but
 * a second Color2 for the background kind, and the constructor prepares it accordingly.
 */
package app.command;

import app.background.BackgroundShaderRegistry;
import app.background.BackgroundSupport;
import app.commands.Command;
import app.events.UpdateListener;
import app.geometry.Color2;
import app.placement.TrackingController;
import app.render.selection.SelectionGroup;
import collection.InnerArrayIterator;

public final class SelectionColorCommand extends Command {
    public Color2 color;
    public Object group;
    public final int kind;

    public SelectionColorCommand(int i) {
        // Kind 1 starts with SELECTION_GROUP_1, no colour and the name CmdSelectionColor. Other
        // kinds get two fresh Color2 objects to fill and no name from this constructor.
        this.color = null;
        this.group = SelectionGroup.SELECTION_GROUP_1;
        this.kind = i;
        if (i != 1) {
            this.color = new Color2();
            this.group = new Color2();
            return;
        }
        this.name = "CmdSelectionColor";
    }

    @Override
    public void rollback(TrackingController trackingController) {
    }

    @Override
    public void run(TrackingController trackingController) {
        switch (this.kind) {
            case 0:
                Color2 primary = this.color;
                Color2 secondary = (Color2) this.group;
                Color2 firstKey = BackgroundShaderRegistry.FIRST_KEY;
                BackgroundSupport.getInstance().firstKey.set(primary);
                BackgroundSupport.getInstance().secondKey.set(secondary);
                // Listeners are told only after both keys are set, so each one sees the pair
                // together.
                InnerArrayIterator it = BackgroundSupport.getInstance().listeners.iterator();
                while (it.hasNext()) {
                    ((UpdateListener) it.next()).onUpdate(BackgroundSupport.getInstance());
                }
                return;
            default:
                ((SelectionGroup) this.group).setColor(this.color);
                return;
        }
    }
}
