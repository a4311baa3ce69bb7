package app.network;

/**
 * Where the catalog server's API is: the api.base.url setting (a system property), else the
 * product's server.
 */
public final class ApiHost {
    public static final String DEFAULT_BASE_URL = "https://backend.example/api/v7/";

    private ApiHost() {
    }

    public static String baseUrl() {
        String url = System.getProperty("api.base.url");
        if (url == null || url.isEmpty()) return DEFAULT_BASE_URL;
        return url.endsWith("/") ? url : url + "/";
    }
}
