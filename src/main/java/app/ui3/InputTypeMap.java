/*
 * Maps each InputType ordinal to a case number from 1 to 3 for switch statements.
 */
package app.ui3;

public abstract class InputTypeMap {
    public static final int[] $SwitchMap$app$ui3$InputType;

    static {
        int[] mapping = new int[InputType.values().length];
        // Each store is guarded, so a constant missing at run time leaves its slot at 0 instead of
        // failing initialization.
        try {
            mapping[InputType.AUTOCOMPLETE_TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[InputType.NUMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[InputType.TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui3$InputType = mapping;
    }
}
