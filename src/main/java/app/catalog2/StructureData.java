/*
 * Reads structure data from the catalog cache: a single structure by id, and the construction
 * targets of structures and parts. For each item, fillConstructionData first collects the server
 * ids of the item's model documents. It then runs one query for the zones linked to those
 * documents, with the item's dressing configuration, and one for the assembly locations, with the
 * item's assembly configuration. Each row is saved on the item as a target, and the item is then
 * marked ready so later calls skip it.
 */
package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;

import app.database4.DatabaseStatement;

import com.talrerel.osmose.core.model.enums.assembly.LocationOrientation;
import com.talrerel.osmose.core.model.enums.shades.ShadeOpacityStyle;
import com.talrerel.osmose.core.model.enums.shades.ShadeRotationStyle;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation;
import com.talrerel.osmose.core.model.objects.server.AssemblyTags;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Document;
import com.talrerel.osmose.core.model.objects.server.Structure;
import com.talrerel.osmose.core.model.objects.server.Zone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;

/**
 * The structures of the catalog cache (CachedDataType.STRUCTURES).
 */
public final class StructureData extends CachedData {
    public StructureData(DataLayer dataLayer) {
        super(dataLayer);
    }

    /**
     * The structure of the id as stored (the columns StructureMapper fills), with its documents;
     * null when there is none.
     */
    public Structure structure(long id) {
        QueryBuilder query = QueryFactory.create(300);
        query.select("structures", false, "_id", "name", "price", "catalog_id", "reference", "surface", "opacity_style",
            "rotation_style", "is_room", "support", "transformation", "is_shelf", "needs_shelf", "incl_in_dim", "ext_clic");
        query.from("structures");
        query.whereEquals(id, "structures", "_id");
        try (DatabaseCursor cursor = dataLayer.database.getCacheManager().getConnection().rawQuery(query.toString(),
                ColumnType.LONG, ColumnType.STRING, ColumnType.BIG_DECIMAL, ColumnType.INT, ColumnType.STRING,
                ColumnType.BIG_DECIMAL, ColumnType.STRING, ColumnType.STRING, ColumnType.BOOLEAN, ColumnType.INT,
                ColumnType.INT, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN)) {
            // Only the first row is read; when no row has the id, the method returns null before
            // any documents are looked up.
            if (!cursor.moveToNext()) return null;
            Structure.StructureTempData data = new Structure.StructureTempData();
            data.id = cursor.getLong(0);
            // Name, price, reference and surface are set only when their column is not null, so
            // otherwise the StructureTempData defaults remain.
            if (cursor.getString(1) != null) data.name = cursor.getString(1);
            if (cursor.getBigDecimal(2) != null) data.price = cursor.getBigDecimal(2);
            data.catalogId = cursor.getInt(3);
            if (cursor.getString(4) != null) data.reference = cursor.getString(4);
            if (cursor.getBigDecimal(5) != null) data.surface = cursor.getBigDecimal(5);
            data.shadeOpacityStyle = ShadeOpacityStyle.safeFromValue(cursor.getString(6));
            data.shadeRotationStyle = ShadeRotationStyle.safeFromValue(cursor.getString(7));
            data.isRoom = cursor.getBoolean(8);
            // The support is decoded from its integer column by Structure.supportFromDBFlag, while
            // transformation is kept as the raw integer.
            data.support = Structure.supportFromDBFlag(cursor.getInt(9));
            data.transformations = cursor.getInt(10);
            data.isShelf = cursor.getBoolean(11);
            data.needsShelf = cursor.getBoolean(12);
            data.isIncludedInDimensions = cursor.getBoolean(13);
            data.extendClickableArea = cursor.getBoolean(14);
            Structure structure = new Structure(data);
            // add receives the finished structure, so it runs after the constructor and before the
            // structure is returned.
            DataLayer.getDocumentData().add(structure);
            return structure;
        }
    }

