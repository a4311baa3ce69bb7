/*
 * Cursor that never has rows: fillRows adds nothing, so the first moveToNext returns false and
 * getColumnCount is 0.
 */
package app.json;

import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyCursor extends RowCursor {
    @Override
    public final void fillRows(ArrayList arrayList) {
    }

    @Override
    public final void writeRow(RowCursor rowCursor, Map map) {
        Intrinsics.checkNotNullParameter(rowCursor, "output");
        Intrinsics.checkNotNullParameter(map, "input");
    }
}
