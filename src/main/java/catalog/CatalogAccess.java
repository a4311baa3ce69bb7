package catalog;

/**
 * One client account whose catalog the logged-in user may open, offered on the splash screen:
 * its name, the url of its picture (or null) and its user id.
 */
public final class CatalogAccess {
    public final String name;
    public final String url;
    public final String userId;

    public CatalogAccess(String name, String url, String userId) {
        this.name = name;
        this.url = url;
        this.userId = userId;
    }
}
