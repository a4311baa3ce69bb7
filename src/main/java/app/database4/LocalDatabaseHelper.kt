package app.database4

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.core3.AppFiles
import query.ColumnType
import app.sync.ContentValuesBuilder
import query.QueryFactory
import app.sync.TableChange
import app.datasource.DataSourceFactory

/**
 * Base de donnees locale principale (local_database.db, version 42).
 *
 * Depuis une version anterieure a 37, la migration remplace, dans plusieurs
 * tables, le chemin du dossier externe par celui du dossier de l'application.
 */
internal class LocalDatabaseHelper(context: Context) :
    DatabaseStatement(
        context,
        DataSourceFactory.databaseSettingOf(DataSourceFactory.current()!!),
        "local_database.db",
        42,
        true,
    ) {

    /**
     * Reecrit les chemins photo dans les colonnes specifiees d'une table.
     *
     * Lit les chemins existants, y remplace l'ancien chemin par le nouveau,
     * met a jour les lignes ayant au moins une valeur non nulle, puis ferme le curseur.
     *
     * @param oldPath chemin de base ancien (a remplacer)
     * @param newPath chemin de base nouveau (remplacement)
     * @param table nom de la table a mettre a jour
     * @param columns colonnes contenant des chemins photo
     */
    fun rewritePaths(oldPath: String, newPath: String, table: String, vararg columns: String) {
        // The index is 1-based because cursor column 0 is _id; for two columns the indices are
        // 1..2.
        val columnRange = IntProgression.fromClosedRange(1, columns.size, 1)
        // There is one LONG for _id, then one STRING per column; two columns give [LONG, STRING,
        // STRING].
        val types = arrayListOf(ColumnType.LONG)
        val last = columnRange.last
        // With no columns, last is 0 and only the _id type is used.
        if (1 <= last) {
            var index = 1
            while (true) {
                ColumnType.STRING.also { types.add(it) }
                if (index == last) {
                    break
                }
                index++
            } // end forLoop
        }

        // Requete : lit _id + toutes les colonnes photo
        val selectQuery = QueryFactory.create(100)
        // _id goes first, so column k of the vararg is at cursor index k and columns[index - 1].
        selectQuery.select(table, true, "_id", *columns)
        selectQuery.from(table)

        rawQuery(selectQuery.toString(), *types.toTypedArray()).use { cursor ->
            while (cursor.moveToNext()) {
                val updateValues = ContentValuesBuilder()
                var modifiedAny = false

                var index = columnRange.first
                if (index <= last) {
                    while (true) {
                        // Null paths are skipped and left unchanged in the row.
                        val currentPath = cursor.getString(index)
                        if (currentPath != null) {
                            // The match is case-sensitive and replaces every occurrence, not only
                            // a leading prefix.
                            val normalized = currentPath.replace(oldPath, newPath, false)
                            updateValues.put(columns[index - 1], normalized)
                            modifiedAny = true
                        }
                        if (index == last) {
                            break
                        }
                        index++
                    }
                    // A row with only null photo columns is not updated.
                    if (modifiedAny) {
                        val parsedValues = listOf(TableChange(table, listOf(updateValues)))
                        val rowId = cursor.getLong(0)
                        // Each row is updated by its own _id while the cursor is still open.
                        update(QueryFactory.whereEquals(rowId, table, "_id"), parsedValues)
                    }
                }
            }
        }
    }

    /**
     * Applique la migration de la version 37 seulement si le dossier externe est disponible.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersionInt: Int, newVersionInt: Int) {
        // The schema upgrade runs before the path rewrite, so the tables already have their
        // current columns.
        super.onUpgrade(db, oldVersionInt, newVersionInt)
        if (oldVersionInt < 37) {
            // Migration des chemins photo : reecrit dossier externe -> dossier de l'application
            database = db
            val context = this.context
            val external = context.getExternalFilesDir(null)
            // Without external storage the rewrite is skipped entirely, and the old paths stay as
            // they are.
            if (external != null) {
                val oldPath = external.getAbsolutePath()
                if (oldPath != null) {
                    val newDir = AppFiles.filesDir(context)
                    val newPath = newDir.getAbsolutePath()
                    rewritePaths(oldPath, newPath, "project", "project_photo")
                    rewritePaths(oldPath, newPath, "user_capture", "photo", "original_photo")
                    rewritePaths(oldPath, newPath, "whitepage_capture", "photo", "original_photo")
                    rewritePaths(oldPath, newPath, "user_capture_mask", "mask_file")
                    rewritePaths(oldPath, newPath, "whitepage_capture_mask", "mask_file")
                }
            }
            // If rewritePaths throws, this reset is skipped and database keeps pointing at db.
            database = null
        }
    }

    companion object {
        @JvmStatic
        var instance: LocalDatabaseHelper? = null
    }
}
