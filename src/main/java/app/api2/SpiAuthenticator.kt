/*
 * Authenticates with Spi and turns the reply into a SpiSession. It builds a JSON body from the
 * token made by SpiQuoteCreator.buildAuthToken and the client id resource, then posts it through a
 * Retrofit service that is kept in ApiServices. The reply is read with JsonObjectReader, and a
 * failure flag or a missing field raises IllegalArgumentException. The session url returned here
 * is what SpiProjectCreator later uses as its base url.
 */
package app.api2

import android.content.Context
import app.sync.JsonObjectReader
import com.talrerel.osmose.android.api.SpiAuthentication
import com.talrerel.osmose.android.monsieurmeuble.R
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Opens a session with Spi.
 */
internal object SpiAuthenticator {

    /**
     * Authenticates with Spi asynchronously.
     *
     * @param context Application context.
     */
    internal suspend fun authenticate(context: Context): SpiSession {
        // The client id is inserted without quotes, so the resource text becomes a raw JSON value
        // rather than a string.
        val authString =
            """
                    {
                      "authToken": "${SpiQuoteCreator.buildAuthToken(context)}",
                      "authClientID": ${context.getString(R.string.spi_client_id)}
                    }
                """.trimIndent()
        // The authentication service is created once and then reused
        val spiAuthentication = ApiServices.spiAuthentication ?: run {
            // Retrofit requires a base url that ends in "/", and the appended "RESTWS/" segment
            // provides it.
            Retrofit.Builder()
                .baseUrl(context.getString(R.string.spi_base_url) + "RESTWS/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(SpiAuthentication::class.java)
                .also { ApiServices.spiAuthentication = it }
        }
        val request = authString.toRequestBody("application/json".toMediaTypeOrNull())
        val response = spiAuthentication.authentication(
            request,
        )
        val reader = JsonObjectReader(response, true)
        // The flag defaults to false, so a reply that lacks "success" counts as a failure. The
        // message and the error code fall back to placeholder text when they are absent.
        if (!reader.getBoolean("success", false)) {
            throw IllegalArgumentException(
                "Spi authentication failed. Error message: \"${reader.getString("message") ?: "No error message"}\", error code: \"${reader.getLong("errorCode")?.toString() ?: "No error code"}\""
            )
        }
        val data = JsonObjectReader(reader.getMap("data"), false)
        val token = data.getString("token") ?: throw IllegalArgumentException("Spi session token cannot be null")
        // Both fields are required; a null token or url stops here instead of producing a
        // half-filled session.
        val wsUrl = data.getString("wsUrlRest") ?: throw IllegalArgumentException("Spi service url cannot be null")
        return SpiSession(token, wsUrl)
    }
}
