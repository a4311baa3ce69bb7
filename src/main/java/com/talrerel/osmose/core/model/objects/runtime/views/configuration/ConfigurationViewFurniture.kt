/*
 * Builds the display text for one furniture configuration in four forms: HTML, mail, cart and
 * recap. Each text method branches on Usage. HTML and mail go through HtmlBuilder with a flag that
 * is true only for HTML, while cart and recap use Model's bold formatting. The furniture is read
 * once when the view is built, and selectVariant changes its current variant, which later calls to
 * name() and availableVariants() then see. Equality, hashing and ordering depend only on that
 * furniture.
 */
package com.talrerel.osmose.core.model.objects.runtime.views.configuration

import app.core.ValueUtils
import app.util2.CommonUtils
import app.util2.HtmlBuilder
import app.util2.Pair2
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.application.FormatType
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.TopBannerMode
import com.talrerel.osmose.core.model.objects.server.Furniture
import com.talrerel.osmose.core.model.objects.server.FurnitureVariant
import java.math.BigDecimal
import java.math.RoundingMode
import app.support.SupportHelpers

class ConfigurationViewFurniture(
    usage: TopBannerMode,
    configuration: Configuration
) : ConfigurationViewItem(ConfigurationViewType.FURNITURE, usage, configuration) {
    /**
     * Read once when the view is built; every later call uses this reference rather than asking
     * the configuration again.
     */
    private val furniture: Furniture = configuration.furniture()
    val isDisplayable: Boolean
        get() = furniture.isDisplayable

    fun hasShortDescription(): Boolean {
        return furniture.shortDescription() != null
    }

    fun shortDescription(usage: Usage): String {
        // Returns an empty string when there is no short description, so callers may skip the
        // hasShortDescription check.
        if (!hasShortDescription()) return ""
        val text = furniture.shortDescription()
        // The !! relies on the check above; the builder is sized to the text it will mostly hold.
        val stringBuilder = StringBuilder(text!!.length)
        when (usage) {
            Usage.HTML, Usage.MAIL -> {
                stringBuilder.append(text)
                // HTML and mail add a line break after the text; cart and recap return the bare
                // text.
                HtmlBuilder.appendLineBreak(
                    stringBuilder,
                    usage == Usage.HTML
                )
            }
            Usage.CART, Usage.RECAP -> stringBuilder.append(text)
        }
        return stringBuilder.toString()
    }

    fun price(): String? {
        // Null means the price is hidden by model configuration, whatever the furniture holds.
        return if (ModelConfiguration.arePriceDetailsHidden) null else furniture.priceAsString()
    }

    fun hasVariants(): Boolean {
        return furniture.hasMultipleVariants()
    }

    fun displayedSalesCoefficient(): BigDecimal? {
        return furniture.displayedSalesCoefficient()
    }

    override fun equalsInternal(other: ConfigurationViewItem): Boolean {
        // The cast means only another furniture view may reach here. Two views whose furniture is
        // equal count as equal even if their configurations differ.
        val other = other as ConfigurationViewFurniture
        return CommonUtils.equalsNullable(furniture, other.furniture)
    }

    override fun hashCodeInternal(): Int {
        // Starts from 0 and mixes in only the furniture, matching equalsInternal so equal views
        // hash alike.
        var result = 0
        result = CommonUtils.combineHash(result, furniture)
        return result
    }

    override fun compareToInternal(other: ConfigurationViewItem): Int {
        val other = other as ConfigurationViewFurniture
        return furniture!!.compareTo(other.furniture)
    }

    fun availableVariants(): Pair2<FurnitureVariant?, List<FurnitureVariant?>?> {
        val availableVariants = furniture.availableVariants()
        var currentVariant = furniture.currentVariant()
        // With no current variant, the first available variant is reported instead and null if the
        // list is empty. The furniture's current variant itself is not changed.
        if (currentVariant == null) currentVariant = if (availableVariants.isEmpty()) null else availableVariants.iterator().next()
        return Pair2(
            currentVariant,
            availableVariants
        )
    }

    fun selectVariant(selectedVariant: FurnitureVariant) {
        // Changes the furniture in place, so name() and availableVariants() reflect the selection
        // from then on.
        furniture!!.setCurrentVariant(selectedVariant)
    }

    fun name(): String {
        val currentVariant = furniture.currentVariant()
        var variantName: String? = null
        if (currentVariant != null) {
            val currentName = currentVariant.name()
            // A null or blank variant name is ignored. For example, furniture "Desk" with variant
            // "Oak" gives "Desk (Oak)", and a blank variant name gives "Desk".
            if (currentName != null && currentName.isNotBlank()) variantName = currentName
        }
        val name = StringBuilder(furniture.name())
        if (variantName != null) ValueUtils.appendThree(
            name,
            " (",
            variantName,
            ")"
        )
        return name.toString()
    }

    fun photo(): String? {
        return configuration.mainPhoto()
    }

    fun hasDatasheet(): Boolean {
        return furniture.hasDatasheet()
    }

    fun configurationForDatasheet(): Configuration {
        return configuration
    }

    fun hasConfigurationPrice(): Boolean {
        // True only when the base class allows prices to be displayed and the configuration price
        // is not BigDecimal.ZERO.
        return displayPriceInternal() && configurationPriceAsNumber() != BigDecimal.ZERO
    }

    fun configurationPriceAsNumber(): BigDecimal {
        return configuration.price()
    }

    fun configurationPrice(usage: Usage): String {
        var result = ""
        when (usage) {
            // HTML and mail build a label, a space, the mail price text and a trailing line break;
            // the label is bolded only for HTML.
            Usage.HTML, Usage.MAIL -> {
                val isForHtml = usage == Usage.HTML
                var priceLine = Model.instance().capitalizedWithColon(
                    Strings.CART_EMAIL_PRICE_WITH_ACCESSORIES
                )
                if (isForHtml) {
                    priceLine = Model.instance().formatText(
                        FormatType.BOLD_EMAIL,
                        priceLine
                    )
                }
                result = StringBuilder(priceLine)
                    .append(" ")
                    .append(
                        ConfigurationPrices.priceForMail(
                            configuration,
                            if (isForHtml) "<br/>" else "\n"
                        ) ?: ""
                    )
                    .also { HtmlBuilder.appendLineBreak(it, isForHtml) }
                    .toString()
            }
            Usage.CART -> {
                // Cart and recap delegate entirely to ConfigurationPrices, with null turned into
                // an empty string.
                result = ConfigurationPrices.priceForCart(configuration) ?: ""
            }
            Usage.RECAP -> {
                result = ConfigurationPrices.priceForRecap(configuration) ?: ""
            }
        }
        return result
    }

    fun reference(usage: Usage): String {
        val result: String
        val isForHtml = usage == Usage.HTML
        when (usage) {
            Usage.HTML, Usage.MAIL -> {
                result = StringBuilder().also {
                    // The bold label and the reference are joined first, and the whole string is
                    // then wrapped in italics.
                    HtmlBuilder.appendItalic(
                        HtmlBuilder.bold(
                            Model.instance().capitalizedWithColon(Strings.RECAP_REFERENCE),
                            isForHtml
                        ).toString() + " " + configuration.reference(),
                        it,
                        isForHtml
                    )
                    HtmlBuilder.appendLineBreak(it, isForHtml)
                }.toString()
            }
            // Cart uses the full reference label, while recap uses the short one; both are bolded
            // through Model.
            Usage.CART -> {
                result = StringBuilder(
                    Model.instance().capitalizedWithColonAndFormat(
                        Strings.RECAP_REFERENCE,
                        FormatType.BOLD
                    )
                )
                    .append(" ")
                    .append(configuration.reference())
                    .toString()
            }
            Usage.RECAP -> {
                result = StringBuilder(
                    Model.instance().capitalizedWithColonAndFormat(
                        Strings.RECAP_SHORT_REFERENCE,
                        FormatType.BOLD
                    )
                )
                    .append(" ")
                    .append(configuration.reference())
                    .toString()
            }
        }
        return result
    }

    fun hasPhoto(): Boolean {
        return configuration.mainPhoto() != null
    }

    fun hasReference(): Boolean {
        // A reference counts only when it is non-empty.
        return configuration.reference().length > 0
    }

    fun hasDescription(): Boolean {
        return configuration.hasParametricInformation()
    }

    fun description(usage: Usage): String {
        // Returns an empty string when the configuration has no parametric information.
        if (!hasDescription()) return ""
        val parametricInformation = configuration.parametricInformation()
        val description = StringBuilder(150)
        val isHtml = usage == Usage.HTML
        when (usage) {
            Usage.HTML, Usage.MAIL -> {
                HtmlBuilder.appendLineBreak(description, isHtml)
                HtmlBuilder.appendWrapped(
                    description,
                    Model.instance().capitalizedWithColon(
                        Strings.CART_EMAIL_PARAMETRIC_TITLE
                    ),
                    "<b>",
                    "</b>",
                    0,
                    0,
                    isHtml
                )
            }
            Usage.CART, Usage.RECAP -> {
                description.append(
                    Model.instance().capitalizedWithColonAndFormat(
                        Strings.CART_EMAIL_PARAMETRIC_TITLE,
                        FormatType.BOLD
                    )
                )
            }
        }
        description.append(" ")
        // For HTML and mail each entry ends with a line break. Cart and recap separate entries
        // with ", " instead. For width 120.5, height 80, depth 0 and 2 doors in cart, the result
        // is "title width 120.5units, height 80units, doors 2", with each label localized.
        val singleLine = usage == Usage.HTML || usage == Usage.MAIL
        if (singleLine) HtmlBuilder.appendLineBreak(description, isHtml)
        val units = Model.instance().text(Strings.CART_EMAIL_PARAMETRIC_UNITS)
        addDimension(
            description,
            parametricInformation.width,
            Strings.CART_EMAIL_PARAMETRIC_WIDTH,
            usage,
            units,
            /* inline = */
            true
        )
        if (singleLine) HtmlBuilder.appendLineBreak(description, isHtml) else description.append(
            ", "
        )
        addDimension(
            description,
            parametricInformation.height,
            Strings.CART_EMAIL_PARAMETRIC_HEIGHT,
            usage,
            units,
            /* inline = */
            true
        )
        if (singleLine) HtmlBuilder.appendLineBreak(description, isHtml) else description.append(
            ", "
        )
        // Depth is written only when positive, so its separator is appended only in that case.
        if (parametricInformation.depth > 0) {
            addDimension(
                description,
                parametricInformation.depth,
                Strings.CART_EMAIL_PARAMETRIC_DEPTH,
                usage,
                units,
                /* inline = */
                true
            )
            if (singleLine) HtmlBuilder.appendLineBreak(description, isHtml) else description.append(
                ", "
            )
        }
        // Door count is last: it has no unit and no following comma, and being non-inline it gets
        // a bold label rather than a bullet.
        addDimension(
            description,
            parametricInformation.doorPanelCount,
            Strings.CART_EMAIL_PARAMETRIC_DOOR_COUNT,
            usage,
            null,
            /* inline = */
            false
        )
        if (singleLine) HtmlBuilder.appendLineBreak(description, isHtml)
        return description.toString()
    }

    // Inline entries get a bullet in HTML/mail; the others get a bold label instead
    private fun addDimension(
        toBuilder: StringBuilder,
        dimension: Float,
        key: Strings,
        usage: Usage,
        unit: String?,
        inline: Boolean
    ) {
        val isForHtml = usage == Usage.HTML
        val isForMail = usage == Usage.MAIL
        // Only inline entries in HTML or mail get the bullet prefix.
        if ((isForHtml || isForMail) && inline) {
            toBuilder.append(Model.instance().text(Strings.BULLET_SYMBOL))
            toBuilder.append(" ")
        }
        val line = StringBuilder(SupportHelpers.labelWithColon(Model.instance().text(key)))
            .append(" ")
            .toString()

        // Inline entries keep the plain label. Non-inline ones are bolded through HtmlBuilder for
        // HTML, left plain for mail and bolded through Model for cart and recap.
        val line1 =
            if (inline) line else if (isForHtml) HtmlBuilder.bold(
                line,
                isForHtml
            ) else if (isForMail) line else Model.instance()
                .formatText(
                    FormatType.BOLD,
                    line
                )
        toBuilder.append(line1)
        toBuilder.append(formattedDimension(dimension))
        // A null unit, as for door count, appends nothing after the number.
        if (unit != null) toBuilder.append(unit)
    }

    private fun formattedDimension(dimension: Float): String {
        // The float is widened exactly to double and rounded to two places with HALF_EVEN. For
        // example, 0.125f becomes 0.12, and 80f becomes 80.00 and then 80 once trailing zeros are
        // stripped.
        val roundedDimension = BigDecimal(dimension.toDouble())
            .setScale(2, RoundingMode.HALF_EVEN)
            .stripTrailingZeros()
        // toPlainString avoids the exponent form that stripTrailingZeros can produce, such as 8E+1
        // for 80.
        return roundedDimension.toPlainString()
    }
}
