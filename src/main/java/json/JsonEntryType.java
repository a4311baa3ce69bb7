/*
 * Kinds of entry readEntry tells apart by a value's first character.
 */
package json;

public enum JsonEntryType {
    ATTR,
    ARRAY,
    OBJECT
}
