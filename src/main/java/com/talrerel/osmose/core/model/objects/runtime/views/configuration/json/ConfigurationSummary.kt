/*
 * Builds a JSON summary of configurations as a "products" array, one object per configuration,
 * using kotlinx.serialization builders. Either summaryOf entry point builds a ConfigurationSummary
 * and calls generateSummary, which walks the configurations stored in SummaryParameters in
 * insertion order. For each one, writeConfiguration takes one of two paths: modular configurations
 * get one writeModule object per module, and the others write their shades and accessories through
 * addParts and writePart. Prices at every level go through putPrices, whose Priceable extensions
 * pick "total_" or "unit_" keys. The isForGenericQuote flag is shared by all writers and gates the
 * extra quote fields.
 */
package com.talrerel.osmose.core.model.objects.runtime.views.configuration.json

import com.talrerel.osmose.core.model.enums.prices.PriceDisplayMode
import com.talrerel.osmose.core.model.enums.prices.PromoPriceEnabling
import com.talrerel.osmose.core.model.enums.prices.TaxMode
import com.talrerel.osmose.core.model.enums.prices.UserPriceChoice
import com.talrerel.osmose.core.model.interfaces.Optionable
import com.talrerel.osmose.core.model.interfaces.Priceable
import com.talrerel.osmose.core.model.interfaces.Weightable
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.BaseTarget
import com.talrerel.osmose.core.model.objects.server.FCollection
import com.talrerel.osmose.core.model.objects.server.Structure
import extensions.putDecimal
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Helpers to generate a JSON object representing a preview of the given configurations, summary
 * style.
 */
