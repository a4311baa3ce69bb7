/*
 * Sends a quote request to the catalog server. requestQuote casts the cart rows and hands body as
 * the lambda that builds the JSON sent to the QUOTE endpoint through ApiClient, and
 * QuoteResponseReader turns the reply into a QuoteResponse. The body holds a "form" object of
 * answered fields and a "configurations" array.
 */
package quote

import app.export.ApiClient
import app.export.Endpoint
import com.talrerel.osmose.core.model.enums.cart.SenderFormField
import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponse
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * The catalog server's quote service: sends the quote form's answers with the cart's
 * configurations and reads the answer with [QuoteResponseReader].
 */
object ServerQuoteService : QuoteService {
    /**
     * Each item must be a ProjectRecapView; any other element makes the cast throw a
     * ClassCastException.
     */
    override suspend fun requestQuote(form: SenderFormResult, items: List<*>): QuoteResponse =
        with(ApiClient) { Endpoint.QUOTE.requestWithBody({ body(form, items.map { it as ProjectRecapView }) }, QuoteResponseReader) }

    /** The form's answered fields (lower-case names) and one entry a cart row. */
    fun body(form: SenderFormResult, items: List<ProjectRecapView>): JsonElement = buildJsonObject {
        putJsonObject("form") {
            // Every SenderFormField is tried in enum order. Its key is the lower-cased enum name,
            // so a name such as ABC_DEF is sent as "abc_def".
            for (field in SenderFormField.values()) {
                // isNumeric picks whether a number or a string is read. A field with a null answer
                // is left out of "form" rather than sent as null.
                if (field.isNumeric) form.numericValueOf(field)?.let { put(field.name.lowercase(), it) }
                else form.stringValueOf(field)?.let { put(field.name.lowercase(), it) }
            }
        }
        // One object per cart row, in list order; an empty cart gives an empty array.
        putJsonArray("configurations") {
            for (item in items) addJsonObject {
                put("id", item.configuration.id)
                put("name", item.configuration.name())
                put("project", item.project.name())
                put("quantity", item.quantity)
            }
        }
    }
}
