/*
 * Reads accessories from the catalog cache database and turns each row into an Accessory linked to
 * a configuration. accessory() maps one row field by field into AccessoryTempData, using cursor
 * helpers that turn missing columns and SQL nulls into null. findCompatible first queries the ids
 * of the configuration's catalog in position order, then loads each id through accessory() and
 * passes the list to fill. fill and prepare attach linked data through other stores of the same
 * data layer.
 */
package app.catalog2

import android.database.Cursor
import app.datalayer.factory.CachedData
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.model.furniture.ProductType
import com.talrerel.osmose.core.model.enums.FillMode
import com.talrerel.osmose.core.model.enums.shades.ShadeOpacityStyle
import com.talrerel.osmose.core.model.enums.shades.ShadeRotationStyle
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.Catalog
import java.math.BigDecimal

/**
 * The accessories of the catalog cache, held by the data layer (CachedDataType.ACCESSORIES).
 */
class AccessoryData(dataLayer: DataLayer) : CachedData(dataLayer) {

    /**
     * The accessory of that id placed at the given instance, location and compatibility, linked to
     * the configuration; null when the catalog has no such accessory.
     */
    fun accessory(
        configuration: Configuration,
        accessoryId: Long,
        instanceId: Long?,
        location: PartInstance.PartLocation,
        compatibility: PartInstance.PartCompatibility,
    ): Accessory? {
        // The !! throws a NullPointerException if the cache has no open connection.
        val db = dataLayer.database.cacheManager.connection!!
        // The id is bound as a string parameter; use closes the cursor on every exit, including
        // the early return null.
        return db.database.rawQuery("SELECT * FROM accessories WHERE _id = ?", arrayOf(accessoryId.toString())).use { c ->
            if (!c.moveToNext()) return null
            // The temporary data collects every column before the Accessory is built from it in
            // one step.
            val data = Accessory.AccessoryTempData()
            data.id = c.getLong(c.getColumnIndexOrThrow("_id"))
            // Name, description, reference and internal reference fall back to an empty string;
            // the other text columns stay null when absent.
            data.name = c.text("name") ?: ""
            data.externalName = c.text("e_name")
            data.description = c.text("description") ?: ""
            data.categoriesAsString = c.text("categories")
            // Decimal columns are read as text and parsed, so a stored 12.5 becomes BigDecimal
            // 12.5; text that is not a number throws NumberFormatException.
            data.price = c.decimal("price")
            data.ecotax = c.decimal("ecotax")
            data.vat = c.decimal("vat")
            data.ecomobilierCode = c.text("ecom_c")
            data.ecomobilier = c.decimal("ecom")
            data.costPrice = c.decimal("cost_p")
            // A null catalog_id leaves the catalog null; otherwise the catalog is resolved through
            // the catalog data.
            data.catalog = c.number("catalog_id")?.let { dataLayer.getCatalogData().getCatalogById(it) }
            data.reference = c.text("reference") ?: ""
            data.internalReference = c.text("internal_reference") ?: ""
            data.referencePattern = c.text("ref_pattern")
            data.configChoice = c.text("config_choice")
            data.family = c.text("family")
            data.subFamily = c.text("subfamily")
            // A missing position counts as 0.
            data.position = c.number("position")?.toInt() ?: 0
            data.typeId = c.number("p_type")
            // Flags are true for any non-zero number, so 2 reads as true, and false when null or
            // absent.
            data.isBusinessItem = c.flag("is_business")
            data.isVisibleInRecap = c.flag("v_in_r")
            data.mirroredName = c.text("m_name")
            data.mirroredReference = c.text("m_c_ref")
            data.commercialDescription = c.text("c_desc")
            data.technicalDescription = c.text("t_desc")
            data.productAdvantages = c.text("p_advantages")
            data.isModular = c.flag("is_modular")
            data.isEmpty = c.flag("is_empty")
            data.isIncludedInDimensions = c.flag("incl_in_dim")
            data.extendClickableArea = c.flag("ext_clic")
            data.isSelectable = c.flag("is_select")
            data.typeFromClassifier = ProductType.safeFromValue(c.text("classifier"))
            // Surface and the coordinates below default to zero; weight and the starting prices
            // stay null when empty.
            data.surface = c.decimal("surface") ?: BigDecimal.ZERO
            data.weight = c.decimal("weight")
            data.shadeOpacityStyle = ShadeOpacityStyle.safeFromValue(c.text("opacity_style"))
            data.shadeRotationStyle = ShadeRotationStyle.safeFromValue(c.text("rotation_style"))
            with(data.volumeCheckerTempData) {
                sizeX = c.decimal("volume_checker_x")
                sizeY = c.decimal("volume_checker_y")
                sizeZ = c.decimal("volume_checker_z")
                offsetX = c.decimal("volume_checker_offset_x")
                offsetY = c.decimal("volume_checker_offset_y")
                offsetZ = c.decimal("volume_checker_offset_z")
            }
            // Only whether the anchor id is present is kept, not its value.
            data.hasIncrementalAnchorId = c.text("incremental_anchor_id") != null
            data.x = c.decimal("x") ?: BigDecimal.ZERO
            data.y = c.decimal("y") ?: BigDecimal.ZERO
            data.z = c.decimal("z") ?: BigDecimal.ZERO
            data.startingPrice = c.decimal("st_p")
            data.startingEcomobilier = c.decimal("st_em")
            data.startingEcotax = c.decimal("st_et")
            data.startingPromoPrice = c.decimal("st_pr_p")
            // findCompatible passes a null instanceId here.
            data.relationship = PartInstance.from(instanceId, location, compatibility)
            // This last expression is the result of use and of the function; the accessory is
            // linked before it is returned.
            Accessory(data).also { it.linkTo(configuration) }
        }
    }

