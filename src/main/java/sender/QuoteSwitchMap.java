package sender;

import app.quoting.QuoteSendMode;

/**
 * Only ECOLIX_QUOTE gets case 1; every other send mode maps to zero.
 */
public abstract class QuoteSwitchMap {
    public static final int[] $SwitchMap$app$quoting$QuoteSendMode;

    static {
        int[] modes = new int[QuoteSendMode.values().length];
        try {
            modes[QuoteSendMode.ECOLIX_QUOTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$quoting$QuoteSendMode = modes;
    }
}
