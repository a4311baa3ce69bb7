/*
 * Turns one synced catalog JSON object into a one-row change for the "catalogs" table. It first
 * works out languages: the ISO code of the catalog's default language from the language cache,
 * then the catalog's language links from catalog_lang_links and their codes. These, with the
 * current user's language, give a TranslationChoice. Translated fields are read through a reader
 * built from that choice, while ids, flags, numbers and sort orders come from the raw JSON. apply
 * throws a NullPointerException if DataLayer.instance is null, because every lookup goes through
 * it with !!.
 */
package app.database.tables

import app.cache.CacheType
import app.database4.DatabaseStatement
import query.ColumnType
import app.sync.ContentValuesBuilder
import app.sync.JsonObjectReader
import query.QueryFactory
import app.sync.TableChange
import app.catalog2.LangData
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.database.tables.LangTable
import io.reactivex.rxjava3.functions.Function
import app.util2.PhotoFitStyle
import com.google.common.base.Joiner
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.SortingOrder
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.enums.catalog.MeasurementSystem
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.enums.furniture.FurnitureDescTabs
import com.talrerel.osmose.core.model.enums.prices.TaxMode
import com.talrerel.osmose.core.model.objects.runtime.TranslationChoice
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices
import com.talrerel.osmose.core.model.objects.server.TranslationAvailableLanguage
import com.talrerel.osmose.core.model.objects.server.UserInfo
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * A stateless singleton that implements the RxJava Function interface, so it can be handed to a
 * stream as a mapper.
 */
