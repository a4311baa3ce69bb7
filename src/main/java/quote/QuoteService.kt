package quote

import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponse

/**
 * Sends the quote form's answers with the cart's rows (ProjectRecapView) and answers the quote;
 * [ServerQuoteService] asks the catalog server.
 */
interface QuoteService {
    suspend fun requestQuote(form: SenderFormResult, items: List<*>): QuoteResponse
}
