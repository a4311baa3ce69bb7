/*
 * Attaches shade categories to shades read from the cache database. fillCategories reads the
 * shade_cat_links rows of the given shades and asks readCategories for every linked category.
 * readCategories fetches rows in rounds until each parent chain is complete. build then turns
 * those rows into ShadeCategory objects, each parent before its child and each id once. Shades
 * that share an id all receive the same categories.
 */
package app.shade;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;
import app.util2.PhotoFitStyle;

import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.objects.server.parts.categories.ShadeCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;

/**
 * The shade categories of the catalog cache (CachedDataType.SHADE_CATEGORIES).
 */
public final class ShadeCategoryData extends CachedData {
    public ShadeCategoryData(DataLayer dataLayer) {
        super(dataLayer);
    }

    /**
     * Adds to each shade the categories it is linked to (shade_cat_links), each with its parents.
     */
    public void fillCategories(Collection<Shade> shades) {
        // With no shades there are no ids to look up, so no query is run.
        if (shades.isEmpty()) return;
        Map<Long, List<Shade>> byId = new HashMap<>();
        // Grouping by id lets several Shade objects with the same id share one link lookup.
        for (Shade shade : shades) byId.computeIfAbsent(shade.id(), id -> new ArrayList<>()).add(shade);
        Map<Long, Set<Long>> categoryIdsByShade = new HashMap<>();
        QueryBuilder links = QueryFactory.create(120);
        links.select("shade_cat_links", false, "part_id", "part_cat_id");
        links.from("shade_cat_links");
        links.whereIn("shade_cat_links", "part_id", byId.keySet());
        try (DatabaseCursor cursor = dataLayer.database.getCacheManager().getConnection()
                .rawQuery(links.toString(), ColumnType.LONG, ColumnType.LONG)) {
            while (cursor.moveToNext()) {
                categoryIdsByShade.computeIfAbsent(cursor.getLong(0), id -> new HashSet<>()).add(cursor.getLong(1));
            }
        }
        Set<Long> wanted = new HashSet<>();
        for (Set<Long> ids : categoryIdsByShade.values()) wanted.addAll(ids);
        Map<Long, ShadeCategory> categories = readCategories(wanted);
        for (Map.Entry<Long, Set<Long>> entry : categoryIdsByShade.entrySet()) {
            for (Shade shade : byId.get(entry.getKey())) {
                for (Long categoryId : entry.getValue()) {
                    ShadeCategory category = categories.get(categoryId);
                    // A linked id with no row in shade_categories yields no category and is
                    // skipped.
                    if (category != null) shade.partCategories().add(category);
                }
            }
        }
    }

    /**
     * The categories of ids, each built after its parents (read as well, up to the root).
     */
    private Map<Long, ShadeCategory> readCategories(Set<Long> ids) {
        Map<Long, Object[]> rows = new HashMap<>();
        Set<Long> missing = new HashSet<>(ids);
        // Each round reads the ids still missing and collects their parents not yet read; for a
        // wanted 7 whose parent 3 has no parent, round one reads 7 and asks for 3, and round two
        // reads 3 and finds none, ending the loop.
        while (!missing.isEmpty()) {
            QueryBuilder query = QueryFactory.create(160);
            query.select("shade_categories", false, "_id", "catalog_id", "parent_id", "name", "reference", "position", "photo_style");
            query.from("shade_categories");
            query.whereIn("shade_categories", "_id", missing);
            Set<Long> parents = new HashSet<>();
            try (DatabaseCursor cursor = dataLayer.database.getCacheManager().getConnection().rawQuery(query.toString(),
                    ColumnType.LONG, ColumnType.LONG, ColumnType.LONG, ColumnType.STRING, ColumnType.STRING, ColumnType.INT,
                    ColumnType.STRING)) {
                while (cursor.moveToNext()) {
                    Object[] row = {cursor.getLong(0), cursor.getLong(1), cursor.getNullableLong(2), cursor.getNullableString(3),
                        cursor.getNullableString(4), cursor.getInt(5), cursor.getNullableString(6)};
                    rows.put((Long) row[0], row);
                    if (row[2] != null && !rows.containsKey(row[2])) parents.add((Long) row[2]);
                }
            }
            // Removes any parent whose own row came later in the same round, so it is not queried
            // again; ids absent from the table fall out, because the next round asks only for the
            // parents found.
            parents.removeAll(rows.keySet());
            missing = parents;
        }
        Map<Long, ShadeCategory> built = new HashMap<>();
        for (Long id : rows.keySet()) build(id, rows, built);
        return built;
    }

    private ShadeCategory build(Long id, Map<Long, Object[]> rows, Map<Long, ShadeCategory> built) {
        ShadeCategory category = built.get(id);
        Object[] row = rows.get(id);
        // Returns the memoised category, or null when the id has no row, which leaves a child with
        // a null parent.
        if (category != null || row == null) return category;
        ShadeCategory.ShadeCategoryTempData data = new ShadeCategory.ShadeCategoryTempData();
        data.id = id;
        data.catalog = DataLayer.getCatalogData().getCatalogById((Long) row[1]);
        // The parent is built first so that the child's data holds the finished parent object.
        data.parent = row[2] == null ? null : build((Long) row[2], rows, built);
        // Null texts become empty strings, while position is taken as a non-null Integer.
        data.name = row[3] == null ? "" : (String) row[3];
        data.reference = row[4] == null ? "" : (String) row[4];
        data.position = (Integer) row[5];
        data.photoStyle = PhotoFitStyle.safeFromValue((String) row[6]);
        category = new ShadeCategory(data);
        built.put(id, category);
        return category;
    }
}
