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
    END
}
