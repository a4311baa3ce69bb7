/*
 * Turns the JSON of one configuration into rows for a RowCursor: kind 0 gives one row per
 * accessory, kind 1 gives a single row for the configuration itself, and any other kind gives one
 * row per shade. fillRows finds the configuration node through
 * JsonConfigurationProvider.findConfiguration and builds one LinkedHashMap per row, keyed by
 * column index. writeRow later copies the map at the cursor's current position into the cursor's
 * value array. Both methods branch on the same final kind, so a row is always written by the
 * branch with the same column layout that built it.
 */
package app.json;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import json.JsonNode;
import kotlin.jvm.internal.Intrinsics;

/**
 * JsonConfigurationProvider creates these with kind 0 for accessories, 1 for the configuration and
 * 2 for shades; the three fields are final, so a cursor reads the same configuration the same way
 * each time its rows are built.
 */
public final class ConfigurationRowsCursor extends RowCursor {
    /**
     * Selects the row layout: 0 gives 14 accessory columns, 1 gives 20 configuration columns, and
     * every other value falls to the shade branch with 8 columns.
     */
    public final int kind;
    public final JsonConfigurationProvider provider;
    public final long entityId;

    /**
     * fillRows, run on the first read of a row, reads kind, provider and entityId.
     */
    public ConfigurationRowsCursor(JsonConfigurationProvider configurationStore, long configurationId, int kind) {
        this.kind = kind;
        this.provider = configurationStore;
        this.entityId = configurationId;
    }

