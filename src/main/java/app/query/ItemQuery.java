package app.query;

/** A query on the catalog items that the app hands to the configurator (Navigator.applyQueries). */
public interface ItemQuery {
}
