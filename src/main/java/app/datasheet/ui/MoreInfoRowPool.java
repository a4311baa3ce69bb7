package app.datasheet.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The free rows of the datasheet's "more info" tab, by row type: rows taken off their column on a
 * new bind come back here and are given out again before any new row is inflated.
 */
public final class MoreInfoRowPool {
    private final Map<MoreInfoItemType, List<MoreInfoViewHolder>> free = new HashMap<>();

    /** Takes back a row view that left its column. */
    public void recycle(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof MoreInfoViewHolder)) return;
        MoreInfoViewHolder row = (MoreInfoViewHolder) tag;
        List<MoreInfoViewHolder> rows = free.get(row.type);
        if (rows == null) {
            rows = new ArrayList<>();
            free.put(row.type, rows);
        }
        rows.add(row);
    }

    /** A row of that type for the given column: a free one when there is one, else a new one. */
    public MoreInfoViewHolder obtain(ViewGroup parent, MoreInfoItemType type) {
        List<MoreInfoViewHolder> rows = free.get(type);
        if (rows != null && !rows.isEmpty()) {
            return rows.remove(rows.size() - 1);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(type.getViewId(), parent, false);
        return new MoreInfoViewHolder(view, type);
    }
}
