/*
 * Loads catalog options as candidates for optionable items, using a single query. It gathers the
 * option item ids every item already holds, reads all options of those ids, and groups them by
 * option item id. It then hands each item the candidates of its own ids through its option
 * manager. Each row yields both an Option, from the price and text columns, and an OptionParams,
 * from the selection columns, paired as a Candidate.
 */
package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;

import com.talrerel.osmose.core.model.interfaces.Optionable;
import com.talrerel.osmose.core.model.objects.runtime.options.Candidate;
import com.talrerel.osmose.core.model.objects.runtime.options.OptionParams;
import com.talrerel.osmose.core.model.objects.server.Option;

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
 * The options of the catalog cache (CachedDataType.OPTIONS).
 */
public final class OptionData extends CachedData {
    /**
     * Order matters: the cursor indexes in add and its type table both count positions in this
     * array.
     */
    private static final String[] COLUMNS = {"_id", "option_item_id", "variant_ref", "shade_refs", "msc", "msc_ze", "mar",
        "c_s_1", "c_s_2", "c_s_3", "c_s_4", "c_s_5", "c_n_1", "c_n_2", "c_n_3", "c_n_4", "c_n_5", "v_from", "v_until", "prio",
        "price", "ecotax", "vat", "ecom_c", "ecom", "cost_p", "promo_p", "ref", "ext_ref", "name", "url"};

    public OptionData(DataLayer dataLayer) {
        super(dataLayer);
    }

    /**
     * Gives each item's option manager the options of its option items (OptionItemData.fill set
     * their ids) as candidates.
     */
    public void add(Collection<? extends Optionable> items) {
        // A set, so an option item shared by several items is queried once; items with null ids
        // add nothing.
        Set<Long> optionItemIds = new HashSet<>();
        for (Optionable item : items) {
            if (item.optionItemIds() != null) optionItemIds.addAll(item.optionItemIds());
        }
        // With no ids there is nothing to read, and no query with an empty IN list is run.
        if (optionItemIds.isEmpty()) return;
        QueryBuilder query = QueryFactory.create(400);
        query.select("options", false, COLUMNS);
        query.from("options");
        query.whereIn("options", "option_item_id", optionItemIds);
        // Type per column index: 0, 1 and 17 to 19 are LONG; 12 to 16 and 20 to 26 except 23 are
        // BIG_DECIMAL; the rest are STRING. So v_until (18) is LONG, ecotax (21) is BIG_DECIMAL
        // and ecom_c (23) is STRING.
        ColumnType[] types = new ColumnType[COLUMNS.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = i <= 1 || (i >= 17 && i <= 19) ? ColumnType.LONG
                : (i >= 12 && i <= 16) || (i >= 20 && i <= 26 && i != 23) ? ColumnType.BIG_DECIMAL : ColumnType.STRING;
        }
        Map<Long, List<Candidate>> byOptionItem = new HashMap<>();
        try (DatabaseCursor cursor = dataLayer.database.getCacheManager().getConnection().rawQuery(query.toString(), types)) {
            while (cursor.moveToNext()) {
                // Columns 20 to 30 build the Option; column 0, the option id, goes to both the
                // Option and the params.
                Option option = new Option(cursor.getLong(0), cursor.getBigDecimal(20), cursor.getBigDecimal(21),
                    cursor.getBigDecimal(22), cursor.getNullableString(23), cursor.getBigDecimal(24), cursor.getBigDecimal(25),
                    cursor.getBigDecimal(26), cursor.getNullableString(27), cursor.getNullableString(28),
                    cursor.getNullableString(29), cursor.getNullableString(30));
                OptionParams params = new OptionParams(cursor.getLong(1), cursor.getLong(0));
                params.variant = cursor.getNullableString(2);
                params.shadeReferences = cursor.getNullableString(3);
                params.moduleShadeCategories = cursor.getNullableString(4);
                params.moduleShadeCategoriesExclusion = cursor.getNullableString(5);
                params.moduleAccessoryReferences = cursor.getNullableString(6);
                params.string1 = cursor.getNullableString(7);
                params.string2 = cursor.getNullableString(8);
                params.string3 = cursor.getNullableString(9);
                params.string4 = cursor.getNullableString(10);
                params.string5 = cursor.getNullableString(11);
                params.number1 = toDouble(cursor.getBigDecimal(12));
                params.number2 = toDouble(cursor.getBigDecimal(13));
                params.number3 = toDouble(cursor.getBigDecimal(14));
                params.number4 = toDouble(cursor.getBigDecimal(15));
                params.number5 = toDouble(cursor.getBigDecimal(16));
                params.validFrom = cursor.getNullableLong(17);
                params.validUntil = cursor.getNullableLong(18);
                // Priority is narrowed from Long to Integer; a null stays null rather than
                // becoming 0.
                Long priority = cursor.getNullableLong(19);
                params.priority = priority == null ? null : priority.intValue();
                // init runs only after every field of params has been assigned.
                params.init();
                // Grouped by params.optionItemId, so the per-item pass below needs only map
                // lookups.
                byOptionItem.computeIfAbsent(params.optionItemId, id -> new ArrayList<>()).add(new Candidate(option, params));
            }
        }
        // Items that share an option item id receive the same Candidate objects. An item none of
        // whose ids matched gets no addCandidates call.
        for (Optionable item : items) {
            if (item.optionItemIds() == null) continue;
            List<Candidate> candidates = new ArrayList<>();
            for (Long optionItemId : item.optionItemIds()) {
                List<Candidate> ofItem = byOptionItem.get(optionItemId);
                if (ofItem != null) candidates.addAll(ofItem);
            }
            if (!candidates.isEmpty()) item.optionManager().addCandidates(candidates);
        }
    }

    /**
     * Keeps null as null, so an absent number stays absent in OptionParams instead of becoming 0.
     */
    private static Double toDouble(java.math.BigDecimal value) {
        return value == null ? null : value.doubleValue();
    }
}
