/*
 * Maps one catalog-language link JSON object to a TableChange for catalog_lang_links holding a
 * single row, copying the server's id into _id and the catalog, language and fallback language ids
 * unchanged.
 */
package app.database.tables;

import androidx.annotation.NonNull;
import io.reactivex.rxjava3.functions.Function;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;

import java.util.ArrayList;
import java.util.List;

public final class CatalogLangLinkMapper implements Function<JsonObjectReader, TableChange> {
    public static final CatalogLangLinkMapper instance = new CatalogLangLinkMapper();

    @Override
    public TableChange apply(@NonNull final JsonObjectReader link) {
        final ContentValuesBuilder content = AdapterHelpers.newBuilderFor(link, "link");
        final List<ContentValuesBuilder> changes = new ArrayList<>();

        content.putId("_id", link.getLong("id"));
        content.putId("catalog_id", link.getLong("catalog_id"));
        content.putId("lang_id", link.getLong("lang_id"));
        content.putId("fallback_lang_id", link.getLong("fallback_lang_id"));

        changes.add(content);

        // Each call yields exactly one row, so a stream of n links gives n TableChange objects.
        return new TableChange("catalog_lang_links", changes);
    }
}
