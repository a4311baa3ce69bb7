package sender

import app.datalayer.factory.DataLayer
import app.files.FileCache
import app.mail.MailGenerationOptions
import app.settings.AppPreferences
import com.talrerel.osmose.core.model.objects.server.Catalog

/** The header of the HTML cart mails: the catalog's logo and the user who sends the mail. */
internal object MailHeaderInfo {
    /**
     * The catalog's logo (its photo) as the mail links it (formatSettings: the file's shared URI),
     * or null when the catalog has none on the device.
     */
    fun logoUrl(options: MailGenerationOptions, catalog: Catalog): String? {
        val file = FileCache.resolveFile(catalog.photo()?.asDocument()) ?: return null
        return if (file.exists()) options.formatSettings(file) else null
    }

    /** The signed-in user's login: the downloaded user infos' one, else the stored one; null if none. */
    fun userInfo(): String? = DataLayer.userInfosData.userInfo?.autolog ?: AppPreferences.getLogin()
}
