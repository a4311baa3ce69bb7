/*
 * Lookup tables that turn enum ordinals into small case numbers, one for QuoteAction and one for
 * FormType. Each table is sized to its enum, and constants not listed stay 0.
 */
package sender;

import app.quote2.QuoteAction;
import app.project.FormType;

public abstract class ConnectorSwitchMap {
    public static final int[] $SwitchMap$app$quote2$SenderStep;
    public static final int[] $SwitchMap$app$quoting$QuoteSendMode;

    static {
        // The ten QuoteAction constants get 1 to 10 in listed order, so END maps to 3 and
        // SEND_TO_WEBVIEW_CART to 10.
        int[] steps = new int[QuoteAction.values().length];
        // Each entry is wrapped so a constant that cannot be resolved at runtime keeps slot 0
        // instead of stopping class initialization.
        try {
            steps[QuoteAction.GENERIC_CONNECTOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            steps[QuoteAction.SPI_CONNECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            steps[QuoteAction.END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            steps[QuoteAction.CREATE_PDF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            steps[QuoteAction.PASSWORD_POPUP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            steps[QuoteAction.QUOTE_FORM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            steps[QuoteAction.PRINT_MAIL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            steps[QuoteAction.SEND_MAIL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            steps[QuoteAction.SEND_TO_WEBVIEW_GET.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            steps[QuoteAction.SEND_TO_WEBVIEW_CART.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$quote2$SenderStep = steps;
        // QUOTE_FORM, QUOTE_FORM_WITH_PDF, MAIL_WITH_PDF and PRINT get 1 to 4; all other FormType
        // constants read 0.
        int[] modes = new int[FormType.values().length];
        try {
            modes[FormType.QUOTE_FORM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modes[FormType.QUOTE_FORM_WITH_PDF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modes[FormType.MAIL_WITH_PDF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            modes[FormType.PRINT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$quoting$QuoteSendMode = modes;
    }
}
