package app.project;

/**
 * How the cart is sent: by e-mail (with or without its PDF), printed, through the quote form
 * (with or without PDF), to a partner's quote service or connector, or to a web page (JS cart, JS
 * form with or without photos, form with URL parameters, furniture link).
 */
public enum FormType {
    MAIL,
    MAIL_WITH_PDF,
    PRINT,
    QUOTE_FORM,
    QUOTE_FORM_WITH_PDF,
    EASY_ORDER_QUOTE,
    ECOLIX_QUOTE,
    EXPOWIN_QUOTE,
    SPI_FORM,
    WIN_FORM,
    WEBVIEW_JS_CART,
    WEBVIEW_JS_FORM,
    WEBVIEW_JS_FORM_WITH_PHOTO,
    WEBVIEW_URL_PARAMETERS_FORM,
    FURNITURE_LINK
}
