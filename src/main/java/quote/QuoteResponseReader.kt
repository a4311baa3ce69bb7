/*
 * Turns an API reply into a QuoteResponse. On a failed call, it first passes the error and body to
 * the client's service-error handler.
 */
package quote

import app.export.ApiClient
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponse

object QuoteResponseReader : (Boolean, kotlinx.serialization.json.JsonElement, Throwable?) -> QuoteResponse {
  override fun invoke(
    success: Boolean,
    body: kotlinx.serialization.json.JsonElement,
    error: Throwable?,
  ): QuoteResponse {
    if (!success) {
      ApiClient.throwServiceError(error, body)
    }
    // Re-serializes the JSON element to text for fromJson.
    return QuoteResponse.fromJson(body.toString())
  }
}
