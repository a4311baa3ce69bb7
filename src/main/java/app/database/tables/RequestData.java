package app.database.tables;

import java.util.Map;

/**
 * One request of a table's own pipeline (BaseTable.sync): the API path, the page, the date of the
 * data already held, whether the user's token goes with it, the query parameters, a body, headers,
 * and whether the answer is one object rather than a list.
 */
public final class RequestData {
    public final String path;
    public final int page;
    public final Long since;
    public final boolean authenticated;
    public final Map<String, Object> parameters;
    public final String body;
    public final Map<String, String> headers;
    public final boolean singleObject;

    public RequestData(String path, int page, Long since, boolean authenticated, Map<String, Object> parameters,
                       String body, Map<String, String> headers, boolean singleObject) {
        this.path = path;
        this.page = page;
        this.since = since;
        this.authenticated = authenticated;
        this.parameters = parameters;
        this.body = body;
        this.headers = headers;
        this.singleObject = singleObject;
    }
}
