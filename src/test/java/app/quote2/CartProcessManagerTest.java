/*
 * Checks the actions CartProcessManager yields for each FormType: start returns the first action,
 * and each nextStep returns the next one, down to END. It also checks that start clears the
 * previous run's PDF file and mail message and records the form type as senderVersion. A form type
 * with no steps throws IllegalArgumentException and leaves senderVersion null. Each test reuses
 * one manager across several starts.
 */
package app.quote2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.configurator.CatalogViewMode;
import app.project.FormType;

import java.io.File;

import org.junit.Test;

/**
 * Sending the cart walks the steps that the app's form type gives, then ends.
 */
public class CartProcessManagerTest {

    private final CartProcessManager manager = new CartProcessManager(CatalogViewMode.values()[0]);

    @Test
    public void quoteFormThenMailThenEnd() {
        assertEquals(QuoteAction.QUOTE_FORM, manager.start(FormType.QUOTE_FORM, null, null));
        assertEquals(QuoteAction.SEND_MAIL, manager.nextStep());
        assertEquals(QuoteAction.END, manager.nextStep());
        // a finished run starts over at its first step
        assertEquals(0, manager.stepIndex);

        // The finished manager is started again: MAIL_WITH_PDF has two steps, CREATE_PDF and then
        // END.
        assertEquals(QuoteAction.CREATE_PDF, manager.start(FormType.MAIL_WITH_PDF, null, null));
        assertEquals(QuoteAction.END, manager.nextStep());
        // WIN_FORM's second step is GENERIC_CONNECTOR; only the webview form's first step is
        // checked.
        assertEquals(QuoteAction.QUOTE_FORM, manager.start(FormType.WIN_FORM, null, null));
        assertEquals(QuoteAction.GENERIC_CONNECTOR, manager.nextStep());
        assertEquals(QuoteAction.SEND_TO_WEBVIEW_CART, manager.start(FormType.WEBVIEW_JS_FORM_WITH_PHOTO, null, null));
    }

    @Test
    public void newRunDropsThePreviousMailAndPdf() {
        manager.start(FormType.MAIL_WITH_PDF, null, null);
        // Stands for a PDF left behind by the previous run, which the next start must drop.
        manager.pdfFile = new File("cart.pdf");
        manager.start(FormType.PRINT, null, null);
        assertNull(manager.pdfFile);
        assertNull(manager.mailMessage);
        assertSame(FormType.PRINT, manager.senderVersion);
    }

    @Test
    public void formTypeWithoutStepsIsRefused() {
        try {
            manager.start(FormType.FURNITURE_LINK, null, null);
            fail("a furniture link is not a way to send the cart");
        } catch (IllegalArgumentException expected) {
            // nothing was started
            assertNull(manager.senderVersion);
        }
    }
}
