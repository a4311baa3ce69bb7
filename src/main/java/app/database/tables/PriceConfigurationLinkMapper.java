package app.database.tables;

import app.database4.ContentValuesBuilder;
import app.database4.JsonObjectReader;
import app.database4.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.enums.prices.ConfigurableType;
import java.util.ArrayList;
import java.util.List;

public final class PriceConfigurationLinkMapper implements cf.n_2<JsonObjectReader, TableChange> {

    public final PriceConfigurationLinksTable table;

    public PriceConfigurationLinkMapper(PriceConfigurationLinksTable table) {
        this.table = table;
    }

    @Override
    public TableChange apply(JsonObjectReader priceConfigurationLinks) {
        ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(priceConfigurationLinks, "link");
        List<ContentValuesBuilder> rows = new ArrayList<>();

        ConfigurableType type;
        try {
            // An unknown price_configurable_type throws IllegalArgumentException.
            type = ConfigurableType.safeFromValue(priceConfigurationLinks.getString("price_configurable_type"));
        } catch (IllegalArgumentException e) {
            // An unknown configurable type gives an empty change, so the link is skipped.
            return new TableChange("price_configuration_links", bg.d0_2.a_3);
        }

        // The JSON "id" fills _id and price_configurable_id.
        builder.setLong("price_configurable_id",
                        AdapterHelpers.transferLong(priceConfigurationLinks, "id", builder, "_id", "price_configurable_id"));
        builder.setString("price_configurable_type", type.serverValue());
        builder.setLong("price_configuration_id", priceConfigurationLinks.getLong("price_configuration_id"));
        rows.add(builder);
        return new TableChange("price_configuration_links", rows);
    }
}
