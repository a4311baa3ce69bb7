/*
 * Value object describing one action on a configuration point: the configuration instance, the
 * ApplyMode, the parent instance, the target ids and names, and whether incremental anchors are
 * used. equals compares every field but treats ADD and REPLACE as the same action, and hashCode
 * folds ADD into REPLACE so that equal objects share a hash. toString still shows the stored
 * action, so two equal objects can print differently.
 */
package app.toolbox;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import app.util2.CommonUtils;

import app.picking.ApplyMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ConfigPointInfo implements Serializable {
    public final long configurationInstanceId;
    public final ApplyMode action;
    public final long parentInstanceId;
    public final List<Long> targets;
    public final List<String> targetNames;
    public final boolean useIncrementalAnchors;
    /**
     * DEFAULT is one shared SearchRequestMapper, created when the class loads and built with no
     * arguments.
     */
    public static final SearchRequestMapper DEFAULT = new SearchRequestMapper();

    /**
     * Only action is null-checked. targets and targetNames may be null and are stored without
     * copying, so later changes the caller makes to those lists show through this object.
     */
    public ConfigPointInfo(long configurationInstanceId, ApplyMode action, long parentInstanceId, List<Long> targets, ArrayList<String> targetNames, boolean useIncrementalAnchors) {
        Intrinsics.checkNotNullParameter(action, "action");
        this.configurationInstanceId = configurationInstanceId;
        this.action = action;
        this.parentInstanceId = parentInstanceId;
        this.targets = targets;
        this.targetNames = targetNames;
        this.useIncrementalAnchors = useIncrementalAnchors;
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigPointInfo)) {
            return false;
        }
        ConfigPointInfo configPointInfo = (ConfigPointInfo) obj;
        // The ids are compared first, so objects that differ here return before any list
        // comparison.
        if (this.configurationInstanceId != configPointInfo.configurationInstanceId) {
            return false;
        }
        ApplyMode applyMode = this.action;
        ApplyMode applyMode2 = configPointInfo.action;
        // ADD and REPLACE count as the same action; other actions must match exactly
        if (applyMode != applyMode2) {
            // Example: ADD against REPLACE reaches case ADD and breaks, so the remaining fields
            // decide; ADD against DELETE returns false at once, as does SHADE against any other
            // mode.
            switch (applyMode) {
                case ADD:
                    if (applyMode2 != ApplyMode.REPLACE) {
                        return false;
                    }
                    break;
                case DELETE:
                case POI_CLASSIC:
                case SHADE:
                    return false;
                case REPLACE:
                    if (configPointInfo.action != ApplyMode.ADD) {
                        return false;
                    }
                    break;
            }
        }
        // Intrinsics.areEqual accepts null on either side and otherwise uses List.equals, so the
        // lists must hold equal elements in the same order, not be the same object.
        if (this.parentInstanceId != configPointInfo.parentInstanceId || !Intrinsics.areEqual(this.targets, configPointInfo.targets) || !Intrinsics.areEqual(this.targetNames, configPointInfo.targetNames) || this.useIncrementalAnchors != configPointInfo.useIncrementalAnchors) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // ADD and REPLACE are equal in equals(), so they hash alike
        ApplyMode hashedAction = this.action == ApplyMode.ADD ? ApplyMode.REPLACE : this.action;
        // Fields are folded left to right from 0, in the same order equals checks them. Two
        // objects that differ only by ADD versus REPLACE feed the same six values to combineHash
        // and so get the same hash.
        return CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(0, this.configurationInstanceId), hashedAction), this.parentInstanceId), this.targets), this.targetNames), this.useIncrementalAnchors);
    }

    @Override // java.lang.Object
    @NotNull
    public final String toString() {
        // Prints the stored action rather than the folded one, so an ADD object and an equal
        // REPLACE object give different strings.
        return "ConfigPointInfo(configurationInstanceId=" + this.configurationInstanceId + ", action=" + this.action + ", parentInstanceId=" + this.parentInstanceId
                + ", targets=" + this.targets + ", targetNames=" + this.targetNames + ", useIncrementalAnchors=" + this.useIncrementalAnchors + ")";
    }
}
