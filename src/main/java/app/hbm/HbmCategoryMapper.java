package app.hbm;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one HOME_BY_ME category JSON object to a row of categories: the HOME_BY_ME id is kept as the
 * reference (HbmTranslationMapper finds the row by it) and the position follows the arrival order.
 */
public final class HbmCategoryMapper implements Function<Object, TableChange> {
    public static final HbmCategoryMapper instance = new HbmCategoryMapper();

    @Override
    public TableChange apply(Object obj) {
        JsonObjectReader category = (JsonObjectReader) obj;
        ContentValuesBuilder row = new ContentValuesBuilder();
        Long id = category.getLong("id");
        Long parentId = category.getLong("parent_id");
        row.putId("_id", id);
        row.putId("parent_id", parentId);
        row.putString("name", category.getString("name"));
        row.putString("reference", id != null ? id.toString() : null);
        row.putBoolean("has_furnitures", category.getBoolean("has_furnitures", true));
        row.putBoolean("has_captures", false);
        row.putBoolean("has_predefined_projects", false);
        row.putBoolean("main_category", parentId == null);
        row.putInt("position", HbmCategorySync.nextPosition());
        List<ContentValuesBuilder> rows = new ArrayList<>();
        rows.add(row);
        return new TableChange("categories", rows);
    }
}