    /**
     * Gives each part its construction data, once: the zones (shade targets) and assembly locations
     * (accessory targets) linked to its model documents, with their settings for the part's
     * dressing and assembly; then marks the data ready.
     */
    public void fillConstructionData(Collection<? extends Modifiable> items, Catalog catalog) {
        // One cache connection serves every query of the loop.
        DatabaseStatement db = dataLayer.database.getCacheManager().getConnection();
        for (Modifiable item : items) {
            // Null items and items already marked ready are passed over, so calling this again
            // with the same items queries only those not yet filled.
            if (item == null || item.isConstructionDataReady()) continue;
            // Every item must be a Structure or a BasePart; any other Modifiable fails this cast
            // with a ClassCastException.
            List<Document> models = item instanceof Structure ? ((Structure) item).models() : ((BasePart<?, ?>) item).models();
            // One placeholder and one string argument per model document server id, shared by both
            // queries below: models 12 and 30 give "?,?" and ["12", "30"].
            List<String> args = new ArrayList<>();
            StringBuilder in = new StringBuilder();
            for (Document model : models) {
                in.append(in.length() == 0 ? "?" : ",?");
                args.add(String.valueOf(model.serverId()));
            }
            // An item with no model documents has no targets to read. It is marked ready at once,
            // which also keeps an empty IN list out of the SQL.
            if (args.isEmpty()) {
                item.setConstructionDataReady();
                continue;
            }
            // Both container ids are read before either query: the dressing id selects zone
            // configurations, the assembly id selects location configurations.
            Long dressingId = item.containerId(Modifiable.ModifiableType.SHADES);
            Long assemblyId = item.containerId(Modifiable.ModifiableType.ACCESSORIES);
            // The dressing id goes first because its placeholder, in the JOIN, comes before the IN
            // placeholders of the WHERE clause. A null id is bound as -1, so when no configuration
            // row has that dressing id, the configuration columns come back null.
            List<String> zoneArgs = new ArrayList<>(Collections.singletonList(String.valueOf(dressingId == null ? -1L : dressingId)));
            zoneArgs.addAll(args);
            // DISTINCT makes a zone linked to several of the model documents come back once, and
            // the LEFT JOIN keeps zones that have no configuration for this dressing. Rows come in
            // zone position order.
            try (DatabaseCursor cursor = db.rawQuery("SELECT DISTINCT z._id, z.name, z.guidance, z.material_ids, z.position, z.config_target,"
                    + " z.rotation_increment, z.v_in_r, z.l_u_p_c, c.override, c.filterable, c.auto_apply_everywhere, c.auto_add, c.m_t,"
                    + " c.l_t_s_t, c.a_a_on_mod FROM zone_link l JOIN zones z ON z._id = l.zone_id"
                    + " LEFT JOIN dressing_configuration c ON c.zone_id = z._id AND c.dressing_id = ?"
                    + " WHERE l.document_id IN (" + in + ") ORDER BY z.position",
                    zoneArgs.toArray(new String[0]), ColumnType.LONG, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING,
                    ColumnType.INT, ColumnType.STRING, ColumnType.BIG_DECIMAL, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN,
                    ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN)) {
                while (cursor.moveToNext()) {
                    Zone.ZoneTempData data = new Zone.ZoneTempData();
                    data.id = cursor.getLong(0);
                    data.name = cursor.getString(1);
                    data.guidance = cursor.getNullableString(2);
                    data.materialIds = Zone.materialIdsFromString(cursor.getString(3));
                    data.position = cursor.getInt(4);
                    data.configTarget = cursor.getNullableString(5);
                    Float rotationIncrement = cursor.getNullableFloat(6);
                    // A zero increment means no rotation increment
                    data.rotationIncrement = rotationIncrement == null || rotationIncrement != 0f ? rotationIncrement : null;
                    data.isVisibleInRecap = cursor.getBoolean(7);
                    data.isLinkedUsingPriceCategories = cursor.getBoolean(8);
                    data.overridable = cursor.getBoolean(9);
                    data.filterable = cursor.getBoolean(10);
                    data.autoApplyEverywhere = cursor.getBoolean(11);
                    data.autoAddOnTheme = cursor.getBoolean(12);
                    data.isMasterTarget = cursor.getBoolean(13);
                    data.isLinkedToSimilarTargets = cursor.getBoolean(14);
                    data.autoApplyOnModule = cursor.getBoolean(15);
                    // Every zone carries the catalog passed in, not one read from the cache.
                    data.catalog = catalog;
                    // Zones are saved as SHADES targets, in position order.
                    item.saveTarget(Modifiable.ModifiableType.SHADES, new Zone(data), false);
                }
            }
            // Same ordering rule as for zones: the assembly id fills the JOIN placeholder ahead of
            // the model ids, and a null id is bound as -1.
            List<String> locationArgs = new ArrayList<>(Collections.singletonList(String.valueOf(assemblyId == null ? -1L : assemblyId)));
            locationArgs.addAll(args);
            // The mirror columns come from the link row and are part of the DISTINCT. So one
            // location linked to two documents with different mirroring returns two rows and is
            // saved twice.
            try (DatabaseCursor cursor = db.rawQuery("SELECT DISTINCT a._id, a.name, a.guidance, a.zones_guidance, a.internal_id, a.tags,"
                    + " a.position, a.config_target, a.v_in_r, a.orientation, c.override, c.filterable, c.auto_apply_everywhere, c.auto_add,"
                    + " c.removable, c.rotatable, c.allow_parent_rotation, c.allow_shade_panel, c.m_t, c.l_t_s_t, c.a_a_on_mod,"
                    + " l.m_x, l.m_y, l.m_z FROM assembly_location_link l JOIN assembly_locations a ON a._id = l.location_id"
                    + " LEFT JOIN assembly_configuration c ON c.location_id = a._id AND c.assembly_id = ?"
                    + " WHERE l.document_id IN (" + in + ") ORDER BY a.position",
                    locationArgs.toArray(new String[0]), ColumnType.LONG, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING,
                    ColumnType.STRING, ColumnType.STRING, ColumnType.INT, ColumnType.STRING, ColumnType.BOOLEAN, ColumnType.STRING,
                    ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN,
                    ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.BOOLEAN,
                    ColumnType.BOOLEAN, ColumnType.BOOLEAN)) {
                while (cursor.moveToNext()) {
                    AssemblyLocation.LocationTempData data = new AssemblyLocation.LocationTempData();
                    data.id = cursor.getLong(0);
                    data.name = cursor.getString(1);
                    data.guidance = cursor.getNullableString(2);
                    data.zonesGuidance = cursor.getNullableString(3);
                    data.internalId = cursor.getString(4);
                    data.tags = AssemblyTags.tagsFromString(cursor.getString(5));
                    data.position = cursor.getInt(6);
                    data.configTarget = cursor.getNullableString(7);
                    data.isVisibleInRecap = cursor.getBoolean(8);
                    data.orientation = LocationOrientation.fromValue(cursor.getNullableString(9), (LocationOrientation) null);
                    data.overridable = cursor.getBoolean(10);
                    data.filterable = cursor.getBoolean(11);
                    data.autoApplyEverywhere = cursor.getBoolean(12);
                    data.autoAddOnTheme = cursor.getBoolean(13);
                    data.removable = cursor.getBoolean(14);
                    data.rotatable = cursor.getBoolean(15);
                    data.allowParentRotation = cursor.getBoolean(16);
                    data.allowShadePanel = cursor.getBoolean(17);
                    data.isMasterTarget = cursor.getBoolean(18);
                    data.isLinkedToSimilarTargets = cursor.getBoolean(19);
                    data.autoApplyOnModule = cursor.getBoolean(20);
                    // Indexes 21 to 23 are the link's m_x, m_y and m_z columns.
                    data.isMirroringXAxis = cursor.getBoolean(21);
                    data.isMirroringYAxis = cursor.getBoolean(22);
                    data.isMirroringZAxis = cursor.getBoolean(23);
                    data.catalog = catalog;
                    // Locations are saved as ACCESSORIES targets, in position order.
                    item.saveTarget(Modifiable.ModifiableType.ACCESSORIES, new AssemblyLocation(data), false);
                }
            }
            // The item is marked ready only after both queries complete; if one throws, the item
            // stays unmarked and the targets already saved remain on it.
            item.setConstructionDataReady();
        }
    }
}
