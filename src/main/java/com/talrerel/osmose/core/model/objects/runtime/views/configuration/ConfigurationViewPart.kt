/*
 * Wraps one shade or accessory part as a row of a configuration summary and renders its name,
 * quantity, reference, unit details, price and description as formatted text for the cart or
 * recap, or as HTML or mail text. The constructor records whether a shade's parent instance is
 * opaque and the shade's rotation offset, then registers the row's own parent label and instance.
 * Callers collapse identical rows by checking canBeMergedWith and then calling addCount, which
 * raises the quantity and adds the merged row's parent label and instance. displayCategoriesInName
 * switches every later name() call to the category-qualified name.
 */
package com.talrerel.osmose.core.model.objects.runtime.views.configuration

import com.google.common.base.Joiner
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.application.FormatType
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.TopBannerMode
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.BaseTarget
import com.talrerel.osmose.core.model.objects.server.Photo
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.objects.server.parts.categories.ShadeCategory
import com.talrerel.osmose.core.model.utils.parts.FloorLayout
import com.talrerel.osmose.core.model.utils.parts.PartsText
import app.util2.CommonUtils
import app.util2.HtmlBuilder
import app.util2.TextUtils2

/**
 * Any part type other than shade becomes an ACCESSORY row.
 */
class ConfigurationViewPart(
    usage: TopBannerMode,
    val part: BasePart<*, *>,
    configuration: Configuration
) : ConfigurationViewItem(
    if (part.partType() == ConfigurationPartType.shade) ConfigurationViewType.SHADE else ConfigurationViewType.ACCESSORY,
    usage,
    configuration
) {
    /**
     * Set only by displayCategoriesInName and read by rawNameInternal.
     */
    private var partNamesWithCategories = false

    /**
     * If true, the displayed quantity of this part is always 1.
     */
    private val usesFloorLayoutGeneration: Boolean = FloorLayout.usesFloorLayoutGeneration(configuration)
    /**
     * Holds one relationship instance per row folded into this one, starting with this part's own.
     */
    val allInstances: MutableList<PartInstance> = ArrayList()
    /**
     * A set, so rows merged from the same target show that label once; its iteration order decides
     * the order of labels in description().
     */
    private val parents = HashSet<String>()
    /**
     * Unlike parents, this keeps one entry per merged row that has a parent target, duplicates
     * included.
     */
    val parentTargets: MutableList<BaseTarget> = ArrayList()
    /**
     * Starts at 1 for this part and grows by one per addCount.
     */
    private var quantity: Int = 1
    /**
     * isDoubled and rotatedBy are fixed in init, as false and 0 for non-shades, and both take part
     * in merging and equality.
     */
    val isDoubled: Boolean
    val rotatedBy: Float

    init {
        val instance = part.relationship()
        val allLocation = instance.location()
        val targetInstanceId = allLocation.parentId
        if (part.partType() == ConfigurationPartType.shade) {
            // Opacity comes from the state of the instance this shade sits on, found through the
            // parentId of its location.
            isDoubled = configuration.instanceState(targetInstanceId).isOpaque
            rotatedBy = configuration.rotationOffset(part as Shade?).toFloat()
        } else {
            isDoubled = false
            rotatedBy = 0f
        }
        // The collections are declared above this block, so their initializers have already run
        // when addParent uses them here.
        addParent(this)
    }

    /**
     * Builds "Accessory (Target)" when both names exist, or just the one that exists; for example
     * accessory "Rail" on target "Window 2" gives "Rail (Window 2)", and with no accessory,
     * "Window 2". A blank accessory name counts as absent, and nothing is added to parents when
     * both are missing.
     */
    private fun addParent(part: ConfigurationViewPart) {
        val sb = StringBuilder(20)
        val parentAccessory: Accessory? = part.parentAccessory()
        if (parentAccessory != null) {
            val name = parentAccessory.name()
            if (name != null && !name.isBlank()) {
                sb.append(name)
            }
        }
        val parentTarget = part.part.parentTarget<BaseTarget>()
        if (parentTarget != null) {
            val name = parentTarget.name()
            if (name.isNotEmpty()) {
                val hasPrefix = sb.length > 0
                if (hasPrefix) {
                    sb.append(" (")
                }
                sb.append(name)
                if (hasPrefix) {
                    sb.append(')')
                }
            }
        }
        if (sb.length > 0) {
            parents.add(sb.toString())
        }
        // The same parent target is also kept as an object.
        val child: BaseTarget? = part.part.parentTarget()
        if (child != null) {
            parentTargets.add(child)
        }
        val instance = part.part.relationship()
        allInstances.add(instance)
    }

    /**
     * Looks up the accessory at the instance id that is the parent of this part's location;
     * addParent treats a null result as no accessory.
     */
    private fun parentAccessory(): Accessory? {
        val parentInstanceId = part.relationship().location().parentId
        return configuration.accessoryForInstanceId(parentInstanceId)
    }

    private fun rawNameInternal(): String {
        // With the flag set, a null category-qualified name throws.
        return if (partNamesWithCategories) part.nameWithCategories()!! else part.name()
    }

    // region Display

    fun name(): String {
        return rawNameInternal()
    }

    fun photo(): Photo? {
        return part.photo()
    }

    fun title(): String {
        val parentTarget = part.parentTarget<BaseTarget>() ?: return ""
        return parentTarget.name()
    }

    // endregion

    fun hasQuantity(): Boolean {
        // Always false under floor layout generation, since the displayed quantity is then 1.
        return displayedQuantity() > 1
    }

    fun quantity(usage: Usage): String {
        val sb = StringBuilder(20)
        return when (usage) {
            // Quantity 3 gives bold " (x3)" for the cart and bold "x3" otherwise; only HTML passes
            // true to the bold helper.
            Usage.CART -> Model.instance().formatText(FormatType.BOLD, sb.append(" (x").append(displayedQuantity()).append(")").toString())
            Usage.RECAP, Usage.HTML, Usage.MAIL -> HtmlBuilder.bold("x" + displayedQuantity(), usage === Usage.HTML)
        }
    }

    fun displayedQuantity(): Int {
        // Under floor layout generation the merged count is ignored.
        return if (usesFloorLayoutGeneration) 1 else quantity
    }

    fun reference(usage: Usage): String {
        return when (usage) {
            // Cart and recap put a bold short reference label before the reference; HTML and mail
            // put a line break and then an italic indented line with the bold full label.
            Usage.CART, Usage.RECAP -> StringBuilder(Model.instance().capitalizedWithColonAndFormat(Strings.RECAP_SHORT_REFERENCE, FormatType.BOLD)).append(" ").append(part.reference()).toString()
            Usage.HTML, Usage.MAIL -> {
                val html = usage === Usage.HTML
                val result = StringBuilder()
                HtmlBuilder.appendLineBreak(result, html)
                HtmlBuilder.appendItalic(
                    PART_INDENTATION +
                            HtmlBuilder.bold(Model.instance().capitalizedWithColon(Strings.RECAP_REFERENCE), html) +
                            " " +
                            part.reference(),
                    result,
                    html
                )
                result.toString()
            }
        }
    }

    /**
     * Only valid for shades, because the cast below throws for any other part; hasUnitDetails
     * checks the type first.
     */
    fun unitDetails(usage: Usage): String? {
        val prices = configuration.prices().parts()
        // Whether the unit details include a price follows the same rule as displayPrice.
        val withPrice = displayPrice()
        var result = prices.numberOfUnitsDetails(part as Shade, withPrice)
        when (usage) {
            Usage.CART, Usage.RECAP -> return result
            Usage.HTML, Usage.MAIL -> {
                val html = usage === Usage.HTML
                val html2 = StringBuilder()
                HtmlBuilder.appendLineBreak(html2, html)
                HtmlBuilder.appendItalic(PART_INDENTATION + result, html2, html)
                result = html2.toString()
            }
        }
        return result
    }

    fun displayPartPrice(): Boolean = displayPrice() && part.hasPrice()

    fun hasUnitDetails(): Boolean {
        // The type check comes first so the Shade cast is never reached for accessories.
        return (part.partType() == ConfigurationPartType.shade) && (part as Shade).hasUnitDetails(true)
    }

    fun family(): String {
        return part.family() ?: ""
    }

    fun hasReference(): Boolean {
        return part.reference()?.isNotEmpty() ?: false
    }

    fun hasPhoto(): Boolean {
        return part.photo() != null
    }

    fun price(usage: Usage): String {
        // A null price gives an empty string for every usage.
        var result = configuration.prices().parts().priceAsString(part) ?: return ""
        when (usage) {
            Usage.CART -> result = Model.instance().formatText(FormatType.ITALIC, result)
            Usage.RECAP -> result = result
            // Only HTML and mail append the ecotax, after a space, when one exists.
            Usage.HTML, Usage.MAIL -> {
                val html = usage === Usage.HTML
                val sb = StringBuilder()
                HtmlBuilder.appendItalic(result, sb, html)
                val ecotax = configuration.prices().parts().ecotaxAsString(part)
                if (ecotax != null) {
                    sb.append(" ").append(ecotax)
                }
                result = sb.toString()
            }
        }
        return result
    }

    fun hasDescription(): Boolean {
        // Tests the same three conditions that description() uses to add its sections.
        var result: Boolean = isDoubled || rotatedBy != 0f
        result = result || (!ModelConfiguration.arePartTargetsHidden && !parents.isEmpty())
        result = result || (part.description()?.isNotEmpty() ?: false)
        return result
    }

    /**
     * Joins up to three sections with line breaks: opacity and rotation on one line, then the "on"
     * list of parent labels, then the part's own description. For an opaque shade rotated by 90,
     * the first section is the opacity text, ", ", and the rotation text.
     */
    fun description(usage: Usage): String {
        val sb = StringBuilder(50)
        if (isDoubled) sb.append(Model.instance().text(Strings.RECAP_OPAQUE))
        if (rotatedBy != 0f) {
            if (sb.isNotEmpty()) sb.append(", ")
            sb.append(PartsText.shadeRotationAsText(rotatedBy))
        }
        if (!ModelConfiguration.arePartTargetsHidden && !parents.isEmpty()) {
            if (sb.isNotEmpty()) HtmlBuilder.appendLineBreak(sb, usage === Usage.HTML)
            val formattedParentTargets: String
            formattedParentTargets = when (usage) {
                // For the cart and recap, the labels are joined with ", " and cut to 80 characters
                // with the ellipsis symbol.
                Usage.CART, Usage.RECAP -> TextUtils2.truncateWithSuffix(
                    80,
                    Joiner.on(", ").join(parents),
                    Model.instance().text(Strings.ELLIPSIZE_SYMBOL)
                ).toString()
                Usage.HTML, Usage.MAIL -> {
                    // Labels A and B in HTML give "<br/>  - A<br/>  - B", a list that starts on a
                    // new line.
                    val listSeparator = if (usage === Usage.HTML) "<br/>" else "\n"
                    StringBuilder(listSeparator + "  - ")
                        .append(Joiner.on(listSeparator + "  - ").join(parents))
                        .toString()
                }
            }
            sb.append(Model.instance().capitalizedWithColon(Strings.RECAP_ON))
                .append(" ").append(formattedParentTargets)
        }
        if (part.description()?.isNotEmpty() == true) {
            if (sb.isNotEmpty()) HtmlBuilder.appendLineBreak(sb, usage === Usage.HTML)
            sb.append(part.description())
        }
        val result: String = when (usage) {
            Usage.CART, Usage.RECAP -> sb.toString()
            Usage.HTML, Usage.MAIL -> {
                val html = usage === Usage.HTML
                val html2 = StringBuilder()
                HtmlBuilder.appendLineBreak(html2, html)
                // In HTML and mail the whole description goes on a new italic line, preceded by a
                // space.
                HtmlBuilder.appendItalic(" $sb", html2, html)
                html2.toString()
            }
        }
        return result
    }

    /**
     * Prices can be hidden globally. Otherwise a shade's price shows only when the theme instance
     * does not stand for its price, and an accessory's only when the assembly theme has no priced
     * theme; the base rule must also allow it.
     */
    fun displayPrice(): Boolean {
        if (ModelConfiguration.arePriceDetailsHidden) {
            return false
        }
        val hideThemePrice: Boolean
        // Despite its name, hideThemePrice ends up true when the price may be shown.
        when (type) {
            ConfigurationViewType.SHADE ->
                hideThemePrice =
                    !configuration.themeInstance().standsForPriceOf(part)
            ConfigurationViewType.ACCESSORY ->
                hideThemePrice =
                    !configuration.assemblyThemeInstance().hasThemeWithPrice()
            else -> hideThemePrice = true
        }
        return super.displayPriceInternal() && hideThemePrice
    }

    fun createShadeExtraView(
        chooserCategories: List<ShadeCategory>,
        category: ShadeCategory?,
        configureCategory: ((ShadeCategory, Shade) -> Unit)?
    ): List<ConfigurationViewItem> {
        // No chooser is built for accessories, or when the banner mode does not show the shade
        // category chooser.
        if (type != ConfigurationViewType.SHADE) return emptyList()
        val result: MutableList<ConfigurationViewItem> = ArrayList()
        val shade = part as Shade
        if (!usage.displayShadeCategoryChooser) return result
        var categoryA: ShadeCategory? = null
        var categoryB: ShadeCategory? = null
        // At the first category or ancestor found in chooserCategories, the first two chooser
        // entries are copied, so the list must then hold at least two; configureCategory is
        // applied to the copies.
        for (c in shade.partCategoriesWithAllParents()) {
            if (chooserCategories.contains(c)) {
                categoryA = chooserCategories[0].copy()
                categoryB = chooserCategories[1].copy()
                if (configureCategory != null) {
                    configureCategory(categoryA, shade)
                    configureCategory(categoryB, shade)
                }
                break
            }
        }
        if (categoryA != null && categoryB != null) {
            val chooser =
                ConfigurationViewCategoryChooser(
                    usage,
                    configuration,
                    shade,
                    categoryA,
                    categoryB,
                    category ?: categoryA
                )
            result.add(chooser)
        }
        return result
    }

    /**
     * Adds exactly one per call whatever the child's own quantity, so a child that already
     * absorbed rows contributes only its own label and instance.
     */
    fun addCount(child: ConfigurationViewPart) {
        quantity++
        addParent(child)
    }

    /**
     * Rows merge when type, reference, price, opacity and rotation all match, and, for shades, the
     * surface to fill as well. Parent targets are not compared, so identical shades on two windows
     * merge into one row with quantity 2.
     */
    fun canBeMergedWith(another: ConfigurationViewPart): Boolean {
        if (another.type != type) return false
        if (!CommonUtils.equalsNullable(part.reference(), another.part.reference())) return false
        if (!CommonUtils.equalsNullable(part.price(), another.part.price())) return false
        if (!CommonUtils.equalsNullable(isDoubled, another.isDoubled)) return false
        if (!CommonUtils.equalsNullable(rotatedBy, another.rotatedBy)) return false
        if (type == ConfigurationViewType.ACCESSORY) return true
        if (type == ConfigurationViewType.SHADE) {
            return CommonUtils.equalsNullable(
                (part as Shade).surfaceToFill(),
                (another.part as Shade).surfaceToFill()
            )
        }
        return false
    }

    override fun compareToInternal(other: ConfigurationViewItem): Int {
        return ConfigurationViewItem.comparePartsAndCategories(usage, this, other)
    }

    /**
     * Throws if other is not a ConfigurationViewPart. Quantity counts, so a merged row differs
     * from an unmerged one, while parent labels are ignored.
     */
    override fun equalsInternal(other: ConfigurationViewItem): Boolean {
        val part = other as ConfigurationViewPart
        return CommonUtils.equalsNullable(this.part, part.part)
                && CommonUtils.equalsNullable(isDoubled, part.isDoubled)
                && CommonUtils.equalsNullable(rotatedBy, part.rotatedBy)
                && CommonUtils.equalsNullable(quantity, part.quantity)
    }

    override fun hashCodeInternal(): Int {
        // Hashes the same four fields that equalsInternal compares.
        return CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(0, part), isDoubled), rotatedBy), quantity)
    }

    fun displayCategoriesInName() {
        // Takes effect for every later name() call.
        partNamesWithCategories = true
    }

    fun isPhotoMirrorNeeded(): Boolean {
        return part.isPhotoMirrorNeeded
    }

    companion object {
        /**
         * Prefixed to the reference and unit detail lines in HTML and mail output.
         */
        private const val PART_INDENTATION = " "
    }
}
