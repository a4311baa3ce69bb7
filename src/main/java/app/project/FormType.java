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
    FURNITURE_LINK;

    /**
     * Whether sending this way needs a connection: every way but the e-mail, PDF and print ones,
     * which are done on the device.
     */
    public boolean getNeedsInternet() {
        switch (this) {
            case MAIL:
            case MAIL_WITH_PDF:
            case PRINT:
            case QUOTE_FORM:
            case QUOTE_FORM_WITH_PDF:
                return false;
            default:
                return true;
        }
    }

    /** Whether the cart can be sent this way now: online, or by a way done on the device. */
    public boolean isAvailable(boolean online) {
        return online || !getNeedsInternet();
    }

    /**
     * Whether the project can be sent this way now: a furniture link needs a project with exactly
     * one furniture link, a way that sends only salable items needs one buyable product.
     */
    public boolean isAvailable(boolean online, com.talrerel.osmose.core.model.objects.runtime.Project project) {
        if (!isAvailable(online)) return false;
        if (this == FURNITURE_LINK) return project.hasUniqueFurnitureLink();
        return !getOnlyForSalable() || project.hasAtLeastOneBuyableProduct();
    }

    /** Whether the selection's project can be sent this way now. */
    public boolean isAvailable(boolean online, app.loading.ConfigurationSelection selection) {
        return isAvailable(online, selection.project);
    }

    /**
     * Whether an e-mail with the cart's PDF can be offered beside this way: the ways that make
     * the PDF on the device (print, mail or quote form with PDF).
     */
    public boolean isSecondaryMailWithPDFAvailable(boolean online) {
        return this == PRINT || this == MAIL_WITH_PDF || this == QUOTE_FORM_WITH_PDF;
    }

    /** The capture sent with the cart: the projects' photos, only for the JS form with photos. */
    public app.export.CaptureKind getScreenshotType() {
        return this == WEBVIEW_JS_FORM_WITH_PHOTO ? app.export.CaptureKind.PROJECT : null;
    }

    /** Whether sending this way also puts the items in the cart: the web cart, which buys them. */
    public boolean getAddToCart() {
        return this == WEBVIEW_JS_CART;
    }

    /** Whether the sent items are also saved to the user's projects: every way but the furniture link. */
    public boolean getAddToProjects() {
        return this != FURNITURE_LINK;
    }

    /** Whether only the items for sale are sent this way: the web cart, which buys them. */
    public boolean getOnlyForSalable() {
        return this == WEBVIEW_JS_CART;
    }

    /** Whether sending this way is a quote request, which needs the prices of every item. */
    public boolean getNeedsPriceCheck() {
        switch (this) {
            case QUOTE_FORM:
            case QUOTE_FORM_WITH_PDF:
            case EASY_ORDER_QUOTE:
            case ECOLIX_QUOTE:
            case EXPOWIN_QUOTE:
            case SPI_FORM:
            case WIN_FORM:
                return true;
            default:
                return false;
        }
    }
}
