/*
 * Creates a project on the Spi service whose url came from authentication, then builds the url
 * that opens the new project. The Retrofit service is cached in ApiServices.spiService as a pair
 * of url and service, and it is rebuilt whenever a session brings a different url. A failure flag
 * or a missing projectID raises IllegalArgumentException. The result is a QuoteResponse with a
 * single OPEN_URL action, the project id and that url.
 */
package app.api2

import android.content.Context
import app.sync.JsonObjectReader
import app.network.NetworkUtils
import com.talrerel.osmose.android.api.SpiService
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponse
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponseAction
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates projects on Spi platform.
 */
internal object SpiProjectCreator {
    /**
     * Creates a project asynchronously.
     *
     * @param session Session with Spi.
     * @param quoteParams Parameters of the project.
     * @return A [QuoteResponse] opening the created project.
     */
    internal suspend fun createProject(
        session: SpiSession,
        quoteParams: Map<String, Any?>,
        context: Context
    ): QuoteResponse {
        val serviceUrl = session.serviceUrl
        // The cached service is only reused for the same service url
        if (ApiServices.spiService?.first != serviceUrl) {
            ApiServices.spiService = null
        }
        val connection = ApiServices.spiService ?: Pair(
            serviceUrl,
            Retrofit.Builder()
                .baseUrl(if (!serviceUrl.endsWith("/")) "$serviceUrl/" else serviceUrl)
                .client(NetworkUtils.httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(SpiService::class.java),
        ).also { ApiServices.spiService = it }
        val service = connection.second
        val response = service.createProject(quoteParams)
        // A reply without "success" is treated as a failure, as in the authenticator.
        val reader = JsonObjectReader(response, true)
        if (!reader.getBoolean("success", false)) {
            throw IllegalArgumentException(
                "Spi project creation failed. Error message: \"${reader.getString("message") ?: "No error message"}\", error code: \"${reader.getLong("errorCode")?.toString() ?: "No error code"}\""
            )
        }
        val pid =
            reader.getString("projectID") ?: throw IllegalArgumentException("Spi project id cannot be null")
        // The url has the form spi_base_url +
        // "?mode=openProject&authClientId=<id>&authToken=<token>&projectID=<pid>". Values are
        // appended without URL encoding, which buildAuthToken's character substitutions account
        // for in the token. A fresh token is built here, so its timestamp is taken at project
        // creation and not at login.
        val url = StringBuilder(context.getString(R.string.spi_base_url))
                .append("?mode=openProject&authClientId=")
                .append(context.getString(R.string.spi_client_id))
                .append("&authToken=")
                .append(SpiQuoteCreator.buildAuthToken(context))
                .append("&projectID=")
                .append(pid)
                .toString()
        return QuoteResponse(listOf(QuoteResponseAction.OPEN_URL), pid, false, url)
    }
}
