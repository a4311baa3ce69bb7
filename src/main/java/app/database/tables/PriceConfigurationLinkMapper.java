/*
 * Converts one price configuration link JSON record into a single price_configuration_links row.
 * When the record's price_configurable_type is not recognised, it produces an empty change
 * instead.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.enums.prices.ConfigurableType;
import java.util.ArrayList;
import java.util.List;

public final class PriceConfigurationLinkMapper implements io.reactivex.rxjava3.functions.Function<JsonObjectReader, TableChange> {

    public final PriceConfigurationLinksTable table;

    public PriceConfigurationLinkMapper(PriceConfigurationLinksTable table) {
        this.table = table;
    }

    @Override
    public TableChange apply(JsonObjectReader priceConfigurationLinks) {
        // The builder is made before the type check, but a failed check returns before anything is
        // put into it.
        ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(priceConfigurationLinks, "link");
        List<ContentValuesBuilder> rows = new ArrayList<>();

        ConfigurableType type;
        try {
            type = ConfigurableType.safeFromValue(priceConfigurationLinks.getString("price_configurable_type"));
        } catch (IllegalArgumentException e) {
            return new TableChange("price_configuration_links", kotlin.collections.EmptyList.INSTANCE);
        }

        builder.putLong("price_configurable_id",
                        AdapterHelpers.transferLong(priceConfigurationLinks, "id", builder, "_id", "price_configurable_id"));
        // The parsed type's serverValue is stored, not the raw text read from the record.
        builder.putString("price_configurable_type", type.serverValue());
        // price_configuration_id is copied straight from the record.
        builder.putLong("price_configuration_id", priceConfigurationLinks.getLong("price_configuration_id"));
        rows.add(builder);
        return new TableChange("price_configuration_links", rows);
    }
}
