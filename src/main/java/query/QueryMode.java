package query;

/**
 * What a catalog search query returns: whole rows, only the ids, or the count of matching rows.
 */
public enum QueryMode {
    CLASSIC,
    IDS_ONLY,
    FOR_COUNT
}
