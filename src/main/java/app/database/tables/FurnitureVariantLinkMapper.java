/*
 * Maps one server link record between a furniture and one of its variants into a single row of
 * furniture_variants_link, wrapped as a TableChange. furniture_id comes from the value that
 * AdapterHelpers.transferLong returns for the item's id key. variant_id comes from
 * furniture_variant_id. is_default is written through AdapterHelpers.transferBoolean, with false
 * as its default argument.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import io.reactivex.rxjava3.functions.Function;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for link between Furniture and FurnitureVariant
 */
public final class FurnitureVariantLinkMapper implements Function {
    /**
     * The mapper has no fields, so one shared instance can serve every record.
     */
    public static final FurnitureVariantLinkMapper INSTANCE = new FurnitureVariantLinkMapper();

    @Override
    public Object apply(Object input) {
        JsonObjectReader item  = (JsonObjectReader) input;
        Intrinsics.checkNotNullParameter(item, "link");
        List<ContentValuesBuilder> results =  new ArrayList<>();

        ContentValuesBuilder newLink = new ContentValuesBuilder();
        newLink.putLong("furniture_id", AdapterHelpers.transferLong(item, "id", newLink, "_id", "furniture_id"));
        newLink.putLong("variant_id", item.getLong("furniture_variant_id"));
        // The helper writes into newLink itself, so its return value is not needed.
        AdapterHelpers.transferBoolean(item, "is_default", false, newLink, "is_default");
        results.add(newLink);
        return new TableChange("furniture_variants_link", results);
    }
}
