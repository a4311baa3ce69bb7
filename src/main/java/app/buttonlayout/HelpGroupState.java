/*
 * Value object that groups help target views under one ControlsScreen identifier, with equality
 * and hash taken from both the identifier and the list.
 */
package app.buttonlayout;

import app.configurator3.ControlsScreen;

import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HelpGroupState {
    public final List<HelpTargetView> items;
    public final ControlsScreen groupIdentifier;

    /**
     * The list is kept as given, not copied, and is not null-checked, so later changes to it also
     * change equality and the hash.
     */
    public HelpGroupState(ControlsScreen groupIdentifier, ArrayList<HelpTargetView> items) {
        Intrinsics.checkNotNullParameter(groupIdentifier, "groupIdentifier");
        this.groupIdentifier = groupIdentifier;
        this.items = items;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof HelpGroupState)) {
            return false;
        }
        HelpGroupState helpGroupState = (HelpGroupState) other;
        // The identifier is compared by identity, and the lists by areEqual, which counts two
        // nulls as equal and otherwise uses List.equals.
        return this.groupIdentifier == helpGroupState.groupIdentifier && Intrinsics.areEqual(this.items, helpGroupState.items);
    }

    @Override
    public final int hashCode() {
        // Folds the identifier and then the list into combineHash, starting from 0, so both fields
        // that equals compares feed the hash.
        return CommonUtils.combineHash(CommonUtils.combineHash(0, this.groupIdentifier), this.items);
    }
}
