package tabledefs;

import app.datalayer.factory.DatabaseCursor;
import java.util.LinkedHashMap;

/**
 * A cache table whose rows own downloadable documents (photo and video versions): it reads its rows with
 * their documents, and stores where each document was downloaded, keyed by document id.
 */
public interface TableDefinition {
    DatabaseCursor getCursor();

    void fillColumns(LinkedHashMap linkedHashMap);
}
