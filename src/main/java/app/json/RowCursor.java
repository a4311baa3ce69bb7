package app.json;

import app.datalayer.factory.DatabaseCursor;
import java.util.ArrayList;
import java.util.Map;
import kotlin.collections.CollectionsKt;

/**
 * Cursor backed by rows built on first use; each row maps column index to value.
 */
public abstract class RowCursor extends DatabaseCursor {
    public abstract void fillRows(ArrayList arrayList);

    public abstract void writeRow(RowCursor rowCursor, Map map);

    public final ArrayList<Map<Integer, Object>> rows = new ArrayList();
    /**
     * Starts at -1 so the first moveToNext lands on row 0.
     */
    public int index = -1;

    private boolean filled;

    public RowCursor() {
    }

    /** The rows, built on first use, once the subclass has set the fields fillRows reads. */
    private ArrayList<Map<Integer, Object>> rows() {
        if (!filled) {
            filled = true;
            fillRows(this.rows);
        }
        return this.rows;
    }

    @Override // app.datalayer.factory.DatabaseCursor
    public final void close() {
        this.rows.clear();
        this.index = -1;
    }

    @Override // app.datalayer.factory.DatabaseCursor
    public final int getColumnCount() {
        // Column count comes from the first row only; an empty cursor reports zero columns.
        Map map = (Map) CollectionsKt.firstOrNull(rows());
        if (map != null) {
            return map.size();
        }
        return 0;
    }

    @Override // app.datalayer.factory.DatabaseCursor
    public final void loadRow() {
        // Must follow a moveToNext that returned true; otherwise get throws for index -1 or past
        // the end.
        writeRow(this, (Map) rows().get(this.index));
    }

    @Override // app.datalayer.factory.DatabaseCursor
    public final boolean moveToNext() {
        int i = this.index + 1;
        this.index = i;
        // The index keeps advancing past the end, so every later call also returns false.
        return i < rows().size();
    }

    public final void setInteger(int i, Object obj) {
        getValues()[i] = obj;
    }

    public final void setNumber(int i, Object obj) {
        getValues()[i] = obj;
    }

    public final void setValue(int i, Object obj) {
        getValues()[i] = obj;
    }
}