    /**
     * Appends rows to the list it is given instead of returning one. When findConfiguration
     * returns null, or the node has no accessories or shades child, nothing is appended and the
     * cursor is empty.
     */
    @Override
    public final void fillRows(ArrayList arrayList) {
        int kind = this.kind;
        long entityId = this.entityId;
        JsonConfigurationProvider provider = this.provider;
        switch (kind) {
            case 0:
                JsonNode jsonNodeFindConfiguration = JsonConfigurationProvider.findConfiguration(provider, entityId);
                if (jsonNodeFindConfiguration != null) {
                    JsonNode child = jsonNodeFindConfiguration.getChild("accessories");
                    if (child != null) {
                        List<JsonNode> children = child.getChildren();
                        if (children == null) {
                            // Leaving the switch here ends the method the same way as the return
                            // below, with no rows added.
                            break;
                        }
                        for (JsonNode jsonNode : children) {
                            // LinkedHashMap keeps insertion order, so the entries sit in column
                            // order 0 to 13, and the map size is the column count getColumnCount
                            // reports, 14 here.
                            Map<Integer, Object> mapV = new LinkedHashMap();
                            mapV.put(0, jsonNode.getLong("relationship_id"));
                            mapV.put(1, jsonNode.getLong("accessory_id"));
                            mapV.put(2, jsonNode.getLong("parent_id"));
                            mapV.put(3, jsonNode.getLong("location_id"));
                            mapV.put(4, jsonNode.getString("location_internal_id"));
                            mapV.put(5, jsonNode.getString("location_internal_id_suffix"));
                            mapV.put(6, jsonNode.getLong("level"));
                            JsonNode jsonNodeV = jsonNode.getFirstChild("accessory_transformation");
                            // Kotlin's check throws a NullPointerException naming firstChild(...)
                            // when an accessory has no accessory_transformation; the exception
                            // leaves fillRows midway instead of skipping that accessory.
                            Intrinsics.checkNotNullExpressionValue(jsonNodeV, "firstChild(...)");
                            List<JsonNode> children2 = jsonNodeV.getFirstChild("position").getChildren();
                            Intrinsics.checkNotNullExpressionValue(children2, "asArray(...)");
                            // Exactly three elements go into columns 7, 8 and 9 in array order; a
                            // two-element array such as [1.0, 2.0] throws "Trying to read 2
                            // positions, expected 3".
                            if (children2.size() != 3) {
                                throw new IllegalArgumentException("Trying to read " + children2.size() + " positions, expected 3");
                            }
                            mapV.put(7, children2.get(0).getFloat());
                            mapV.put(8, children2.get(1).getFloat());
                            mapV.put(9, children2.get(2).getFloat());
                            List<JsonNode> children3 = jsonNodeV.getFirstChild("rotation").getChildren();
                            Intrinsics.checkNotNullExpressionValue(children3, "asArray(...)");
                            // Rotation needs exactly four elements, stored in columns 10 to 13 in
                            // array order; any other length throws before arrayList.add, so no
                            // partial row reaches the list.
                            if (children3.size() != 4) {
                                throw new IllegalArgumentException("Trying to read " + children3.size() + " rotations, expected 4");
                            }
                            mapV.put(10, children3.get(0).getFloat());
                            mapV.put(11, children3.get(1).getFloat());
                            mapV.put(12, children3.get(2).getFloat());
                            mapV.put(13, children3.get(3).getFloat());
                            arrayList.add(mapV);
                        }
                        return;
                    }
                }
                return;
            // Builds at most one row, read from the configuration node itself rather than from a
            // child array.
            case 1:
                JsonNode jsonNodeFindConfiguration2 = JsonConfigurationProvider.findConfiguration(provider, entityId);
                if (jsonNodeFindConfiguration2 != null) {
                    Map<Integer, Object> mapV2 = new LinkedHashMap();
                    mapV2.put(0, jsonNodeFindConfiguration2.getLong("id"));
                    mapV2.put(1, jsonNodeFindConfiguration2.getLong("furniture_id"));
                    // Column 2 is always null in this layout, as is column 13 below; both entries
                    // are still put, so the map keeps 20 entries and getColumnCount reports 20.
                    mapV2.put(2, null);
                    mapV2.put(3, jsonNodeFindConfiguration2.getString("date"));
                    JsonNode jsonNodeV2 = jsonNodeFindConfiguration2.getFirstChild("furniture_transformations");
                    Intrinsics.checkNotNullExpressionValue(jsonNodeV2, "firstChild(...)");
                    // Same three- and four-element rules as the accessory branch, but position
                    // lands in columns 4 to 6 and rotation in 7 to 10.
                    List<JsonNode> children4 = jsonNodeV2.getFirstChild("position").getChildren();
                    Intrinsics.checkNotNullExpressionValue(children4, "asArray(...)");
                    if (children4.size() != 3) {
                        throw new IllegalArgumentException("Trying to read " + children4.size() + " positions, expected 3");
                    }
                    mapV2.put(4, children4.get(0).getFloat());
                    mapV2.put(5, children4.get(1).getFloat());
                    mapV2.put(6, children4.get(2).getFloat());
                    List<JsonNode> children5 = jsonNodeV2.getFirstChild("rotation").getChildren();
                    Intrinsics.checkNotNullExpressionValue(children5, "asArray(...)");
                    if (children5.size() != 4) {
                        throw new IllegalArgumentException("Trying to read " + children5.size() + " rotations, expected 4");
                    }
                    mapV2.put(7, children5.get(0).getFloat());
                    mapV2.put(8, children5.get(1).getFloat());
                    mapV2.put(9, children5.get(2).getFloat());
                    mapV2.put(10, children5.get(3).getFloat());
                    // Columns 11 and 12 hold the theme ids and 14 to 19 the param_ fields, each
                    // read with the getter that matches its JSON type.
                    mapV2.put(11, jsonNodeFindConfiguration2.getLong("dressing_theme_id"));
                    mapV2.put(12, jsonNodeFindConfiguration2.getLong("assembly_theme_id"));
                    mapV2.put(13, null);
                    mapV2.put(14, jsonNodeFindConfiguration2.getString("param_type"));
                    mapV2.put(15, jsonNodeFindConfiguration2.getInteger("param_count"));
                    mapV2.put(16, jsonNodeFindConfiguration2.getInteger("param_door_width"));
                    mapV2.put(17, jsonNodeFindConfiguration2.getFloat("param_depth"));
                    mapV2.put(18, jsonNodeFindConfiguration2.getFloat("param_height"));
                    mapV2.put(19, jsonNodeFindConfiguration2.getFloat("param_width"));
                    arrayList.add(mapV2);
                    return;
                }
                return;
            // Reached for kind 2, which shadesCursor passes, and for any other value besides 0 and
            // 1.
            default:
                JsonNode jsonNodeFindConfiguration3 = JsonConfigurationProvider.findConfiguration(provider, entityId);
                if (jsonNodeFindConfiguration3 != null) {
                    JsonNode child2 = jsonNodeFindConfiguration3.getChild("shades");
                    if (child2 != null) {
                        List<JsonNode> children6 = child2.getChildren();
                        if (children6 == null) {
                            break;
                        }
                        for (JsonNode jsonNode2 : children6) {
                            Map<Integer, Object> mapV3 = new LinkedHashMap();
                            mapV3.put(0, jsonNode2.getLong("relationship_id"));
                            mapV3.put(1, jsonNode2.getLong("shade_id"));
                            mapV3.put(2, jsonNode2.getLong("zone_id"));
                            mapV3.put(3, jsonNode2.getString("material_ids"));
                            mapV3.put(4, jsonNode2.getLong("parent_id"));
                            JsonNode child3 = jsonNode2.getChild("opaque");
                            // A missing opaque or rotated child stores null instead of a boolean,
                            // so columns 5 and 6 can hold true, false or null.
                            mapV3.put(5, child3 != null ? child3.getBoolean() : null);
                            JsonNode child4 = jsonNode2.getChild("rotated");
                            mapV3.put(6, child4 != null ? child4.getBoolean() : null);
                            mapV3.put(7, jsonNode2.getFloat("rotation_offset"));
                            arrayList.add(mapV3);
                        }
                        return;
                    }
                }
                return;
        }
    }