    /**
     * The accessories of the configuration's catalog, in position order, placed at the location
     * with the compatibility and filled according to [fillMode].
     */
    fun findCompatible(
        configuration: Configuration,
        location: PartInstance.PartLocation,
        compatibility: PartInstance.PartCompatibility,
        fillMode: FillMode,
    ): List<Accessory> {
        val catalog = configuration.requireCatalog()
        val db = dataLayer.database.cacheManager.connection!!
        // The ids are collected and their cursor closed before any accessory is read, so each
        // accessory costs its own query: three ids make four queries in all.
        val ids = db.database.rawQuery(
            "SELECT _id FROM accessories WHERE catalog_id = ? ORDER BY position",
            arrayOf(catalog.id.toString()),
        ).use { c -> ArrayList<Long>().also { while (c.moveToNext()) it.add(c.getLong(0)) } }
        // An id for which accessory returns null is dropped, so the list can be shorter than ids
        // while keeping position order.
        val accessories = ids.mapNotNull { accessory(configuration, it, null, location, compatibility) }
        // fill changes the accessories in place; the same list is returned.
        fill(accessories, catalog, fillMode)
        return accessories
    }

    /** Makes read accessories ready to be displayed: their documents, then their construction data. */
    fun prepare(accessories: Collection<Accessory>, catalog: Catalog) {
        // Documents are added before construction data; unlike fill, prepare attaches no tags,
        // option items or options.
        dataLayer.getDocumentData().add(accessories)
        dataLayer.getStructureData().fillConstructionData(accessories, catalog)
    }

    /**
     * Fills the accessories with their linked data, according to [fillMode]: documents, tags and
     * option items for FillMode.ALL, construction data and options for every mode but NOTHING.
     */
    fun fill(accessories: Collection<Accessory>, catalog: Catalog, fillMode: FillMode) {
        // The three flag checks are independent and run in this order.
        if (fillMode.fillOther) {
            dataLayer.getDocumentData().add(accessories)
            dataLayer.getTagData().attachTags(accessories)
            (dataLayer.getData(CachedDataType.OPTION_ITEMS) as OptionItemData).fill(TargetType.ACCESSORY, accessories)
        }
        if (fillMode.fillConstructionData) {
            dataLayer.getStructureData().fillConstructionData(accessories, catalog)
        }
        if (fillMode.fillOptions) {
            dataLayer.getOptionData().add(accessories)
        }
    }

    /**
     * getColumnIndex returns -1 for a missing column, so an absent column gives null here instead
     * of the exception getColumnIndexOrThrow would raise.
     */
    private fun Cursor.text(column: String): String? =
        getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getString(it) }

    private fun Cursor.number(column: String): Long? =
        getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getLong(it) }

    /**
     * Parsing goes through text, so an absent or null column gives null rather than an error.
     */
    private fun Cursor.decimal(column: String): BigDecimal? = text(column)?.let { BigDecimal(it) }

    private fun Cursor.flag(column: String): Boolean = (number(column) ?: 0L) != 0L
}
