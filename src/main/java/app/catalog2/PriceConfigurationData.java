/*
 * Attaches price rules to shades. The shades are grouped by id, and one query reads the shade-type
 * rule links for those ids, joined to their rule. Each row's rule is then added to every shade of
 * the linked id.
 */
package app.catalog2;

import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;

import com.talrerel.osmose.core.model.enums.prices.Application;
import com.talrerel.osmose.core.model.enums.prices.ConfigurableType;
import com.talrerel.osmose.core.model.enums.prices.Variable;
import com.talrerel.osmose.core.model.objects.server.PriceConfiguration;
import com.talrerel.osmose.core.model.objects.server.Shade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import query.ColumnType;
import query.JoinClause;
import query.QueryBuilder;
import query.QueryFactory;

/**
 * The price rules of the catalog cache (CachedDataType.PRICE_CONFIGURATIONS), attached to the
 * shades they are linked to through price_configuration_links.
 */
public final class PriceConfigurationData extends CachedData {
    public PriceConfigurationData(DataLayer dataLayer) {
        super(dataLayer);
    }

    /**
     * Adds to each shade the price rules linked to it.
     *
     * @param forAction the shades are filled for a configuration action, not for a list.
     */
    public void fillPrices(Collection<Shade> shades, boolean forAction) {
        if (shades.isEmpty()) return;
        // Several Shade objects may share an id, and each of them gets the rules. For example,
        // shades A and B of id 5 and C of id 8 give {5: [A, B], 8: [C]}, so a row linked to 5
        // reaches both A and B.
        Map<Long, List<Shade>> byId = new HashMap<>();
        for (Shade shade : shades) {
            List<Shade> same = byId.get(shade.id());
            if (same == null) byId.put(shade.id(), same = new ArrayList<>());
            same.add(shade);
        }
        QueryBuilder query = QueryFactory.create(300);
        query.select("price_configuration_links", false, "price_configurable_id");
        query.select("price_configuration", false, "_id", "variable", "application");
        query.from("price_configuration_links");
        query.join(new JoinClause("price_configuration", "_id", "price_configuration_links", "price_configuration_id"));
        query.whereEquals(ConfigurableType.SHADE.serverValue(), "price_configuration_links", "price_configurable_type");
        query.whereIn("price_configuration_links", "price_configurable_id", byId.keySet());
        DatabaseStatement database = dataLayer.database.getCacheManager().getConnection();
        // Cursor columns follow the select calls: 0 is the linked shade id, 1 the rule id, 2 and 3
        // its variable and application.
        try (DatabaseCursor cursor = database.rawQuery(query.toString(),
                ColumnType.LONG, ColumnType.LONG, ColumnType.STRING, ColumnType.STRING)) {
            while (cursor.moveToNext()) {
                PriceConfiguration rule = new PriceConfiguration(cursor.getLong(1),
                    Variable.safeFromValue(cursor.getNullableString(2)),
                    Application.safeFromValue(cursor.getNullableString(3)));
                // The lookup finds a list for every row, since the query is limited to byId's
                // keys.
                for (Shade shade : byId.get(cursor.getLong(0))) {
                    // The contains check, judged by PriceConfiguration's equals, keeps a rule from
                    // being added twice to a shade that already holds it.
                    if (!shade.priceConfigurations().contains(rule)) shade.priceConfigurations().add(rule);
                }
            }
        }
    }
}