internal class ConfigurationSummary
/**
 * Main constructor, set the parameters to be used in the resulting summary.
 */
    (
    private val summaryParameters: SummaryParameters,
) {
    /**
     * Class representing the parameters to be used when creating the summary.
     */
    @Suppress("UseDataClass")
    class SummaryParameters {
        /** A Lambda to be called before each encoding of a configuration */
        var beforeEach: (() -> Unit)? = null

        /** A Lambda to be called after each encoding of a configuration */
        var afterEach: (() -> Unit)? = null

        /** If true, add the extra fields needed for a generic quote */
        var isForGenericQuote = false

        /**
         * Appends each configuration with quantity 1 rather than replacing the list. Calls
         * therefore accumulate: setConfigurations([a, b]) followed by
         * setConfigurationsWithQuantity([(c, 3)]) gives three products, namely a×1, b×1 and c×3.
         */
        fun setConfigurations(configurations: List<Configuration>) {
            for (configuration in configurations) {
                configurationsWithQuantity.add(
                    Pair(
                        configuration,
                        1,
                    ),
                )
            }
        }

        /**
         * Appends the pairs exactly as given. Quantities are not checked, so a zero or negative
         * value is written unchanged into the product's "quantity" field.
         */
        fun setConfigurationsWithQuantity(configurations: List<Pair<Configuration, Int>>) {
            configurationsWithQuantity.addAll(configurations)
        }

        /**
         * Read once by generateSummary, so it must be filled before generation starts. The order
         * of the "products" array follows the order of this list, and duplicate configurations
         * each produce their own entry.
         */
        internal val configurationsWithQuantity = mutableListOf<Pair<Configuration, Int>>()
    }

    // Writes one JSON entry per surviving target. First the targets are filtered, then each
    // target's instances are mapped to base parts, and instances missing from the parts map are
    // dropped. Only parts visible in the recap are kept. A target whose three instances all
    // survive produces a single entry built from the first part, with quantity 3.
    private fun addParts(
        array: JsonArrayBuilder,
        targets: List<ConfigurableTarget>,
        parts: Map<PartInstance, BasePart<*, *>>,
        includeModularLocations: Boolean = true,
        targetFilter: (ConfigurableTarget) -> Boolean,
    ) {
        targets
            .asSequence()
            .filter(targetFilter)
            .filter { target ->
                val baseTarget = target.baseTarget
                // Every target passes when includeModularLocations is true. Only writeModule
                // passes false.
                if (includeModularLocations) {
                    true
                } else {
                    // Only AssemblyLocation targets can be dropped. The accessory placed on the
                    // parent structure at this location is looked up and handed to
                    // isModularLocation, and the target is kept when that returns false.
                    if (baseTarget is AssemblyLocation) {
                        val parentStructId = target.mainInstance().location().parentId
                        val parentAccessory: Accessory? =
                            target.mainConfiguration.accessoryOnParentAndLocation(
                                parentStructId,
                                baseTarget.id(),
                            )
                        return@filter !baseTarget.isModularLocation(
                            parentAccessory,
                        )
                    } else {
                        return@filter true
                    }
                }
            }.map {
                // The second condition removes modular accessories, but only when modular
                // locations are excluded. Otherwise only isVisibleInRecap matters.
                it.allInstances
                    .mapNotNull(fun(
                        it: PartInstance,
                    ): BasePart<*, *>? = parts[it])
                    .filter {
                        (
                            it.isVisibleInRecap &&
                                !(!includeModularLocations && it is Accessory && it.isModular())
                        )
                    }
            }
            .filter { it.isNotEmpty() }
            // Extract the minimum data we need to build to write a unique part
            .map { writePart(it.first(), it.drop(1)) }
            .forEach { array.add(it) }
    }

    // A null collection writes no "collection" key at all, rather than a JSON null.
    private fun putCollection(
        builder: JsonObjectBuilder,
        collection: FCollection?,
    ) {
        if (collection == null) {
            return
        }

        builder.putJsonObject("collection") {
            put("reference", collection.reference())
            put("name", collection.name())
        }
    }

    // Does nothing unless isForGenericQuote is set. It writes the external reference of the
    // selected option of the main optionable, if there is one.
    private fun putExternalReferences(
        builder: JsonObjectBuilder,
        optionable: Optionable,
        optionables: Collection<Optionable>,
    ) {
        if (!summaryParameters.isForGenericQuote) {
            return
        }

        val selectedOption = optionable.optionManager().selected()
        selectedOption.externalReference?.let {
            builder.put("external_reference", it)
        }

        // Include options
        val otherExternalReferences = mutableListOf<String>()
        // Collects the selected option's external reference from every listed optionable, skipping
        // nulls and keeping duplicates. The "extra_external_references" array is written only when
        // at least one reference was found.
        for (optionableInModule in optionables) {
            val moduleSelectedOptions = optionableInModule.optionManager().selected()
            moduleSelectedOptions.externalReference?.also { otherExternalReferences.add(it) }
        }
        if (otherExternalReferences.isNotEmpty()) {
            builder.putJsonArray("extra_external_references") {
                otherExternalReferences.forEach { add(it) }
            }
        }
    }

    /** Put various prices on the JSON builder */
    private fun putPrices(
        builder: JsonObjectBuilder,
        priceable: Priceable,
        total: Boolean,
    ) {
        // Put displayed price
        val displayed =
            priceable.withPriceDisplayMode<BigDecimal>(
                TaxMode.WITH_TAX,
                PriceDisplayMode.NOT_INCLUDED,
                PriceDisplayMode.NOT_INCLUDED,
                UserPriceChoice.DISABLED,
                null,
            ) { displayedPrice ->
                displayedPrice.putPricesIt(total, builder)
            }

        // Put crossed out price if relevant
        if (priceable.hasCrossedOutPrice()) {
            // Uses the same settings as the displayed price except that promo pricing is disabled,
            // which yields the price before promotion. It is written only when hasCrossedOutPrice
            // is true.
            priceable.withPriceDisplayMode(
                TaxMode.WITH_TAX,
                PriceDisplayMode.NOT_INCLUDED,
                PriceDisplayMode.NOT_INCLUDED,
                UserPriceChoice.DISABLED,
                PromoPriceEnabling.DISABLED,
            ) { crossedOutPrice ->
                crossedOutPrice.putCrossedOutPrices(total, builder)
            }
        }

        // Put vat
        if (displayed > BigDecimal.ZERO) {
            // VAT needs both a displayed price above zero and a non-null vatIfConsistent(). A zero
            // or negative price therefore never produces a VAT key. The displayed price is the
            // value returned by putPricesIt.
            val vat = priceable.vatIfConsistent()
            if (vat != null) {
                if (total) {
                    builder.put("total_vat", vat)
                } else {
                    builder.put("unit_vat", vat)
                }
            }
        }

        // Put extra prices if the summary should be for a generic quote
        if (!summaryParameters.isForGenericQuote) {
            // Everything below this point is written only for generic quotes.
            return
        }

        // With both display modes set to INCLUDED, the price with the two eco amounts folded in is
        // taken, tax included.
        priceable.withPriceDisplayMode(
            TaxMode.WITH_TAX,
            PriceDisplayMode.INCLUDED,
            PriceDisplayMode.INCLUDED,
            UserPriceChoice.DISABLED,
            null,
        ) { priceWithEco ->
            priceWithEco.putPricesWithEcoIt(total, builder)
        }

        // Same pair of display modes as the displayed price, but without tax.
        priceable.withPriceDisplayMode(
            TaxMode.WITHOUT_TAX,
            PriceDisplayMode.NOT_INCLUDED,
            PriceDisplayMode.NOT_INCLUDED,
            UserPriceChoice.DISABLED,
            null,
        ) { priceNt ->
            priceNt.putPricesNt(total, builder)
        }

        // Eco amounts included and tax excluded, the last of the four tax and eco combinations.
        priceable.withPriceDisplayMode(
            TaxMode.WITHOUT_TAX,
            PriceDisplayMode.INCLUDED,
            PriceDisplayMode.INCLUDED,
            UserPriceChoice.DISABLED,
            null,
        ) { priceWithEcoNt ->
            priceWithEcoNt.putPricesWithEcoNt(total, builder)
        }
    }

    // Builds one product object. Its "total_" prices come from the whole configuration, and its
    // "unit_" prices are added only on the non-modular path.
    private fun writeConfiguration(
        configuration: Configuration,
        quantity: Int,
        currency: String,
    ): JsonObject =
        buildJsonObject {
            val isModular = configuration.isModular()
            val furniture = configuration.furniture()

            put("is_modular", isModular)
            put("reference", configuration.reference())
            put("name", configuration.name())
            if (summaryParameters.isForGenericQuote) {
                put("external_name", configuration.externalName())
                put("internal_reference", configuration.furniture().internalReference())
            }
            put("quantity", quantity)
            // A null description or provider name is written as an empty string, so these keys are
            // present on every product.
            put("description", furniture.description() ?: "")
            put("provider_name", furniture.providerName() ?: "")
            put("currency", currency)
            configuration.mainPhoto()?.also { put("photo_url", it) }

            putPrices(this, configuration, true)

            if (isModular) {
                // The configuration is modular
                putJsonArray("modules") {
                    val modules = configuration.allModules()
                    // Modules are sorted by moduleIndexFromLeft, so the array lists them from
                    // lowest index to highest.
                    if (modules.size > 1) {
                        modules.sortBy { it.moduleIndexFromLeft() }
                    }
                    modules
                        .map { writeModule(configuration, it) }
                        .forEach { add(it) }
                }
            } else {
                putCollection(this, configuration.collection())

                putExternalReferences(
                    this,
                    furniture,
                    configuration.currentOptionables(),
                )
                // Uses total=false, so the furniture's "unit_" keys sit beside the configuration's
                // "total_" keys in the same object.
                putPrices(this, furniture, false)
                configuration.furniture().weight()?.also {
                    // Weights are rounded to three decimals with HALF_EVEN before becoming a
                    // Double. For example, 1.23456 becomes 1.235 and 2.0005 becomes 2.0.
                    put("weight", it.setScale(3, RoundingMode.HALF_EVEN).toDouble())
                }

                // Include any total weight informations
                configuration.weight()?.also {
                    put("total_weight", it.setScale(3, RoundingMode.HALF_EVEN).toDouble())
                }

                // The same target list feeds both arrays, split by isForShades. Each target's
                // parts therefore appear in either shades or accessories, never both.
                val allTargetsRecursive = configuration.targets.allTargets()
                putJsonArray("shades") {
                    addParts(
                        this,
                        allTargetsRecursive,
                        configuration.shades(),
                        targetFilter = { it.isForShades },
                    )
                }
                putJsonArray("accessories") {
                    addParts(
                        this,
                        allTargetsRecursive,
                        configuration.accessories(),
                        targetFilter = { !it.isForShades },
                    )
                }

                // Family fields are written for generic quotes only, and only on this non-modular
                // path.
                if (summaryParameters.isForGenericQuote) {
                    put("family", furniture.family())
                    put("subfamily", furniture.subfamily())
                }
            }
        }

    /**
     * Helper for assemblies, write informations about the given module.
     */
    private fun writeModule(
        configuration: Configuration,
        module: ModuleManager,
    ): JsonObject =
        buildJsonObject {
            // The module root is expected to be an Accessory or a Structure. Name, description,
            // photo and unit prices come from the accessory itself, or from the furniture when the
            // root is a structure.
            val accessoryOrStructure = module.moduleRootModifiable()
            val furniture = configuration.furniture()

            put("reference", accessoryOrStructure.reference())
            // Each module entry always has quantity 1. Repeated modules appear as separate
            // entries.
            put("quantity", 1)

            putCollection(this, configuration.collection())

            // External references use the accessory when the root is one. Otherwise they use the
            // furniture, together with the optionables belonging to this module.
            val obj = if (accessoryOrStructure is Accessory) accessoryOrStructure else furniture
            val optionables = module.optionablesablesOfModule()
            @Suppress("CAST_NEVER_SUCCEEDS")
            putExternalReferences(this, obj as Optionable, optionables)

            // When the root is neither an Accessory nor a Structure, no name, description, photo,
            // unit price or unit weight is written.
            if (accessoryOrStructure is Accessory) {
                put("name", accessoryOrStructure.name())
                if (summaryParameters.isForGenericQuote) {
                    put("external_name", accessoryOrStructure.externalName())
                }
                put("description", accessoryOrStructure.description() ?: "")
                accessoryOrStructure.photo()?.also { put("photo_url", it.url()) }

                putPrices(this, accessoryOrStructure, false)

                // Include any weight
                accessoryOrStructure.weight()?.also {
                    put("weight", it.setScale(3, RoundingMode.HALF_EVEN).toDouble())
                }
            } else if (accessoryOrStructure is Structure) {
                put("name", furniture.name())
                if (summaryParameters.isForGenericQuote) {
                    put("external_name", furniture.externalName())
                }
                // Unlike writeConfiguration, the description is passed through without a fallback
                // to an empty string.
                put("description", furniture.description())
                furniture.mainPhoto()?.also { put("photo_url", it) }

                putPrices(this, furniture, false)

                // Include any weight
                furniture.weight()?.also {
                    put("weight", it.setScale(3, RoundingMode.HALF_EVEN).toDouble())
                }
            }

            // Module totals are written with total=true after the unit prices, so one module
            // object carries both families of keys.
            putPrices(this, module, true)
            // Include any weight
            module.weight()?.also {
                put("total_weight", it.setScale(3, RoundingMode.HALF_EVEN).toDouble())
            }

            // Targets are limited to the modifiables of this module, so each module lists only its
            // own parts.
            val allTargetsRecursive =
                configuration.targets.allTargets(module.modifiablesOfModule())

            putJsonArray("accessories") {
                // Modular locations and modular accessories are left out of this module's
                // accessory list.
                addParts(
                    this,
                    allTargetsRecursive,
                    configuration.accessories(),
                    includeModularLocations = false,
                    targetFilter = { !it.isForShades },
                )
            }

            // Self-replacement targets are appended only after the accessories array is written.
            // They therefore contribute to shades only, and the list is changed in place.
            allTargetsRecursive += configuration.targets.selfReplacementTargets(
                module.moduleRootModifiable(),
            )
            putJsonArray("shades") {
                addParts(
                    this,
                    allTargetsRecursive,
                    configuration.shades(),
                    targetFilter = { it.isForShades },
                )
            }

            // Family and subfamily come from the accessory root when there is one, and from the
            // furniture otherwise.
            if (summaryParameters.isForGenericQuote) {
                put(
                    "family",
                    if (accessoryOrStructure is Accessory) accessoryOrStructure.family() else furniture.family(),
                )
                put(
                    "subfamily",
                    if (accessoryOrStructure is Accessory) {
                        accessoryOrStructure.subFamily()
                    } else {
                        furniture.subfamily()
                    },
                )
            }
        }

    /**
     * Helper to write information about the given part.
     */
    private fun writePart(
        part: BasePart<*, *>,
        extraParts: List<BasePart<*, *>>,
    ): JsonObject =
        buildJsonObject {
            // Describes a whole target group using only the first part. The other parts of the
            // group matter only for the count.
            put("reference", part.reference())
            put("name", part.name())
            put("description", part.description())
            part.photo()?.also { put("photo_url", it.url()) }

            putPrices(this, part, false)
            // The array is always written, and it is empty when the part has no categories.
            putJsonArray("price_categories") {
                for (category in part.categories()) {
                    add(category)
                }
            }

            // Weight is written only for parts that are Weightable and whose weight is non-null.
            // It uses the same three-decimal rounding as elsewhere.
            if (part is Weightable) {
                val weightable: Weightable = part
                weightable.weight()?.also {
                    put("weight", it.setScale(3, RoundingMode.HALF_EVEN).toDouble())
                }
            }

            // A part with two extra parts in its group gets quantity 3.
            put("quantity", extraParts.size + 1)

            // With no parent target, "target_name" and "targets" are omitted and "overridable"
            // falls back to false.
            val parentTarget = part.parentTarget<BaseTarget>()
            parentTarget?.also { baseTarget ->
                put("target_name", baseTarget.name())
                baseTarget.configTargets()?.also { targets ->
                    putJsonArray("targets") {
                        for (target in targets) {
                            add(target)
                        }
                    }
                }
            }

            // Generic-quote fields are written after the common ones. "overridable" follows the
            // parent target when one exists.
            if (summaryParameters.isForGenericQuote) {
                put("external_name", part.externalName())
                put("family", part.family())
                put("subfamily", part.subFamily())
                put("overridable", parentTarget?.overridable() ?: false)
            }
        }

    /**
     * Writes the "products" array of the summary into the given builder.
     */
    internal fun generateSummary(jsonBuilder: JsonObjectBuilder) {
        jsonBuilder.putJsonArray("products") {
            // A single CurrencyValidator serves every configuration in this run. Each product's
            // "currency" is whatever validateCurrency returns for it.
            val currencyValidator = CurrencyValidator(true)
            for (configurationAndQuantity in summaryParameters.configurationsWithQuantity) {
                val configuration = configurationAndQuantity.first
                val quantity = configurationAndQuantity.second

                // beforeEach runs just before each product is built, and afterEach runs only after
                // that product has been added. If writeConfiguration throws, afterEach is not
                // called for that product.
                summaryParameters.beforeEach?.invoke()
                val configBuilder =
                    writeConfiguration(
                        configuration,
                        quantity,
                        currencyValidator.validateCurrency(configuration),
                    )
                add(configBuilder)
                summaryParameters.afterEach?.invoke()
            }
        }
    }

    /**
     * Compute and put a total or per-unit price
     */
    private fun Priceable.putPricesIt(
        total: Boolean,
        builder: JsonObjectBuilder,
    ): BigDecimal {
        // Returns the price so that putPrices can decide whether to write VAT. Only the unit
        // branch writes "ecomobilier_code", with an empty string when the code is null.
        val price = price()
        if (total) {
            builder.putDecimal("total_price_it", price)
            builder.putDecimal("total_ecotax_it", ecotax())
            builder.putDecimal("total_ecomobilier_it", ecomobilier())
        } else {
            builder.putDecimal("unit_price_it", price)
            builder.putDecimal("unit_ecotax_it", ecotax())
            builder.putDecimal("unit_ecomobilier_it", ecomobilier())
            builder.put("ecomobilier_code", ecomobilierCode() ?: "")
        }
        return price
    }

    private fun Priceable.putPricesNt(
        total: Boolean,
        builder: JsonObjectBuilder,
    ) {
        // Called under WITHOUT_TAX, so it writes the same trio as putPricesIt. The differences are
        // the "_nt" suffix and the absence of an ecomobilier code.
        val price = price()
        if (total) {
            builder.putDecimal("total_price_nt", price)
            builder.putDecimal("total_ecotax_nt", ecotax())
            builder.putDecimal("total_ecomobilier_nt", ecomobilier())
        } else {
            builder.putDecimal("unit_price_nt", price)
            builder.putDecimal("unit_ecotax_nt", ecotax())
            builder.putDecimal("unit_ecomobilier_nt", ecomobilier())
        }
    }

    private fun Priceable.putPricesWithEcoIt(
        total: Boolean,
        builder: JsonObjectBuilder,
    ) {
        // Rounded to two decimals with HALF_EVEN, so 12.345 becomes 12.34 and 12.355 becomes
        // 12.36.
        val price = price()
        if (total) {
            builder.put(
                "total_price_with_eco_it",
                price.setScale(2, RoundingMode.HALF_EVEN).toDouble(),
            )
        } else {
            builder.put(
                "unit_price_with_eco_it",
                price.setScale(2, RoundingMode.HALF_EVEN).toDouble(),
            )
        }
    }

    private fun Priceable.putCrossedOutPrices(
        total: Boolean,
        builder: JsonObjectBuilder,
    ) {
        // The crossed-out price is computed with promo pricing disabled and rounded the same way
        // as the eco prices.
        val price = price()
        if (total) {
            builder.put(
                "total_crossed_out_price_it",
                price.setScale(2, RoundingMode.HALF_EVEN).toDouble(),
            )
        } else {
            builder.put(
                "unit_crossed_out_price_it",
                price.setScale(2, RoundingMode.HALF_EVEN).toDouble(),
            )
        }
        // Validity
        val promoValidityDates = promoValidityDates()
        // Each bound of the promo validity is written only when non-null, so one bound can appear
        // without the other.
        val from: Long? = promoValidityDates.first
        val to: Long? = promoValidityDates.second
        from?.also {
            if (total) {
                builder.put("total_price_valid_from", it)
            } else {
                builder.put("unit_price_valid_from", it)
            }
        }
        to?.also {
            if (total) {
                builder.put("total_price_valid_until", it)
            } else {
                builder.put("unit_price_valid_until", it)
            }
        }
    }

    private fun Priceable.putPricesWithEcoNt(
        total: Boolean,
        builder: JsonObjectBuilder,
    ) {
        val price = price()
        if (total) {
            builder.put(
                "total_price_with_eco_nt",
                price.setScale(2, RoundingMode.HALF_EVEN).toDouble(),
            )
        } else {
            builder.put(
                "unit_price_with_eco_nt",
                price.setScale(2, RoundingMode.HALF_EVEN).toDouble(),
            )
        }
    }

    // Both entry points build a fresh ConfigurationSummary from the given parameters.
    companion object {
        /**
         * Adds the "products" key to a builder supplied by the caller, which may already hold
         * other keys.
         */
        fun summaryOf(
            jsonObjectBuilder: JsonObjectBuilder,
            summaryParameters: SummaryParameters,
        ) {
            val summary = ConfigurationSummary(summaryParameters)
            summary.generateSummary(jsonObjectBuilder)
        }

        /**
         * Returns a new object whose only key is "products".
         */
        fun summaryOf(summaryParameters: SummaryParameters): JsonObject =
            buildJsonObject {
                val summary = ConfigurationSummary(summaryParameters)
                summary.generateSummary(this)
            }
    }
}
