/*
 * Maps one price configuration JSON record to a price_configuration row holding its id, variable
 * and application. The variable and application are each parsed into an enum and written back as
 * its serverValue.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.enums.prices.Application;
import com.talrerel.osmose.core.model.enums.prices.Variable;
import java.util.ArrayList;
import java.util.List;

public final class PriceConfigurationMapper implements io.reactivex.rxjava3.functions.Function<JsonObjectReader, TableChange> {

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
        // Both values are parsed in one try, so one unknown value drops the whole record. For
        // example, a valid variable with an unrecognised application still returns an empty change
        // for price_configuration.
        try {
            variable = Variable.safeFromValue(priceConfiguration.getString("variable"));
            application = Application.safeFromValue(priceConfiguration.getString("application"));
        } catch (IllegalArgumentException  e) {
            return new TableChange("price_configuration", kotlin.collections.EmptyList.INSTANCE);
        }

        // The server id becomes the primary key _id.
        builder.putLong("_id", priceConfiguration.getLong("id"));
        builder.putString("variable", variable.serverValue());
        builder.putString("application", application.serverValue());
        rows.add(builder);
        return new TableChange("price_configuration", rows);
    }
}
