/*
 * Pairs a view with the ControlsScreen identifier it stands for, plus a mutable highlighted flag.
 */
package app.buttonlayout;

import android.view.View;

import app.configurator3.ControlsScreen;

import app.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class HelpTargetView {
    /**
     * This flag is left out of equals and hashCode, so toggling it does not move the object within
     * a hash set or map.
     */
    public boolean highlighted;
    public final ControlsScreen identifier;
    public final View view;

    public HelpTargetView(View view, ControlsScreen identifier) {
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        this.view = view;
        this.identifier = identifier;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof HelpTargetView)) {
            return false;
        }
        // Only the identifier is compared, by identity; the view is ignored, so two wrappers
        // around different views with the same identifier are equal.
        return this.identifier == ((HelpTargetView) other).identifier;
    }

    @Override
    public final int hashCode() {
        return CommonUtils.combineHash(0, this.identifier);
    }
}
