package app.database4

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.core3.AppFiles
import app.datasource.DataSourceFactory
import app.datasource.ServerDataSource
import app.files.StreamFileWriter
import app.message.ErrorMapper
import java.io.File

/**
 * Base de donnees de cache catalogue (catalog_cache.db, version 160).
 *
 * Depuis une version anterieure a 119, la migration deplace le dossier de
 * fichiers externe vers le dossier de l'application. Si cette etape echoue,
 * le cache catalogue est reinitialise.
 */
internal class CatalogCacheHelper(context: Context) :
    DatabaseStatement(context, DataSourceFactory.defaultDatabaseSetting(), "catalog_cache.db", 160, false) {

    init {
        // The cache manager's tables work on this database from now on.
        (schema as app.database.BaseCacheManager).connection = this
    }

    /**
     * Deplace les fichiers existants et reinitialise le cache si necessaire.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersionInt: Int, newVersionInt: Int) {
        // This is set only by the file move, so the cache reset can run after the schema upgrade.
        var photosProcessFailed = false
        if (oldVersionInt < 119) {
            // Migration des fichiers : de l'ancien dossier externe vers le dossier de l'application
            val context = this.context
            val externalPhotos = context.getExternalFilesDir(null)
            if (externalPhotos != null) {
                // A missing external directory skips the move without counting as a failure.
                if (externalPhotos.exists()) {
                    try {
                        val destination = AppFiles.filesDir(context)
                        // The copy target is the parent, because copyTree puts the external folder
                        // next to the destination.
                        val destinationParent = destination.getParentFile()

                        // Supprime les fichiers de destination (bottom-up)
                        destination.deleteRecursively()

                        // Copie le dossier externe a cote de la destination
                        StreamFileWriter.copyTree(externalPhotos, destinationParent)

                        val tempDestination = File(destinationParent, externalPhotos.getName())
                        // The renameTo result is not checked, so a failed rename does not set the
                        // failure flag.
                        tempDestination.renameTo(File(destinationParent, destination.getName()))
                    } catch (e: Throwable) {
                        // Any Throwable, including Errors, is caught so the schema upgrade below
                        // still runs.
                        photosProcessFailed = true
                    }
                }
            }
        }
        // The schema upgrade runs whether or not the file move succeeded.
        super.onUpgrade(db, oldVersionInt, newVersionInt)
        if (photosProcessFailed) {
            // Reinitialise le cache catalogues si la migration des fichiers a echoue
            val cacheResetManager = ServerDataSource.cacheManager()
            try {
                // A failure to schedule the reset is shown to the user and does not abort the
                // upgrade.
                cacheResetManager.scheduleCacheReset(true, null)
            } catch (e: Exception) {
                ErrorMapper.map(e).message.show()
            }
        }
    }

    companion object {
        @JvmStatic
        var instance: CatalogCacheHelper? = null
    }
}
