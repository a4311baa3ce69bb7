/*
 * Supplies the shared model with what it asks of the app. It wraps text in HTML bold or italic
 * tags, returns fixed unit strings, and reads any other text from string resources named after the
 * requested type. It reads price display format and references mode from integer resources. For
 * each catalog it reads currency, price coefficient and price display from preferences under keys
 * derived from that catalog, and falls back to the catalog's own values when nothing is stored.
 */
package app.core3

import android.content.Context
import app.dispatch.DateAndUrlUtils
import app.settings.AppPreferences
import app.settings.FloatPrefLoader
import app.settings.ProjectDefaults
import app.support.AppHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.application.ModelApp
import com.talrerel.osmose.core.model.enums.application.FormatType
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.enums.catalog.MeasurementSystem
import com.talrerel.osmose.core.model.enums.prices.PriceDisplayFormat
import com.talrerel.osmose.core.model.enums.project.ProjectSorting
import com.talrerel.osmose.core.model.enums.references.ReferencesMode
import com.talrerel.osmose.core.model.objects.server.Catalog
import java.math.BigDecimal
import java.util.concurrent.ExecutionException
import app.support.SupportHelpers

/** Implementation of [ModelApp]. */
open class ModelAppImpl(@JvmField val context: Context) : ModelApp {
    /**
     * The capacity leaves eight characters for the tags, enough for the longest pair. For example,
     * BOLD with "Hi" gives "<b>Hi</b>". The email variants get the same tags as the plain ones,
     * and every other type throws.
     */
    final override fun formatText(formatType: FormatType, toFormat: String): String =
        buildString(capacity = toFormat.length + 4 + 4) {
            when (formatType) {
                FormatType.BOLD, FormatType.BOLD_EMAIL -> append("<b>").append(toFormat).append("</b>")
                FormatType.ITALIC, FormatType.ITALIC_EMAIL -> append("<i>").append(toFormat).append("</i>")
                else -> throw IllegalArgumentException("Format type not handled : $formatType")
            }
        }

    /**
     * Types not matched below fall through to textResource, so adding a string resource with the
     * right name supports a new type without a new branch.
     */
    override fun text(stringType: Strings): String =
        when (stringType) {
            Strings.BULLET_SYMBOL -> when {
                // When AppHelpers.appImageDecoder is set, the bullet is resolved through SupportHelpers.stringFromContext rather than straight
                // from the context.
                AppHelpers.appImageDecoder != null -> SupportHelpers.stringFromContext(context, R.string.inn_bullet_symbol)
                else -> context.getString(R.string.inn_bullet_symbol)
            }
            // With no stored login the result is an empty string, never null.
            Strings.CREDENTIALS_CURRENT_MAIL -> AppPreferences.getLogin() ?: ""
            // The ellipsis follows the same rule as the bullet above.
            Strings.ELLIPSIZE_SYMBOL -> when {
                AppHelpers.appImageDecoder != null -> SupportHelpers.stringFromContext(context, R.string.inn_ellipsize_symbol)
                else -> context.getString(R.string.inn_ellipsize_symbol)
            }
            Strings.UNIT_CENTIMETER -> "cm"
            Strings.UNIT_INCH -> "in"
            Strings.UNIT_METER -> "m"
            Strings.FURNITURE_VOLUME_UNIT -> "L"
            Strings.LINE_BREAK -> "<br/>"
            // Both unit types map to an empty string.
            Strings.WEIGHT_UNIT, Strings.MAX_LOAD_UNIT -> ""
            // The app's id for the server is its package name.
            Strings.APPLICATION_ID -> context.packageName
            else -> textResource(stringType) ?: throw IllegalArgumentException("$stringType not supported yet by the SDK")
        }

    /** The app's text of a type: its string resource named after it in lower case (SUMMARY: R.string.summary). */
    private fun textResource(stringType: Strings): String? =
        context.resources.getIdentifier(stringType.name.lowercase(), "string", context.packageName)
            .takeIf { it != 0 }?.let { context.getString(it) }

