/*
 * Checks that JsonParser closes a string value at the quote that follows an escaped backslash, and
 * keeps a comma inside an array's only string as one element.
 */
package json;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import org.junit.Test;

/** The JSON reader behind predefined project files (loadPredefinedProject) keeps string values whole. */
public class JsonParserTest {

    @Test
    public void aValueEndingInAnEscapedBackslashEndsAtItsQuote() {
        // As JSON, p reads "C:\\dir\\", so its closing quote must not be taken as escaped.
        JsonNode node = JsonParser.parse("{\"p\":\"C:\\\\dir\\\\\",\"q\":\"x\"}");

        assertEquals("C:\\dir\\", node.getString("p"));
        assertEquals("x", node.getString("q"));
    }

    @Test
    public void anArrayOfOneStringWithACommaKeepsItAsOneElement() {
        JsonNode node = JsonParser.parse("{\"t\":[\"a,b\"]}");

        assertEquals(Collections.singletonList("a,b"), node.getChild("t").getAttributeValues());
    }
}
