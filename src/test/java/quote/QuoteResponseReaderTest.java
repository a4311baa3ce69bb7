/*
 * Checks QuoteResponseReader.invoke, which takes a success flag, the parsed JSON body and an
 * error. A successful body becomes a QuoteResponse, and a failed one becomes a thrown
 * ServiceException.
 */
package quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.export.ServiceException;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponse;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponseAction;
import kotlinx.serialization.json.Json;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quote form's answer: the server's quote is read into what the app does next, and a refused
 * request fails with the server's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteResponseReaderTest {
    @Test
    public void anAcceptedQuoteGivesItsActionAndIdentifier() {
        // The action list ["open_url"] becomes OPEN_URL, and the snake_case keys fill
        // quoteIdentifier, displayQuoteId and urlToOpen.
        QuoteResponse response = QuoteResponseReader.INSTANCE.invoke(true, Json.Default.parseToJsonElement(
                "{\"actions\":[\"open_url\"],\"quote_identifier\":\"Q-12\",\"display_quote_id\":true,"
                        + "\"url_to_open\":\"https://quotes.test/12\"}"), null);
        assertEquals(QuoteResponseAction.OPEN_URL, response.getAction());
        assertEquals("Q-12", response.quoteIdentifier);
        assertTrue(response.displayQuoteId);
        assertEquals("https://quotes.test/12", response.urlToOpen);
    }

    @Test
    public void aRefusedQuoteFailsWithTheServersMessage() {
        try {
            // The thrown exception keeps the given code 422 but takes its message from the body's
            // error field, "Unknown store", not "Unprocessable".
            QuoteResponseReader.INSTANCE.invoke(false, Json.Default.parseToJsonElement(
                    "{\"error\":\"Unknown store\"}"), new ServiceException(422, "Unprocessable", null));
            // fail throws an AssertionError, which is an Error, so the catch of Exception below
            // does not swallow it.
            fail("a refused quote must throw");
        } catch (Exception e) {
            assertTrue(e instanceof ServiceException);
            assertEquals("Unknown store", e.getMessage());
            assertEquals(422, ((ServiceException) e).getCode());
        }
    }
}
