/*
 * Produces one-column rows about the project whose id is entityId. Kinds 0 and 1 treat the
 * provider as a JsonCaptureProvider, search its projects for the first matching id and return
 * either the id of that project's environment room or the environment's server_capture value. Any
 * other kind treats it as a JsonProjectProvider and yields the id of each project that matches.
 * Because each branch casts the provider, its runtime class must fit the kind or a
 * ClassCastException is thrown.
 */
package app.json;

import asset.AssetDescriptor2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import json.JsonNode;
import kotlin.jvm.internal.Intrinsics;

public final class EnvironmentCursor extends RowCursor {
    public final int kind;
    /**
     * Declared as AssetDescriptor2 so both JsonCaptureProvider and JsonProjectProvider fit;
     * fillRows casts it according to kind.
     */
    public final AssetDescriptor2 provider;
    public final long entityId;

    /**
     * fillRows, run on the first read of a row, reads kind, provider and entityId.
     */
    public EnvironmentCursor(AssetDescriptor2 assetDescriptor2, long id, int kind) {
        this.kind = kind;
        this.provider = assetDescriptor2;
        this.entityId = id;
    }

    @Override
    public final void fillRows(ArrayList arrayList) {
        int kind = this.kind;
        long entityId = this.entityId;
        AssetDescriptor2 env = this.provider;
        switch (kind) {
            case 0:
                Iterator<JsonNode> iterator = ((List<JsonNode>) ProjectCompanion.projects(JsonCaptureProvider.dataOf((JsonCaptureProvider) env))).iterator();
                JsonNode room = null;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    JsonNode next = iterator.next();
                    Long l = next.getLong("id");
                    if (l != null && l.longValue() == entityId) {
                        JsonCaptureProvider.helper.getClass();
                        JsonNode jsonNodeV = next.getFirstChild("environment");
                        Intrinsics.checkNotNullExpressionValue(jsonNodeV, "firstChild(...)");
                        room = jsonNodeV.getFirstChild("room");
                        // Only the first project with a matching id is used; the break ends the
                        // search there.
                        break;
                    }
                }
                if (room != null) {
                    Map<Integer, Object> mapV = new LinkedHashMap();
                    Long l2 = room.getLong("id");
                    // checkNotNull throws when the room has no id, so such a room fails instead of
                    // giving a row holding null.
                    Intrinsics.checkNotNull(l2);
                    mapV.put(0, l2);
                    arrayList.add(mapV);
                    return;
                }
                // No matching project leaves room null and gives an empty cursor.
                return;
            case 1:
                Iterator<JsonNode> iterator2 = ((List<JsonNode>) ProjectCompanion.projects(JsonCaptureProvider.dataOf((JsonCaptureProvider) env))).iterator();
                Long l3 = null;
                while (true) {
                    if (!iterator2.hasNext()) {
                        break;
                    }
                    JsonNode next2 = iterator2.next();
                    Long l4 = next2.getLong("id");
                    if (l4 != null && l4.longValue() == entityId) {
                        JsonCaptureProvider.helper.getClass();
                        JsonNode jsonNodeV2 = next2.getFirstChild("environment");
                        Intrinsics.checkNotNullExpressionValue(jsonNodeV2, "firstChild(...)");
                        l3 = jsonNodeV2.getLong("server_capture");
                        break;
                    }
                }
                // A matching project without server_capture also leaves l3 null, so it gives no
                // row, just like a missing project.
                if (l3 != null) {
                    l3.longValue();
                    Map<Integer, Object> mapV2 = new LinkedHashMap();
                    mapV2.put(0, l3);
                    arrayList.add(mapV2);
                    return;
                }
                return;
            default:
                // Unlike kinds 0 and 1 this loop does not stop at the first match, so two projects
                // sharing an id give two identical rows.
                for (JsonNode jsonNode : (List<JsonNode>) JsonProjectProvider.allProjects((JsonProjectProvider) env)) {
                    Map<Integer, Object> mapV3 = new LinkedHashMap();
                    Long l5 = jsonNode.getLong("id");
                    if (l5 != null && entityId == l5.longValue()) {
                        mapV3.put(0, l5);
                        arrayList.add(mapV3);
                    }
                }
                return;
        }
    }

    /**
     * Every kind writes its single column at index 0; the setters differ only in name.
     */
    @Override // app.json.RowCursor
    public final void writeRow(RowCursor rowCursor, Map map) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(rowCursor, "output");
                Intrinsics.checkNotNullParameter(map, "input");
                rowCursor.setInteger(0, map.get(0));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(rowCursor, "output");
                Intrinsics.checkNotNullParameter(map, "input");
                rowCursor.setInteger(0, map.get(0));
                return;
            default:
                Intrinsics.checkNotNullParameter(rowCursor, "output");
                Intrinsics.checkNotNullParameter(map, "input");
                rowCursor.setValue(0, map.get(0));
                return;
        }
    }
}
