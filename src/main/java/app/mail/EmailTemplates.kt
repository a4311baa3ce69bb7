/*
 * Fills email text from a localized template and builds the total price section. buildText fetches
 * the template string from Model and replaces bracketed placeholders such as [NAME] and [ADDRESS]
 * with sender form values. Those values pass through encodeValue, which HTML-escapes them when the
 * generation style is HTML, and [DATE] is replaced with the current date. The room surface feeds
 * both [ROOM_SURFACE], formatted by formatDecimal, and [FLOOR_TILES_COUNT], which
 * computeTilesCount derives from the first cart item's configuration. buildPriceSection asks
 * ConfigurationPrices for a total over all items and either wraps it with optional bold and
 * indicative-price mentions or falls back to alternateText.
 */
package app.mail

import app.dispatch.DateAndUrlUtils
import app.util2.Pair2
import app.util2.HtmlBuilder
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.enums.cart.SenderFormField
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import com.talrerel.osmose.core.model.utils.parts.FloorLayout
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.Date

object EmailTemplates {

    /** Builds the text with the user form values. */
    fun buildText(
        /** The key of the text to update. */
        template: Strings,
        /** Gives the user form details. */
        mailGenerationOptions: MailGenerationOptions,
        /** The renderable, to compute the floor tiles count. */
        cartData: Collection<ProjectRecapView>,
    ): String {
        // Any placeholder that is not matched below stays in the returned text literally, for
        // instance when formResult is null or a form field has no value.
        var text = Model.instance().text(template)
        val isHtml = mailGenerationOptions.generationStyle.isHtml
        mailGenerationOptions.formResult?.let { formResult ->
            formResult.stringValueOf(SenderFormField.PHONE)?.let {
                text = text.replace("[PHONE]", encodeValue(it, isHtml))
            }
            // Manage name, should not have too many separators.
            val name = StringBuilder(16)
            formResult.stringValueOf(SenderFormField.FIRST_NAME)?.let {
                name.append(encodeValue(it, isHtml))
            }
            // First and last name are joined by one space only when both are present, so a first
            // name alone gives just that name with no trailing separator.
            formResult.stringValueOf(SenderFormField.LAST_NAME)?.let {
                if (name.isNotEmpty()) {
                    name.append(" ")
                }
                name.append(encodeValue(it, isHtml))
            }
            if (name.isNotEmpty()) {
                text = text.replace("[NAME]", name.toString())
            }
            // Manage address, should not have too many separators.
            val address = StringBuilder(16)
            // The street is followed by a line break, and a space is put before the city whenever
            // anything was already appended, so zip code and city share the line after the street.
            formResult.stringValueOf(SenderFormField.STREET)?.let {
                address.append(encodeValue(it, isHtml))
                HtmlBuilder.appendLineBreak(address, isHtml)
            }
            formResult.stringValueOf(SenderFormField.ZIPCODE)?.let {
                address.append(encodeValue(it, isHtml))
            }
            formResult.stringValueOf(SenderFormField.CITY)?.let {
                if (address.isNotEmpty()) {
                    address.append(" ")
                }
                address.append(encodeValue(it, isHtml))
            }
            if (address.isNotEmpty()) {
                text = text.replace("[ADDRESS]", address.toString())
            }
            formResult.stringValueOf(SenderFormField.STORE_NAME)?.let {
                text = text.replace("[STORE_NAME]", encodeValue(it, isHtml))
            }
            formResult.stringValueOf(SenderFormField.STORE_MANAGER_NAME)?.let {
                text = text.replace("[STORE_MANAGER_NAME]", encodeValue(it, isHtml))
            }
            // [FLOOR_TILES_COUNT] is only replaced when a room surface is given, and it becomes
            // "0" when there is no first cart item or computeTilesCount returns null.
            formResult.numericValueOf(SenderFormField.ROOM_SURFACE)?.let { surface ->
                text = text.replace("[ROOM_SURFACE]", "${formatDecimal(surface)}m²")
                if (text.contains("[FLOOR_TILES_COUNT]")) {
                    val configuration = cartData.firstOrNull()?.configuration
                    val count = computeTilesCount(configuration, surface) ?: "0"
                    text = text.replace("[FLOOR_TILES_COUNT]", count)
                }
            }
        }

        // [DATE] is resolved even when there are no form values, using the time of this call.
        text = if (text.contains("[DATE]")) {
            val date = Date()
            text.replace("[DATE]", DateAndUrlUtils.formatDate(date))
        } else text
        return text
    }

