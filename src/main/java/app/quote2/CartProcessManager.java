/*
 * Drives the ordered quote actions for sending a cart, chosen by the sender form type. start picks
 * one of the static step arrays, resets the index, callbacks, mail message and PDF file, and
 * returns the first action. Each nextStep call then advances and returns the next action, or END
 * once the array is exhausted or no steps are set. The five string keys are built by suffixing the
 * view mode's string form, so different modes get different keys.
 */
package app.quote2;

import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponse;

import app.configurator.CatalogViewMode;

import app.project.FormType;

import mail.MailContent;

import app.callbacks.Callback0;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class CartProcessManager {
    /**
     * Step tables shared by all instances. start assigns one of these arrays directly, so changing
     * an element would affect every manager.
     */
    public static final QuoteAction[] genericSteps;
    public static final QuoteAction[] printSteps;
    public static final QuoteAction[] quoteFormSteps;
    public static final QuoteAction[] quoteFormWithPdfSteps;
    public static final QuoteAction[] spiFormSteps;
    public static final QuoteAction[] webviewJsSteps;
    public static final QuoteAction[] webviewUrlSteps;
    public static final QuoteAction[] winFormSteps;
    public static final QuoteAction[] pdfSteps;
    public static final QuoteAction[] mailSteps;
    public final String cartEmptyingKey;
    public final String emailKey;
    public final String formResultKey;
    public boolean cartEmptying;
    public final String quoteIdentifiedKey;
    public File pdfFile;
    public MailContent mailMessage;
    public String email;
    public QuoteResponse quoteResponse;
    public FormType senderVersion;
    public SenderFormResult senderFormResult;
    public Callback0 primaryCallback;
    public Callback0 secondaryCallback;
    public QuoteAction[] steps;
    /**
     * Index of the action last returned. start sets it to 0, and nextStep increments it before
     * reading.
     */
    public int stepIndex;
    public final String stepKey;

    static {
        new CartProcessManagerCompanion(null);
        QuoteAction[] quoteActionArr = {QuoteAction.GENERIC_CONNECTOR};
        genericSteps = quoteActionArr;
        // genericSteps[0] is GENERIC_CONNECTOR, so a WIN_FORM run is QUOTE_FORM followed by
        // GENERIC_CONNECTOR.
        winFormSteps = new QuoteAction[]{QuoteAction.QUOTE_FORM, quoteActionArr[0]};
        mailSteps = new QuoteAction[]{QuoteAction.SEND_MAIL};
        pdfSteps = new QuoteAction[]{QuoteAction.CREATE_PDF};
        printSteps = new QuoteAction[]{QuoteAction.PRINT_MAIL};
        // The two-step flows begin with QUOTE_FORM and continue with mail sending, PDF creation or
        // the SPI connector.
        quoteFormSteps = new QuoteAction[]{QuoteAction.QUOTE_FORM, mailSteps[0]};
        quoteFormWithPdfSteps = new QuoteAction[]{QuoteAction.QUOTE_FORM, pdfSteps[0]};
        webviewUrlSteps = new QuoteAction[]{QuoteAction.SEND_TO_WEBVIEW_GET};
        webviewJsSteps = new QuoteAction[]{QuoteAction.SEND_TO_WEBVIEW_CART};
        spiFormSteps = new QuoteAction[]{QuoteAction.QUOTE_FORM, QuoteAction.SPI_CONNECTOR};
    }

    /**
     * Example: for a mode whose string form is M, the step key is MCartProcessManagerStep.
     */
    public CartProcessManager(CatalogViewMode catalogViewMode) {
        Intrinsics.checkNotNullParameter(catalogViewMode, "controllerKey");
        this.stepKey = catalogViewMode + "CartProcessManagerStep";
        this.cartEmptyingKey = catalogViewMode + "CartProcessManagerCartEmptying";
        this.formResultKey = catalogViewMode + "CartProcessManagerFormResult";
        this.emailKey = catalogViewMode + "CartProcessManagerEmail";
        this.quoteIdentifiedKey = catalogViewMode + "CartProcessManagerQuoteIdentified";
    }

    /**
     * Example with quoteFormSteps after start: the first call moves to index 1 and returns
     * SEND_MAIL. The second call reaches index 2, past the end, so it resets the index to 0 and
     * returns END.
     */
    public final QuoteAction nextStep() {
        QuoteAction quoteAction;
        this.stepIndex++;
        QuoteAction[] quoteActionArr = this.steps;
        // When start has never set steps, END is returned, though the index has still been
        // incremented.
        if (quoteActionArr == null) {
            return QuoteAction.END;
        }
        if (quoteActionArr.length > this.stepIndex) {
            quoteAction = quoteActionArr[this.stepIndex];
        } else {
            this.stepIndex = 0;
            quoteAction = QuoteAction.END;
        }
        // A null entry in the step array is also reported as END.
        if (quoteAction == null) {
            return QuoteAction.END;
        }
        return quoteAction;
    }

    /**
     * An unlisted form type throws IllegalArgumentException before any field changes. Otherwise
     * the callbacks are stored for later steps, and the mail message and PDF file are cleared so
     * nothing carries over from an earlier run.
     */
    public final QuoteAction start(FormType formType, Callback0 callback0, Callback0 callback02) {
        Intrinsics.checkNotNullParameter(formType, "senderVersion");
        switch (formType) {
            case EASY_ORDER_QUOTE:
            case ECOLIX_QUOTE:
            case EXPOWIN_QUOTE:
                this.steps = genericSteps;
                break;
            case MAIL:
                this.steps = mailSteps;
                break;
            case MAIL_WITH_PDF:
                this.steps = pdfSteps;
                break;
            case PRINT:
                this.steps = printSteps;
                break;
            case SPI_FORM:
                this.steps = spiFormSteps;
                break;
            case QUOTE_FORM:
                this.steps = quoteFormSteps;
                break;
            case QUOTE_FORM_WITH_PDF:
                this.steps = quoteFormWithPdfSteps;
                break;
            case WEBVIEW_URL_PARAMETERS_FORM:
                this.steps = webviewUrlSteps;
                break;
            case WEBVIEW_JS_FORM:
            case WEBVIEW_JS_FORM_WITH_PHOTO:
            case WEBVIEW_JS_CART:
                this.steps = webviewJsSteps;
                break;
            case WIN_FORM:
                this.steps = winFormSteps;
                break;
            default:
                throw new IllegalArgumentException("Unsuported sender version : " + formType.name());
        }
        this.senderVersion = formType;
        this.stepIndex = 0;
        this.primaryCallback = callback0;
        this.secondaryCallback = callback02;
        this.mailMessage = null;
        this.pdfFile = null;
        QuoteAction[] quoteActionArr = this.steps;
        // Every step array has at least one action, so index 0 always exists.
        return quoteActionArr[0];
    }
}