object CatalogMapper : Function<JsonObjectReader, TableChange> {
    override fun apply(o: JsonObjectReader): TableChange {
        val json = o
        val builder = AdapterHelpers.newBuilderFor(json, "catalog")
        val builders = ArrayList<ContentValuesBuilder>()
        // The catalog id is required: !! throws when getLong yields null for "id".
        val catalogId = json.getLong("id")!!
        val languageId = json.getLong("default_lang_id")
        // The lookup runs only when default_lang_id is present, and column 1 of the first matching
        // row is taken as the code. The result is null when no row matches, and use closes the
        // cursor either way.
        val languageISO639_1: String? = if (languageId == null) null else {
            val languageData = DataLayer.instance!!.getData(CachedDataType.LANGS) as LangData
            val languageCache = languageData.dataLayer.database.cacheManager.getCache(CacheType.LANGS) as LangTable
            val wantedIds: Set<Long> = setOf(languageId)
            languageCache.queryByIds(wantedIds).use { cursor ->
                if (cursor.moveToNext()) { cursor.getString(1) } else null
            }
        }
        val languageInfoData = DataLayer.instance!!.getData(CachedDataType.LANGS) as LangData
        // Collects the non-null language ids for one batch lookup. LinkedHashSet keeps first-seen
        // order and drops duplicates.
        val mLanguageIds: MutableSet<Long> = LinkedHashSet()
        // Keeps every (lang_id, fallback_lang_id) row in query order, including rows with null ids
        // and duplicates.
        val languageLinks = ArrayList<Pair<Long?, Long?>>()
        val dataLayer = languageInfoData.dataLayer
        // Language links (lang_id, fallback_lang_id) of this catalog
        val linksCache = dataLayer.database.cacheManager.getCache(CacheType.LANGS) as LangTable
        // Cast so that raw SQL can run against the language table's database.
        val database = linksCache.database as DatabaseStatement
        val queryBuilder = QueryFactory.create(100)
        // The true flag asks for DISTINCT, as the named argument in
        // DocumentQueries.createDocumentsQuery shows.
        queryBuilder.select("catalog_lang_links", true, "lang_id", "fallback_lang_id")
        queryBuilder.from("catalog_lang_links")
        queryBuilder.whereEqualsId(catalogId, "catalog_lang_links", "catalog_id")
        val sql = queryBuilder.toString()
        // Both columns are read as LONG, so each row gives (lang_id, fallback_lang_id), and either
        // may be null.
        database.rawQuery(sql, ColumnType.LONG, ColumnType.LONG).use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                // A null id is left out of the lookup set, but its pair is still added below.
                id?.let { mLanguageIds.add(it) }
                languageLinks.add(Pair(id, cursor.getLong(1)))
            }
        }
        // Maps a language id (column 0) to its code (column 1) for the ids gathered above.
        val idsToLangs: MutableMap<Long, String> = LinkedHashMap()
        val langsCache = dataLayer.database.cacheManager.getCache(CacheType.LANGS) as LangTable
        langsCache.queryByIds(mLanguageIds).use { cursor ->
            while (cursor.moveToNext()) {
                idsToLangs[cursor.getLong(0)] = cursor.getString(1)
            }
        }
        val availableLanguages = ArrayList<TranslationAvailableLanguage>()
        // Builds one entry per link. For example, links (3, 1) and (7, null), where only id 3 has
        // a row, give (code of 3, 3, 1) and (null, 7, null).
        for (link in languageLinks) {
            val l: Long? = link.first
            val isoCode = l?.let { idsToLangs[it] }
            availableLanguages.add(TranslationAvailableLanguage(isoCode, link.first, link.second))
        }

        val userInfosData = DataLayer.userInfosData
        // Refreshed before reading so that the current user's language is used. With no user the
        // code passed on is "".
        userInfosData.refresh()
        val userInfo: UserInfo? = userInfosData.userInfo
        val languageCode: String? = userInfo?.languageCode
        val languageChoice: TranslationChoice = TranslationChoice.chooseTranslations(availableLanguages, languageISO639_1, languageCode ?: "")
        // Translated values are read from this reader, which applies languageChoice to the same
        // JSON.
        val jsonAtLanguage = BaseTable.factory.create(json, languageChoice, false)
        // Any exception from parsing, including an unknown value, falls back to METRIC_CM.
        val measurementSystem = try {
            MeasurementSystem.safeFromValue(jsonAtLanguage.getString("measurement_system"))
        } catch (wrongMeasurement: Exception) {
            MeasurementSystem.METRIC_CM
        }
        builder.ids["_id"] = catalogId
        // short_name receives the value returned by AdapterHelpers.transferHashed, which is also
        // given the builder.
        builder.put("short_name", AdapterHelpers.transferHashed(jsonAtLanguage, "name", builder, "name", "short_name"))
        builder.put("description", jsonAtLanguage.getNullableString("description"))
        val newTabs: MutableList<String> = ArrayList()
        // Tabs that ServerTabs.safeFromValue rejects with IllegalArgumentException are skipped.
        // The rest are joined with commas: two valid tabs and one rejected tab give "a,b", and no
        // valid tabs give "".
        for (tabValue in json.getList<String>("furniture_description_tabs")) {
            try {
                val tab: String = FurnitureDescTabs.ServerTabs.safeFromValue(tabValue).serverValue()
                newTabs.add(tab)
            } catch (expected: IllegalArgumentException) {}
        }
        val join: String = Joiner.on(",").join(newTabs)
        builder.put(
            "furniture_description_tabs",
            join
        )
        // A missing visualization_mode defaults to the server value of USE_COMPANY_VALUE before it
        // is normalized.
        builder.put(
            "visualization_mode",
            Mode3d.safeFromValue(json.getString("visualization_mode", Mode3d.USE_COMPANY_VALUE.serverValue())).serverValue()
        )
        builder.ids.put("company_id", json.getLong("company_id"))
        // String.replace strips every "catalog_" in the policy before parsing. For example,
        // "catalog_X" is parsed as "X", and a missing key passes "".
        builder.put(
            "catalog_photo_style",
            PhotoFitStyle.safeFromValue(
                json.getString("catalog_photo_scale_policy", "").replace(
                    "catalog_",
                    ""
                )
            ).serverValue()
        )
        // Unlike the other photo policies, this one is parsed without stripping a prefix.
        builder.put(
            "photo_style",
            PhotoFitStyle.safeFromValue(json.getString("photo_scale_policy", ""))
                .serverValue()
        )
        builder.put(
            "shades_photo_style",
            PhotoFitStyle.safeFromValue(
                json.getString("shades_photo_scale_policy", "").replace(
                    "shades_",
                    ""
                )
            ).serverValue()
        )
        builder.put(
            "accessories_photo_style",
            PhotoFitStyle.safeFromValue(
                json.getString("accessories_photo_scale_policy", "").replace(
                    "accessories_",
                    ""
                )
            ).serverValue()
        )
        builder.put(
            "accessory_categories_photo_style",
            PhotoFitStyle.safeFromValue(
                json.getString("accessory_categories_photo_scale_policy", "").replace(
                    "accessory_category_",
                    ""
                )
            ).serverValue()
        )
        builder.put(
            "shade_categories_photo_style",
            PhotoFitStyle.safeFromValue(
                json.getString("shade_categories_photo_scale_policy", "").replace(
                    "shade_category_",
                    ""
                )
            ).serverValue()
        )
        builder.put("x", jsonAtLanguage.getNullableString("x"))
        builder.put("z", AdapterHelpers.transferHashed(jsonAtLanguage, "y", builder, "y", "z"))
        // The currency starts from the model's default currency text. keyToSearch must be set
        // before jsonOrNull is read, and it is used again in getString. It is later overwritten
        // for price_coefficient and vat, so each read has to happen before the next assignment.
        var currency: String = Model.instance().text(Strings.CURRENCY_DEFAULT)
        jsonAtLanguage.keyToSearch = "currency"
        val currencyJson: JsonObjectReader? = jsonAtLanguage.jsonOrNull
        if (currencyJson != null) {
            currency = currencyJson.getString(jsonAtLanguage.keyToSearch, currency)
        }
        builder.put("currency", currency)
        builder.ids.put("primary_category", json.getLong("primary_category_id"))
        builder.ids.put("secondary_category", json.getLong("secondary_category_id"))
        builder.booleans.put("datasheet", json.getBoolean("datasheet", false))

        AdapterHelpers.putBooleanInMap(json, "extended_cells", false, builder.booleans, "extended_cells")
        // The same keyToSearch pattern as for currency. A missing object or value gives a
        // coefficient of 1.0.
        jsonAtLanguage.keyToSearch =
                "price_coefficient"
        val priceJson: JsonObjectReader? = jsonAtLanguage.jsonOrNull
        val remisePercentage =
            priceJson?.getDecimal(jsonAtLanguage.keyToSearch)?.toDouble() ?: 1.0
        builder.doubles.put("price_coefficient", remisePercentage)
        // Option numbers are stored as strings, the same way as the option strings.
        builder.put("option_string_1", json.getString("option_string_1"))
        builder.put("option_string_2", json.getString("option_string_2"))
        builder.put("option_string_3", json.getString("option_string_3"))
        builder.put("option_string_4", json.getString("option_string_4"))
        builder.put("option_string_5", json.getString("option_string_5"))
        builder.put("option_number_1", json.getString("option_number_1"))
        builder.put("option_number_2", json.getString("option_number_2"))
        builder.put("option_number_3", json.getString("option_number_3"))
        builder.put("option_number_4", json.getString("option_number_4"))
        builder.put("option_number_5", json.getString("option_number_5"))

        // Depth
        builder.doubles.put("parametric_depth_default", json.getDouble("parametric_depth_default"))
        builder.doubles.put("parametric_depth_max", json.getDouble("parametric_depth_max"))
        builder.doubles.put("parametric_depth_min", json.getDouble("parametric_depth_min"))
        // Height
        builder.doubles.put("parametric_height_default", json.getDouble("parametric_height_default"))
        builder.doubles.put("parametric_height_max", json.getDouble("parametric_height_max"))
        builder.doubles.put("parametric_height_min", json.getDouble("parametric_height_min"))
        // Width
        builder.doubles.put("parametric_width_default", json.getDouble("parametric_width_default"))
        builder.doubles.put("parametric_width_max", json.getDouble("parametric_width_max"))
        builder.doubles.put("parametric_width_min", json.getDouble("parametric_width_min"))

        builder.doubles.put("parametric_door_max_width", json.getDouble("parametric_door_max_width"))
        builder.doubles.put("parametric_door_min_width", json.getDouble("parametric_door_min_width"))

        // Orders
        builder.put(
            "accessory_order",
            SortingOrder.safeFromValue(json.getString("accessory_order", "")).serverValue()
        )
        builder.put(
            "accessory_category_order",
            SortingOrder.safeFromValue(json.getString("accessory_category_order", "")).serverValue()
        )
        builder.put(
            "location_order",
            SortingOrder.safeFromValue(json.getString("location_order", "")).serverValue()
        )
        builder.put(
            "assembly_theme_order",
            SortingOrder.safeFromValue(json.getString("assembly_theme_order", "")).serverValue()
        )
        builder.put(
            "capture_order",
            SortingOrder.safeFromValue(json.getString("capture_order", "")).serverValue()
        )
        builder.put(
            "category_order",
            SortingOrder.safeFromValue(json.getString("category_order", "")).serverValue()
        )
        builder.put(
            "dressing_theme_order",
            SortingOrder.safeFromValue(json.getString("dressing_theme_order", "")).serverValue()
        )
        builder.put(
            "furniture_order",
            SortingOrder.safeFromValue(json.getString("furniture_order", "")).serverValue()
        )
        builder.put(
            "furniture_variant_order",
            SortingOrder.safeFromValue(json.getString("furniture_variant_order", "")).serverValue()
        )
        builder.put(
            "shade_order",
            SortingOrder.safeFromValue(json.getString("shade_order", "")).serverValue()
        )
        builder.put(
            "shade_category_order",
            SortingOrder.safeFromValue(json.getString("shade_category_order", "")).serverValue()
        )
        builder.put(
            "tag_order",
            SortingOrder.safeFromValue(json.getString("tag_order", "")).serverValue()
        )
        builder.put(
            "video_order",
            SortingOrder.safeFromValue(json.getString("video_order", "")).serverValue()
        )
        builder.put(
            "zone_order",
            SortingOrder.safeFromValue(json.getString("zone_order", "")).serverValue()
        )

        // Search
        AdapterHelpers.putBooleanInMap(json, "x_search_enabled", false, builder.booleans, "x_search_enabled")
        builder.put("x_search_name", jsonAtLanguage.getNullableString("x_search_name"))
        AdapterHelpers.putBooleanInMap(json, "y_search_enabled", false, builder.booleans, "y_search_enabled")
        builder.put("y_search_name", jsonAtLanguage.getNullableString("y_search_name"))
        AdapterHelpers.putBooleanInMap(json, "z_search_enabled", false, builder.booleans, "z_search_enabled")
        builder.put("z_search_name", jsonAtLanguage.getNullableString("z_search_name"))
        AdapterHelpers.putBooleanInMap(json, "name_search_enabled", false, builder.booleans, "name_search_enabled")
        builder.put("name_search_name", jsonAtLanguage.getNullableString("name_search_name"))
        AdapterHelpers.putBooleanInMap(
            json,
            "reference_search_enabled",
            false,
            builder.booleans,
            "reference_search_enabled"
        )
        builder.put(
            "reference_search_name",
            jsonAtLanguage.getNullableString("reference_search_name")
        )
        AdapterHelpers.putBooleanInMap(
            json,
            "collection_search_enabled",
            false,
            builder.booleans,
            "collection_search_enabled"
        )
        builder.put(
            "collection_search_name",
            jsonAtLanguage.getNullableString("collection_search_name")
        )
        AdapterHelpers.putBooleanInMap(
            json,
            "provider_search_enabled",
            false,
            builder.booleans,
            "provider_search_enabled"
        )
        builder.put(
            "provider_search_name",
            jsonAtLanguage.getNullableString("provider_search_name")
        )

        // Stores the value after the METRIC_CM fallback above.
        builder.put("measurement_system", measurementSystem.serverValue())
        builder.put("language_preferred", languageChoice.preferredLanguage())
        builder.put("language_fallback", languageChoice.fallbackLanguage())

        val pathOfCart = "cart_url"
        builder.put(pathOfCart, jsonAtLanguage.getNullableString(pathOfCart))

        // The display mode is read through the translated reader and uses fromValue, not a safe
        // variant.
        builder.put(
            "price_d_m",
            TaxMode.fromValue(jsonAtLanguage.getString("price_display_mode")).serverValue
        )
        // The stored-with-taxes flags default to true and are mapped through
        // TaxMode.fromValue(Boolean).
        builder.put("price_m", TaxMode.fromValue(json.getBoolean("is_price_stored_with_taxes", true)).serverValue)

        builder.put("ecot_m", TaxMode.fromValue(json.getBoolean("is_ecotax_stored_with_taxes", true)).serverValue)
        builder.put("ecom_m", TaxMode.fromValue(json.getBoolean("is_ecomobilier_stored_with_taxes", true)).serverValue)
        // The included-in-price flags also default to true. This one is written directly, and the
        // next goes through putBooleanInMap.
        builder.booleans.put("i_et_i_i_p", json.getBoolean("is_ecotax_included_in_price", true))
        AdapterHelpers.putBooleanInMap(json, "is_ecomobilier_included_in_price", true, builder.booleans, "i_em_i_i_p")
        // DEFAULT_VAT is replaced only when both the vat object and its decimal value are present.
        var vatToConfigure: Double = ConfigurationPrices.DEFAULT_VAT.toDouble()
        jsonAtLanguage.keyToSearch =
                "vat"
        val vatJsonConfiguration: JsonObjectReader? =
            jsonAtLanguage.jsonOrNull
        if (vatJsonConfiguration != null) {
            val vatDecimal = vatJsonConfiguration.getDecimal(jsonAtLanguage.keyToSearch)
            if (vatDecimal != null) {
                vatToConfigure = vatDecimal.toDouble()
            }
        }
        builder.doubles.put("vat", vatToConfigure)
        builders.add(builder)
        // The change always holds exactly one builder, the catalog row.
        return TableChange(TABLE_NAME, builders)
    }

    private val TABLE_NAME: String
        get() = "catalogs"
}
