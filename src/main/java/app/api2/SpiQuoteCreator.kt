/*
 * Runs the Spi quote flow and builds the auth token that this object and the other Spi objects
 * share. createQuote authenticates on the IO dispatcher and copies the form's project name onto
 * every project in the spec. It then flattens the configuration into a map with
 * QuoteSpi.fullConfiguration, passing the session token and JpegFileEncoder, and creates the
 * project on IO. buildAuthToken AES-encrypts a timestamped login string with a key and IV read
 * from resources, so the token changes from one second to the next.
 */
package app.api2

import android.content.Context
import android.util.Base64
import app.context.AppContext
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.cart.SenderFormField
import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponse
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import com.talrerel.osmose.core.model.objects.server.upload.QuoteSpi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates quotations for Spi.
 */
internal object SpiQuoteCreator {
    /**
     * Builds the authorization token for Spi.
     *
     * @param context Application context.
     * @return The authorization token for Spi.
     */
    internal fun buildAuthToken(context: Context): String {
        // Locale.US keeps the digits ASCII whatever the device locale is; Z writes a numeric zone
        // offset such as +0100.
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(Date())
        val wsLogin = context.getString(R.string.spi_login)
        val wsPassword = context.getString(R.string.spi_password)
        val mzIV = context.getString(R.string.spi_iv)
        val mzAPIKey = context.getString(R.string.spi_api_key)
        // The key and IV are stored in resources as Base64. The decoded key length sets the AES
        // key size, and cipher init throws unless the IV is 16 bytes.
        val ivx = IvParameterSpec(Base64.decode(mzIV, Base64.DEFAULT))
        val skeySpec = SecretKeySpec(Base64.decode(mzAPIKey, Base64.DEFAULT), "AES")
        // The three fields are joined by "|", and a trailing separator follows the password.
        val rawData = "$date|$wsLogin|$wsPassword|"
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivx)
        // Kotlin's toByteArray uses UTF-8, and PKCS5 padding rounds the ciphertext up to a
        // multiple of 16 bytes.
        val encrypted: ByteArray = cipher.doFinal(rawData.toByteArray())
        // Base64.NO_WRAP, unlike DEFAULT, inserts no line breaks (nor a trailing newline) in the
        // returned token.
        val result = Base64.encodeToString(encrypted, Base64.NO_WRAP)
        // Makes the Base64 output safe to use in URLs
        return result.replace('+', '-').replace('/', '_').replace('=', ',')
    }

    /**
     * Creates Spi quotes asynchronously.
     */
    internal suspend fun createQuote(
        baseActivity: BaseActivity,
        spec: List<ProjectRecapView>,
        senderFormResult: SenderFormResult,
    ): QuoteResponse {
        val context: Context = baseActivity
        // Authentication is a network call, so it runs off the caller's dispatcher; a failure
        // propagates to the caller as an exception.
        val session = withContext(Dispatchers.IO) { SpiAuthenticator.authenticate(context) }
        AppContext.quoteService()
        val token = session.token
        val fileEncoder = JpegFileEncoder
        // The name is applied only when the form holds one, and it must be set before
        // fullConfiguration reads the projects.
        senderFormResult.stringValueOf(SenderFormField.PROJECT_NAME)?.let { projectName ->
            spec.forEach { it.project().setName(projectName) }
        }
        val paramsOfQuote = QuoteSpi.fullConfiguration(
            spec,
            senderFormResult,
            token,
            fileEncoder
        ).toSimpleMap()
        // Project creation also does network work on IO, and its exceptions propagate out of
        // createQuote.
        return withContext(Dispatchers.IO) {
            SpiProjectCreator.createProject(
                session,
                paramsOfQuote,
                context
            )
        }
    }
}
