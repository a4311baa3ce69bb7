package queries;

/**
 * A row read for a group (RowGroups): the key of the item it belongs to.
 */
public class KeyedRow {
    public String key;
}
