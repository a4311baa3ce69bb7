package app.quote2;

/**
 * One step of sending the cart (CartProcessManager walks them in the order the form type gives);
 * END once all are done.
 */
public enum QuoteAction {
    QUOTE_FORM,
    CREATE_PDF,
    PASSWORD_POPUP,
    SEND_MAIL,
    PRINT_MAIL,
    GENERIC_CONNECTOR,
    SPI_CONNECTOR,
    SEND_TO_WEBVIEW_GET,
    SEND_TO_WEBVIEW_CART,
    END;

    /**
     * Whether the processing dialog of this connector step starts the request at once; the
     * generic connector first asks for a confirmation.
     */
    public boolean getQuoteAutoStart() {
        return this == SPI_CONNECTOR;
    }

    /**
     * Whether the result of this connector step is acted on at once (the quote page opens) instead
     * of being shown in the dialog first.
     */
    public boolean getQuoteAutoValidate() {
        return this == SPI_CONNECTOR;
    }
}
