package app.analytics

import app.database.DatabaseManager
import app.datalayer.factory.CachedData
import app.datalayer.factory.DataLayer
import app.datalayer.factory.DatabaseCursor
import query.ColumnType
import query.QueryFactory

/** Reads and stores typed values of the preferences table. */
class PreferencesDataSource(
    dataLayer: DataLayer,
) : CachedData(dataLayer) {

    /** WARNING: May crash at runtime when there's a type mismatch between [key] & existing data. */
    fun queryFirstRow(
        key: PreferenceKey<*>,
        mapTo: (DatabaseCursor) -> Unit,
    ) {
        // Only the first matching row reaches mapTo; when no row matches, mapTo is never called
        // and the caller keeps its default.
        val database = DatabaseManager.getInstance().preferencesTable().database
        val query = QueryFactory.create(50).apply {
            select("preferences", false, "value")
            from("preferences")
            whereEquals(key.internalKey, "preferences", "key")
        }.toString()
        // The cursor column type follows the key's declared type, so a stored value of the other
        // type is read with the wrong type. Because this is an exhaustive when expression, a new
        // ValueType must get a branch here.
        val columnType = when (key.type) {
            ValueType.INT -> ColumnType.INT
            ValueType.STRING -> ColumnType.STRING
        }
        database.rawQuery(query, columnType).use { cursor ->
            if (cursor.moveToNext()) {
                mapTo(cursor)
            }
        }
    }

    /** Reads the value corresponding to [key] as an int. 0 if the key isn't found. */
    fun getInt(key: PreferenceKey<Int>): Int {
        // Throws IllegalArgumentException for a non-INT key. A missing key and a stored 0 both
        // return 0.
        require(key.type == ValueType.INT) {
            "Cannot read " +
                " ${key.internalKey} as an int, because it's an ${key.type}"
        }
        var asInt: Int? = null
        queryFirstRow(key) { cursor -> asInt = cursor.getInt(0) }
        return asInt ?: 0
    }

    /** Reads the value corresponding to [key] as a string. Null if the key isn't found. */
    fun getString(key: PreferenceKey<String?>): String? {
        // Throws IllegalArgumentException for a non-STRING key.
        require(key.type == ValueType.STRING) {
            "Cannot read " +
                " ${key.internalKey} as a string, because it's an ${key.type}"
        }
        var asString: String? = null
        queryFirstRow(key) { cursor -> asString = cursor.getString(0) }
        return asString
    }

    /** Stores [integer] as the value corresponding to [key], as an int. */
    fun putInt(key: PreferenceKey<Int?>, integer: Int?) {
        require(key.type == ValueType.INT) {
            "Cannot store ${key.internalKey} as an int, because it's an ${key.type}"
        }
        DatabaseManager.getInstance().preferencesTable().putPreference(key.internalKey, key.type, integer)
    }

    /** Stores [value] as the value corresponding to [key], as a string. */
    fun putString(
        key: PreferenceKey<String?>,
        value: String?,
    ) {
        require(key.type == ValueType.STRING) {
            "Cannot store ${key.internalKey} as a string, because it's an ${key.type}"
        }
        DatabaseManager.getInstance().preferencesTable().putPreference(key.internalKey, key.type, value)
    }
}
