/*
 * Kinds of JsonNode; getChildren requires ARRAY, getAttributeValue requires ATTRIBUTE.
 */
package json;

public enum JsonNodeType {
    ARRAY,
    ATTRIBUTE,
    OBJECT
}
