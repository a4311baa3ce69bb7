/*
 * Holds the state of one control: a fixed key, an optional section, enabled and visible flags, and
 * optional views. setVisible keeps the flag and the bound view in step.
 */
package app.configurator3;

import android.view.View;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
public final class ControlItem implements Serializable {
    public final ControlsScreen key;
    public ControlsScreen section;
    public boolean enabled;
    public boolean visible;
    public View view;
    public View buttonView;

    public ControlItem(ControlsScreen key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        // A new item starts enabled and visible, with its section and both views null.
        this.enabled = true;
        this.visible = true;
    }

    public final String toString() {
        return this.key.toString();
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
        View view = this.view;
        if (view != null) {
            Intrinsics.checkNotNull(view);
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden control keeps its layout
            // space and cannot be clicked. With no view bound, only the flag changes.
            view.setVisibility(visible ? 0 : 4);
            View view2 = this.view;
            Intrinsics.checkNotNull(view2);
            view2.setClickable(visible);
        }
    }
}
