/*
 * Lists the id of each project from JsonProjectProvider.allProjects as a one-column row, in list
 * order; a project without id gives a row holding null, and writeRow copies that value to column
 * 0.
 */
package app.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import json.JsonNode;
import kotlin.jvm.internal.Intrinsics;

public final class ProjectIdCursor extends RowCursor {
    public final JsonProjectProvider provider;

    public ProjectIdCursor(JsonProjectProvider jsonProjectProvider) {
        this.provider = jsonProjectProvider;
    }

    @Override
    public final void fillRows(ArrayList arrayList) {
        Iterator<JsonNode> it = ((List<JsonNode>) JsonProjectProvider.allProjects(this.provider)).iterator();
        while (it.hasNext()) {
            Map<Integer, Object> mapV = new LinkedHashMap();
            mapV.put(0, it.next().getLong("id"));
            arrayList.add(mapV);
        }
    }

    @Override
    public final void writeRow(RowCursor rowCursor, Map map) {
        Intrinsics.checkNotNullParameter(rowCursor, "output");
        Intrinsics.checkNotNullParameter(map, "input");
        // With one column per row, getColumnCount is 1 when at least one project exists and 0
        // otherwise.
        rowCursor.setInteger(0, map.get(0));
    }
}
