/*
 * Maps each CategoryType ordinal to a case number for switch lookups: CATEGORIES gets 1, and every
 * other constant stays 0.
 */
package app.database.tables;



public abstract class CategorySwitchMap {
    public static final int[] $SwitchMap$app$model$ContentType;

    static {
        int[] contentTypeMap = new int[CategoryType.values().length];
        try {
            contentTypeMap[CategoryType.CATEGORIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$ContentType = contentTypeMap;
    }
}
