/*
 * Lookup tables from enum ordinals to case numbers for FormType and QuoteResponseAction. Each
 * array has one slot per constant, and constants not listed read 0.
 */
package sender;

import app.project.FormType;

import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponseAction;

public abstract class QuoteResponseSwitchMap {
    public static final int[] $SwitchMap$app$quoting$QuoteSendMode;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$json$quote$QuoteResponseAction;

    static {
        // Only one FormType constant is mapped, to 1.
        int[] modes = new int[FormType.values().length];
        try {
            modes[FormType.ECOLIX_QUOTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$quoting$QuoteSendMode = modes;
        // OPEN_URL is 1, DISPLAY_MESSAGE 2 and OPEN_APP 3. A constant that cannot be resolved at
        // runtime keeps slot 0 instead of stopping initialization.
        int[] actions = new int[QuoteResponseAction.values().length];
        try {
            actions[QuoteResponseAction.OPEN_URL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actions[QuoteResponseAction.DISPLAY_MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actions[QuoteResponseAction.OPEN_APP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$json$quote$QuoteResponseAction = actions;
    }
}
