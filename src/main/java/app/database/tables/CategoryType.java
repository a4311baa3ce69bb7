package app.database.tables;

/**
 * The kind of item by which a catalog is looked up (CatalogTable.buildSelectQuery): the categories
 * are the only one.
 */
public enum CategoryType {
    CATEGORIES
}
