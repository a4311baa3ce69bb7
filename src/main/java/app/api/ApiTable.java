package app.api;

/**
 * A cache table that the download fills from the API, known by the name of its rows' table.
 */
public interface ApiTable {
    String getName();
}
