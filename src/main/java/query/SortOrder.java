package query;

/**
 * Direction of an ORDER BY term.
 */
public enum SortOrder {
    ASC,
    DESC
}