    /**
     * The ampersand is escaped first so that the entities produced by the later replacements are
     * not escaped again; for example a<b&c becomes a&lt;b&amp;c.
     */
    private fun encodeValue(value: String, isHtml: Boolean): String =
        if (!isHtml) value
        else value.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")

    /**
     * Rounds to two decimals with half-even rounding and then drops trailing zeros: 12.345 gives
     * 12.34, 12.50 gives 12.5, and 20 gives "20" because toPlainString avoids the 2E+1 form that
     * stripping leaves.
     */
    internal fun formatDecimal(number: BigDecimal): String =
        number.setScale(2, RoundingMode.HALF_EVEN).stripTrailingZeros().toPlainString()

    /**
     * Returns null when the configuration is null, accessoriesOnParent(-1L) yields no accessory,
     * or the tile surface is missing or not positive; otherwise the room surface divided by one
     * tile's surface is scaled by FloorLayout.EXTRA_TILES_FACTOR.
     */
    internal fun computeTilesCount(configuration: Configuration?, surfaceSansArm: BigDecimal): String? {
        if (configuration == null) return null
        val tiles = configuration.accessoriesOnParent(-1L).firstOrNull()
        if (tiles == null) return null
        val tileSurface = tiles.surface()
        if (tileSurface != null && tileSurface > BigDecimal.ZERO) {
            // The division keeps the fractional part. For example, 10 divided by 0.36 gives about
            // 27.78, not 28.
            val countPerfect = surfaceSansArm.divide(tileSurface, MathContext.DECIMAL64)
            // Extra factor to keep a margin of spare tiles.
            val countWithSecurityMargin = countPerfect * FloorLayout.EXTRA_TILES_FACTOR
            // Taking the max before rounding makes a tiny surface give 1 rather than 0, and
            // half-even rounding turns 27.5 into 28 but 26.5 into 26.
            return countWithSecurityMargin.max(BigDecimal.ONE).setScale(0, RoundingMode.HALF_EVEN).toPlainString()
        }
        return null
    }

    /** Builds the total price section. */
    fun buildPriceSection(
        /** The renderable, to compute price */
        items: Collection<ProjectRecapView>,
        generationInfo: MailGenerationOptions,
        /** Text to add if there is no price to display. Might be empty. */
        alternateText: String? = null,
        withMentions: Boolean = true,
    ): String {
        // The builder collects the returned section, while str below only assembles the label and
        // price that are wrapped together.
        val builder = StringBuilder()
        val isHtml = generationInfo.generationStyle.isHtml

        // Each item contributes its quantity paired with its configuration, and the line separator
        // follows the style; a null total makes the section hold alternateText, or stay empty when
        // that is null too.
        ConfigurationPrices.priceForMailTotal(
            items.map { Pair2(it.quantity, it.configuration) },
            if (generationInfo.generationStyle.isHtml) "<br/>" else "\n"
        )?.let {
            val str = StringBuilder()
            // The label and the price are made bold only when mentions are shown in HTML output.
            var isPriceHighlighted = withMentions && isHtml
            if (withMentions) {
                str.append(Model.instance().capitalizedWithColon(Strings.CART_EMAIL_PRICE_TOTAL))
                str.append(" ")
            }
            HtmlBuilder.appendWrapped(builder, str.append(it).toString(), "<b>", "</b>", 0, 0, isPriceHighlighted)
            if (withMentions) {
                HtmlBuilder.appendLineBreak(builder, isHtml)
                // The indicative-price note follows after a line break and is made italic and
                // wrapped in small tags only for HTML.
                val indicativePriceInfo = Model.instance().text(Strings.CART_EMAIL_PRICE_INDICATIVE)
                HtmlBuilder.appendWrapped(
                    builder,
                    HtmlBuilder.italic(indicativePriceInfo, isHtml),
                    "<small>",
                    "</small>",
                    0,
                    1,
                    isHtml,
                )
            }
        } ?: alternateText?.let { builder.append(it) }
        return builder.toString()
    }
}
