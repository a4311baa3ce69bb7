/*
 * FormType ordinal table in which one constant maps to 1 and every other reads 0.
 */
package sender;

import app.project.FormType;

public abstract class QuoteSwitchMap {
    public static final int[] $SwitchMap$app$quoting$QuoteSendMode;

    static {
        int[] modes = new int[FormType.values().length];
        try {
            modes[FormType.ECOLIX_QUOTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$quoting$QuoteSendMode = modes;
    }
}
