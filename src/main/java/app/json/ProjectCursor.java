/*
 * Builds project rows from JsonProjectProvider.allProjects, with filter holding a Set of project
 * ids for kind 0 and a Long or null for other kinds. Kind 0 emits one two-column row per
 * configuration of each project whose id is in the set, pairing the configuration id with the
 * project id. Other kinds emit one five-column summary row per project, optionally limited to a
 * single id. writeRow copies those columns back under the same kind.
 */
package app.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import json.JsonNode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ProjectCursor extends RowCursor {
    public final int kind;
    public final JsonProjectProvider provider;
    /**
     * Typed Object because its type depends on kind; fillRows casts it to Set or Long, so a
     * mismatch throws ClassCastException.
     */
    public final Object filter;

    public ProjectCursor(JsonProjectProvider jsonProjectProvider, Object id, int kind) {
        this.kind = kind;
        this.provider = jsonProjectProvider;
        this.filter = id;
    }

    @Override
    public final void fillRows(ArrayList arrayList) {
        int kind = this.kind;
        Object obj = this.filter;
        JsonProjectProvider provider = this.provider;
        switch (kind) {
            case 0:
                for (JsonNode jsonNode : (List<JsonNode>) JsonProjectProvider.allProjects(provider)) {
                    Long id = jsonNode.getLong("id");
                    // A project without id passes null to contains, which matches only when the
                    // set holds null.
                    if (CollectionsKt.contains((Set) obj, id)) {
                        // Rows follow project order, then configuration order; a project with
                        // three configurations adds three rows sharing the same column 1.
                        Iterator<JsonNode> it = jsonNode.getFirstChild("configurations").getChildren().iterator();
                        while (it.hasNext()) {
                            Map<Integer, Object> mapV = new LinkedHashMap();
                            mapV.put(0, it.next().getLong("id"));
                            mapV.put(1, id);
                            arrayList.add(mapV);
                        }
                    }
                }
                break;
            default:
                Iterator<JsonNode> it2 = ((List<JsonNode>) JsonProjectProvider.allProjects(provider)).iterator();
                while (it2.hasNext()) {
                    JsonNode jsonNode = it2.next();
                    Map<Integer, Object> mapV2 = new LinkedHashMap();
                    Long l = jsonNode.getLong("id");
                    Long filterId = (Long) obj;
                    // A null filter keeps every project; otherwise equality decides, so a project
                    // with no id is skipped.
                    if (filterId != null && !Intrinsics.areEqual(filterId, l)) {
                        continue;
                    }
                    mapV2.put(0, l);
                    mapV2.put(1, jsonNode.getString("name"));
                    mapV2.put(2, jsonNode.getString("date"));
                    JsonCaptureProvider.helper.getClass();
                    JsonNode jsonNodeV = jsonNode.getFirstChild("environment");
                    Intrinsics.checkNotNullExpressionValue(jsonNodeV, "firstChild(...)");
                    mapV2.put(3, jsonNodeV.getString("environment_type"));
                    // Column 4 is always null but still put, so getColumnCount reports 5.
                    mapV2.put(4, null);
                    arrayList.add(mapV2);
                }
                return;
        }
    }

    /**
     * Kind 0 writes two columns and other kinds five, matching what fillRows put under the same
     * kind.
     */
    @Override // app.json.RowCursor
    public final void writeRow(RowCursor rowCursor, Map map) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(rowCursor, "output");
                Intrinsics.checkNotNullParameter(map, "input");
                rowCursor.setInteger(0, map.get(0));
                rowCursor.setInteger(1, map.get(1));
                break;
            default:
                Intrinsics.checkNotNullParameter(rowCursor, "output");
                Intrinsics.checkNotNullParameter(map, "input");
                rowCursor.setInteger(0, map.get(0));
                rowCursor.setValue(1, map.get(1));
                rowCursor.setValue(2, map.get(2));
                rowCursor.setValue(3, map.get(3));
                rowCursor.setValue(4, map.get(4));
                break;
        }
    }
}