    /**
     * Hands the configured integer resource, a map from each option resource to its format, and
     * DEFAULT as fallback to DateAndUrlUtils.valueForIntegerResource. The result is cast because
     * that helper's return type is broader.
     */
    final override fun priceDisplayFormat(): PriceDisplayFormat =
        DateAndUrlUtils.valueForIntegerResource(
            context,
            R.integer.inn_price_display_format_value,
            linkedMapOf(
                R.integer.inn_price_display_format_default to PriceDisplayFormat.DEFAULT,
                R.integer.inn_price_display_format_without_ecotax to PriceDisplayFormat.WITHOUT_ECOTAX,
            ),
            PriceDisplayFormat.DEFAULT
        ) as PriceDisplayFormat

    /**
     * Follows the same pattern as priceDisplayFormat, with DEFAULT as the fallback mode.
     */
    final override fun referencesMode(): ReferencesMode =
        DateAndUrlUtils.valueForIntegerResource(
            context,
            R.integer.inn_references_mode_value,
            linkedMapOf(
                R.integer.inn_references_mode_default to ReferencesMode.DEFAULT,
                R.integer.inn_references_mode_stressless to ReferencesMode.STRESSLESS
            ),
            ReferencesMode.DEFAULT
        ) as ReferencesMode

    /**
     * When the catalog's stored boolean is true, the app-wide default currency replaces the
     * catalog's own currency.
     */
    final override fun correctedCurrency(catalog: Catalog): String {
        val key = AppPreferences.catalogKey(catalog, "CATALOG_DEFAULT_CURRENCY")

        return if (AppPreferences.cachedBoolean(context, key)) AppPreferences.defaultCurrency else catalog.safeCurrency()
    }

    /**
     * A stored float overrides the catalog's coefficient. BigDecimal(Double) keeps the float's
     * exact binary value, so a stored 1.2f yields 1.2000000476837158203125, not 1.2.
     */
    final override fun correctedPriceCoefficient(catalog: Catalog): BigDecimal {
        val key = AppPreferences.catalogKey(catalog, "CATALOG_PRICE_COEFFICIENT")
        val coefficient = try {
            // The loader reads the float only when the key is not cached yet. Its failure arrives
            // as an ExecutionException, which is rethrown as IllegalArgumentException with the
            // cause kept.
            AppPreferences.floatCache.getOrPut(key, FloatPrefLoader(context, key)) as Float?
        } catch (e: ExecutionException) {
            throw IllegalArgumentException("Error during optional float retrieving", e)
        }
        // A null coefficient means none is stored, so the catalog's own coefficient is used.
        return coefficient?.let { BigDecimal(it.toDouble()) } ?: catalog.priceCoefficient()
    }

    /**
     * Reads under the same per-catalog key that setPriceDisplay writes.
     */
    final override fun correctedPriceDisplay(catalog: Catalog): Boolean =
        AppPreferences.cachedBoolean(context, AppPreferences.priceDisplayKey(catalog))

    /**
     * Writes the value that correctedPriceDisplay reads back for this catalog.
     */
    final override fun setPriceDisplay(catalog: Catalog, display: Boolean) {
        AppPreferences.setBoolean(context, AppPreferences.priceDisplayKey(catalog), display)
    }

    /**
     * The stored int is used as an ordinal. With three sortings, a stored 1 gives the second
     * value, while 3 or more gives ProjectDefaults.defaultSorting.
     */
    final override fun projectSorting(): ProjectSorting {
        val sortingId = AppPreferences.cachedInt(context, "PROJECT_SORTING")
        return when {
            sortingId >= ProjectSorting.values().size -> ProjectDefaults.defaultSorting

            else -> ProjectSorting.values()[sortingId]
        }
    }

    /**
     * A null result means no override. Only a true boolean resource forces metres.
     */
    final override fun measurementSystemOverride(): MeasurementSystem? = when {
        context.resources.getBoolean(R.bool.inn_display_dimensions_in_meters) -> MeasurementSystem.METRIC_M

        else -> null
    }
}
