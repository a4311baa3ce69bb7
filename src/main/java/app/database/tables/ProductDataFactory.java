package app.database.tables;

import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;
import app.sync.JsonObjectReader;

import com.talrerel.osmose.core.model.objects.runtime.TranslationChoice;

import java.util.HashMap;
import java.util.Map;

import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;

/**
 * Wraps the JSON of a downloaded item so that the mappers read its fields in the catalog's
 * language (TranslatedItemData).
 */
public final class ProductDataFactory {
    /** The choice used when neither the caller nor the item's catalog gives one. */
    private final TranslationChoice defaultChoice;
    /** The translation choice of each catalog already looked up, by catalog id. */
    private final Map<Long, TranslationChoice> catalogChoices = new HashMap<>();

    public ProductDataFactory(TranslationChoice defaultChoice) {
        this.defaultChoice = defaultChoice != null ? defaultChoice : new TranslationChoice(null, null);
    }

    /**
     * The item in the languages of its catalog (see {@link #create(JsonObjectReader, TranslationChoice, boolean)}).
     */
    public TranslatedItemData create(JsonObjectReader item) {
        return create(item, null, true);
    }

    /**
     * The item read in the languages of choice; with no choice and fromCatalog set, in those of the
     * catalog that its catalog_id names, as stored in the catalogs table.
     */
    public TranslatedItemData create(JsonObjectReader item, TranslationChoice choice, boolean fromCatalog) {
        if (choice == null && fromCatalog) choice = catalogChoice(item.getLong("catalog_id"));
        return new TranslatedItemData(choice != null ? choice : defaultChoice, item);
    }

    private synchronized TranslationChoice catalogChoice(Long catalogId) {
        if (catalogId == null || DataLayer.getInstance() == null) return null;
        if (catalogChoices.containsKey(catalogId)) return catalogChoices.get(catalogId);
        QueryBuilder query = QueryFactory.create(120);
        query.select("catalogs", false, "language_preferred", "language_fallback");
        query.from("catalogs");
        query.whereEquals(catalogId, "catalogs", "_id");
        TranslationChoice choice = null;
        try (DatabaseCursor cursor = DataLayer.getInstance().database.getCacheManager().getConnection()
                .rawQuery(query.toString(), ColumnType.STRING, ColumnType.STRING)) {
            if (cursor.moveToNext()) choice = new TranslationChoice(cursor.getNullableString(0), cursor.getNullableString(1));
        }
        // A catalog not stored yet is looked up again next time.
        if (choice != null) catalogChoices.put(catalogId, choice);
        return choice;
    }
}
