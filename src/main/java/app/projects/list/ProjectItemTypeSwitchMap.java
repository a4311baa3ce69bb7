/*
 * Maps each ProjectItemType ordinal to a fixed case number from 1 to 4, filled at class
 * initialization, so switches over item types can branch on stable numbers.
 */
package app.projects.list;

public abstract class ProjectItemTypeSwitchMap {
    /**
     * Given the declared enum order, ordinals 0 to 3 receive 1 to 4; PROJECT, at ordinal 1, gets
     * 2.
     */
    public static final int[] $SwitchMap$app$projects$list$ProjectItemType = new int[ProjectItemType.values().length];

    static {
        try {
            $SwitchMap$app$projects$list$ProjectItemType[ProjectItemType.CONFIG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$projects$list$ProjectItemType[ProjectItemType.PROJECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$projects$list$ProjectItemType[ProjectItemType.PROJECT_BOTTOM_SEPARATOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$projects$list$ProjectItemType[ProjectItemType.PROJECT_TOP_SEPARATOR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
