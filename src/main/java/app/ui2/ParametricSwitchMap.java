/*
 * Two static tables that turn enum ordinals into case numbers.
 * $SwitchMap$app$parametric$ParametricType maps CatalogListType to 1 or 2.
 * $SwitchMap$app$parametric$CatalogAction maps CategoryAction to 1 through 3, with VISUALIZE as 3.
 */
package app.ui2;

import app.catalog.navigation.CatalogListType;
import app.catalog.navigation.CategoryAction;

public abstract class ParametricSwitchMap {
    public static final int[] $SwitchMap$app$parametric$ParametricType;
    public static final int[] $SwitchMap$app$parametric$CatalogAction;

    static {
        // Unlisted ordinals keep 0. Each entry has its own NoSuchFieldError guard, so a constant
        // absent at runtime leaves only its own slot at 0.
        int[] is = new int[CatalogListType.values().length];
        try {
            is[CatalogListType.PARAMETRIC_DIMENSIONS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CatalogListType.PARAMETRIC_DIMENSIONS_OPTISSIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$parametric$ParametricType = is;
        int[] is1 = new int[CategoryAction.values().length];
        try {
            is1[CategoryAction.ADD_TO_CART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[CategoryAction.DISPLAY_CATEGORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[CategoryAction.VISUALIZE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$parametric$CatalogAction = is1;
    }
}
