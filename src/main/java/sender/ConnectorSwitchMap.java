package sender;

import app.quote2.SenderStep;
import app.quoting.QuoteSendMode;

/**
 * Ordinal-to-case tables for SenderStep and QuoteSendMode switches; unlisted constants map to
 * zero.
 */
public abstract class ConnectorSwitchMap {
    public static final int[] $SwitchMap$app$quote2$SenderStep;
    public static final int[] $SwitchMap$app$quoting$QuoteSendMode;

    static {
        // Step cases: GENERIC_CONNECTOR 1, SPI_CONNECTOR 2, END 3, CREATE_PDF 4, PASSWORD_POPUP 5,
        // QUOTE_FORM 6, PRINT_MAIL 7, SEND_MAIL 8, WEBVIEW_GET 9, WEBVIEW_CART 10.
        int[] steps = new int[SenderStep.values().length];
        try {
            steps[SenderStep.GENERIC_CONNECTOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            steps[SenderStep.SPI_CONNECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            steps[SenderStep.END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            steps[SenderStep.CREATE_PDF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            steps[SenderStep.PASSWORD_POPUP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            steps[SenderStep.QUOTE_FORM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            steps[SenderStep.PRINT_MAIL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            steps[SenderStep.SEND_MAIL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            steps[SenderStep.SEND_TO_WEBVIEW_GET.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            steps[SenderStep.SEND_TO_WEBVIEW_CART.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$quote2$SenderStep = steps;
        // Mode cases: QUOTE_FORM 1, QUOTE_FORM_WITH_PDF 2, MAIL_WITH_PDF 3, PRINT 4; other modes
        // stay zero.
        int[] modes = new int[QuoteSendMode.values().length];
        try {
            modes[QuoteSendMode.QUOTE_FORM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modes[QuoteSendMode.QUOTE_FORM_WITH_PDF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modes[QuoteSendMode.MAIL_WITH_PDF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            modes[QuoteSendMode.PRINT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$quoting$QuoteSendMode = modes;
    }
}
