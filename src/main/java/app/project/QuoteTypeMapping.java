/*
 * Builds a table from each FormType ordinal to a fixed number: the six listed constants map to 1
 * through 6 in the order shown, and any other constant's slot stays 0.
 */
package app.project;

public abstract class QuoteTypeMapping {
    public static final int[] $SwitchMap$app$project$FormType;

    static {
        // The array is sized by the enum's constant count, so every ordinal has a slot.
        int[] is = new int[FormType.values().length];
        // Each assignment is guarded, so a constant that does not exist at run time leaves its
        // slot at 0 instead of failing class initialization.
        try {
            is[FormType.EASY_ORDER_QUOTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[FormType.ECOLIX_QUOTE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[FormType.WIN_FORM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[FormType.WEBVIEW_JS_CART.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[FormType.WEBVIEW_JS_FORM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[FormType.WEBVIEW_JS_FORM_WITH_PHOTO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$project$FormType = is;
    }
}
