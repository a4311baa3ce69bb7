/*
 * Kinds a sectionable item reports: footer, header or other.
 */
package adapter;

public enum ItemType {
    FOOTER,
    HEADER,
    OTHER
}