    /**
     * RowCursor.loadRow calls this with the cursor itself and the map at the current index. Each
     * branch writes the same indices its fillRows branch puts, so adding a column means changing
     * both methods under the same kind.
     */
    @Override
    public final void writeRow(RowCursor rowCursor, Map map) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Kotlin's parameter checks throw when output or input is null, before any value
                // is written.
                Intrinsics.checkNotNullParameter(rowCursor, "output");
                Intrinsics.checkNotNullParameter(map, "input");
                // setInteger, setNumber and setValue all store the object unchanged at that index,
                // so the setter name records the column's kind of value but converts nothing.
                rowCursor.setInteger(0, map.get(0));
                rowCursor.setInteger(1, map.get(1));
                rowCursor.setInteger(2, map.get(2));
                rowCursor.setInteger(3, map.get(3));
                rowCursor.setValue(4, map.get(4));
                rowCursor.setValue(5, map.get(5));
                rowCursor.setInteger(6, map.get(6));
                rowCursor.setNumber(7, map.get(7));
                rowCursor.setNumber(8, map.get(8));
                rowCursor.setNumber(9, map.get(9));
                rowCursor.setNumber(10, map.get(10));
                rowCursor.setNumber(11, map.get(11));
                rowCursor.setNumber(12, map.get(12));
                rowCursor.setNumber(13, map.get(13));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(rowCursor, "output");
                Intrinsics.checkNotNullParameter(map, "input");
                // Columns 0 to 19, as readConfiguration reads them.
                rowCursor.setInteger(0, map.get(0));
                rowCursor.setInteger(1, map.get(1));
                rowCursor.setInteger(2, map.get(2));
                rowCursor.setValue(3, map.get(3));
                rowCursor.setNumber(4, map.get(4));
                rowCursor.setNumber(5, map.get(5));
                rowCursor.setNumber(6, map.get(6));
                rowCursor.setNumber(7, map.get(7));
                rowCursor.setNumber(8, map.get(8));
                rowCursor.setNumber(9, map.get(9));
                rowCursor.setNumber(10, map.get(10));
                rowCursor.setInteger(11, map.get(11));
                rowCursor.setInteger(12, map.get(12));
                rowCursor.setInteger(13, map.get(13));
                // Writing straight into getValues() has the same effect as the setters, which
                // assign that same slot.
                rowCursor.getValues()[14] = map.get(14);
                rowCursor.setNumber(15, map.get(15));
                rowCursor.setNumber(16, map.get(16));
                rowCursor.setNumber(17, map.get(17));
                rowCursor.setNumber(18, map.get(18));
                rowCursor.setNumber(19, map.get(19));
                return;
            default:
                Intrinsics.checkNotNullParameter(rowCursor, "output");
                Intrinsics.checkNotNullParameter(map, "input");
                // Columns 0 to 7; column 7 is the rotation offset.
                rowCursor.setInteger(0, map.get(0));
                rowCursor.setInteger(1, map.get(1));
                rowCursor.setInteger(2, map.get(2));
                rowCursor.setValue(3, map.get(3));
                rowCursor.setInteger(4, map.get(4));
                // Columns 5 and 6 may hold null, true or false and are copied as they are, like
                // the setters would.
                rowCursor.getValues()[5] = map.get(5);
                rowCursor.getValues()[6] = map.get(6);
                rowCursor.setNumber(7, map.get(7));
                return;
        }
    }
}
