/*
 * Kinds of change for an item: created, updated or removed.
 */
package tracking;

public enum ChangeType {
    CREATED,
    UPDATED,
    REMOVED
}
