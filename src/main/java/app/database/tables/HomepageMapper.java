/*
 * Splits one homepage JSON object into two TableChange objects, emitted in order: homepages with
 * one row, then homepage_shortcuts with one row per entry of its shortcuts list. Unlike the other
 * mappers it returns a Flowable, so a caller has to flatten its output rather than map it one to
 * one.
 */
package app.database.tables;

import androidx.annotation.NonNull;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Flowable;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import app.util2.PhotoFitStyle;
import com.talrerel.osmose.android.adapters.AdapterHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomepageMapper implements Function<JsonObjectReader, Flowable> {
    public static final HomepageMapper instance = new HomepageMapper();

    @NonNull
    @Override
    public Flowable apply(@NonNull final JsonObjectReader current) {
        final List<ContentValuesBuilder> shortcuts = new ArrayList<>();
        final List<ContentValuesBuilder> pages = new ArrayList<>();

        final ContentValuesBuilder page = new ContentValuesBuilder();
        page.putId("_id", current.getLong("id"));

        page.putInt(current.getInt("position"), "position");
        page.put("name", current.getString("name"));
        pages.add(page);

        final List<Map<String, Object>> shortcutList = current.getList("shortcuts");

        // Each raw map is wrapped in its own JsonObjectReader and TranslatedItemData, so a
        // shortcut is read the same way as a top-level object.
        for (final Map<String, Object> att : shortcutList) {
            final ContentValuesBuilder shortcut = new ContentValuesBuilder();
            final JsonObjectReader shortcutMap = new JsonObjectReader(att, false);
            final TranslatedItemData t = BaseTable.factory.create(shortcutMap);

            shortcut.putId("_id", shortcutMap.getLong("id"));
            shortcut.put("subtitle", AdapterHelpers.transferHashed(t, "title", shortcut, "title", "subtitle"));
            // accept a photo style or use the default
            final String scale = shortcutMap.getString("photo_scale_policy", PhotoFitStyle.FIT_CENTER.serverValue());
            shortcut.put("photo_scale_policy", PhotoFitStyle.safeFromValue(scale).serverValue());
            shortcut.putId("category_id", AdapterHelpers.transferLong(shortcutMap, "homepage_id", shortcut, "homepage_id", "category_id"));
            shortcuts.add(shortcut);
        }

        // An empty shortcuts list still yields a homepage_shortcuts change, holding no rows.
        return Flowable.fromArray(new TableChange[]{
            new TableChange("homepages", pages),
            // There can be multiple shortcuts for each homepage
            new TableChange("homepage_shortcuts", shortcuts)
        });
    }
}
