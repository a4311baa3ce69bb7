/*
 * Static table mapping ProjectItemType ordinals to case numbers, CONFIG to 1 and PROJECT to 2. Any
 * other constant, or one missing at runtime, keeps 0.
 */
package app.ui2;

import app.projects.list.ProjectItemType;

public abstract class ProjectConfigSwitchMap {
    public static final int[] $SwitchMap$app$export$SourceKind;

    static {
        int[] is = new int[ProjectItemType.values().length];
        try {
            is[ProjectItemType.CONFIG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ProjectItemType.PROJECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$export$SourceKind = is;
    }
}
