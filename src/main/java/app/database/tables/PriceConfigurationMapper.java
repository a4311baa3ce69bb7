package app.database.tables;

import app.database4.ContentValuesBuilder;
import app.database4.JsonObjectReader;
import app.database4.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.enums.prices.Application;
import com.talrerel.osmose.core.model.enums.prices.Variable;
import java.util.ArrayList;
import java.util.List;

public final class PriceConfigurationMapper implements cf.n_2<JsonObjectReader, TableChange> {

    public final PriceConfigurationTable table;

    public PriceConfigurationMapper(PriceConfigurationTable table) {
        this.table = table;
    }

    @Override
    public TableChange apply(JsonObjectReader priceConfiguration) {
        ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(priceConfiguration, "priceConfiguration");
        List<ContentValuesBuilder> rows = new ArrayList<>();
        Variable variable;
        Application application;
        // An unknown variable or application value throws IllegalArgumentException.
        try {
            variable = Variable.safeFromValue(priceConfiguration.getString("variable"));
            application = Application.safeFromValue(priceConfiguration.getString("application"));
        } catch (IllegalArgumentException  e) {
            // A configuration with an unknown variable or application gives an empty change, so
            // the item is skipped and not stored half-filled.
            return new TableChange("price_configuration", bg.d0_2.a_3);
        }

        builder.setLong("_id", priceConfiguration.getLong("id"));
        // The enums are written back as their server values, so stored text stays in the server's
        // vocabulary.
        builder.setString("variable", variable.serverValue());
        builder.setString("application", application.serverValue());
        rows.add(builder);
        return new TableChange("price_configuration", rows);
    }
}
