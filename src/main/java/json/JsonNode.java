/*
 * Represents one parsed JSON value as a tree node built by JsonParser: attributes keep their value
 * as text, while objects and arrays hold children grouped by name. Array elements carry a null
 * name, so they all sit in one list under the null key, which getChildren returns. Typed readers
 * such as getInteger or getString take the first child with a given key and convert its text,
 * returning null when the key is absent; getFirstChild throws instead. Accessors used on the wrong
 * node type throw IllegalStateException naming the node.
 */
package json;

import app.core.ValueUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class JsonNode {
    public final String name;
    public final String value;
    /**
     * Each list keeps children in insertion order; a repeated key adds to the same list instead of
     * replacing it.
     */
    public final HashMap<String, List<JsonNode>> childrenByName;
    public final JsonNodeType nodeType;

    public JsonNode(final JsonNodeType nodeType, final List<JsonNode> list, final String name, final String value) {
        this.nodeType = nodeType;
        this.childrenByName = new HashMap<>();
        if (list != null) {
            for (final JsonNode jsonNode : list) {
                // HashMap accepts the null key, so unnamed array elements are grouped together
                // here.
                List<JsonNode> value2 = (List<JsonNode>) childrenByName.get(jsonNode.name);
                if (value2 == null) {
                    value2 = new ArrayList<>();
                    this.childrenByName.put(jsonNode.name, value2);
                }
                value2.add(jsonNode);
            }
        }
        this.name = name;
        this.value = value;
    }

    public final List<JsonNode> getChildren() {
        final JsonNodeType array = JsonNodeType.ARRAY;
        final JsonNodeType nodeType = this.nodeType;
        // Only arrays expose ordered children; calling this on an object throws even when it has
        // children.
        if (!nodeType.equals(array)) {
            String name = this.name;
            if (name == null) {
                name = "null";
            }
            throw new IllegalStateException(new StringBuilder("Trying to get \"").append(name).append("\" as an array, is ").append(nodeType).toString());
        }
        // An empty array was built from an empty list, so no list exists under null and an empty
        // one is returned.
        List<JsonNode> value = (List<JsonNode>) this.childrenByName.get(null);
        if (value == null) {
            value = Collections.emptyList();
        }
        return value;
    }

    public final String getAttributeValue() {
        JsonNodeType attribute = JsonNodeType.ATTRIBUTE;
        JsonNodeType nodeType = this.nodeType;
        if (!nodeType.equals(attribute)) {
            String name = this.name;
            if (name == null) {
                name = "null";
            }
            throw new IllegalStateException(new StringBuilder("Trying to get  \"").append(name).append(
                    "\" as an attribute, is ").append(nodeType).toString());
        }
        // May be null if the node was built without a value; the typed readers pass that on as
        // null.
        return this.value;
    }

    public final Boolean getBoolean() {
        final String attributeValue = this.getAttributeValue();
        Boolean value;
        if (attributeValue != null) {
            // parseBoolean gives true only for "true" in any letter case; any other text, such as
            // "1", gives false.
            value = Boolean.parseBoolean(attributeValue);
        } else {
            value = null;
        }
        return value;
    }

    public final Float getFloat() {
        final String attributeValue = getAttributeValue();
        Float value;
        if (attributeValue != null) {
            value = Float.parseFloat(attributeValue);
        } else {
            value = null;
        }
        return value;
    }

    public final ArrayList<String> getAttributeValues() {
        final ArrayList<String> list = new ArrayList<>();
        // Each element must be an attribute; an object or array element makes getAttributeValue
        // throw.
        for (JsonNode node : getChildren()) list.add(node.getAttributeValue());
        return list;
    }

    public final JsonNode getFirstChild(final String s) {
        try {
            // A missing key makes the lookup return null and the get call throw; the catch turns
            // that into an IllegalStateException naming both the key and this node.
            return (JsonNode) ((List) this.childrenByName.get(s)).get(0);
        } catch (Exception ex) {
            String name = this.name;
            if (name == null) {
                name = "null";
            }
            throw new IllegalStateException(ValueUtils.appendStrings(ValueUtils.newBuilderTriple("Trying to get first child \"", s, "\" on \""), name, "\", but no first child exists"), ex);
        }
    }

    public final Float getFloat(final String s) {
        final JsonNode child = this.getChild(s);
        return child != null ? child.getFloat() : null;
    }

    public final Integer getInteger(final String s) {
        final JsonNode child = this.getChild(s);
        Integer value;
        if (child != null) {
            final String attributeValue = child.getAttributeValue();
            if (attributeValue != null) {
                // Text such as "1.5", or a number outside int range, makes parseInt throw
                // NumberFormatException.
                value = Integer.parseInt(attributeValue);
            } else {
                value = null;
            }
        } else {
            value = null;
        }
        return value;
    }

    public final Long getLong(final String s) {
        final JsonNode child = this.getChild(s);
        Long value = null;
        if (child != null) {
            final String attributeValue = child.getAttributeValue();
            if (attributeValue != null) {
                value = Long.parseLong(attributeValue);
            }
        }
        return value;
    }

    public final String getString(final String s) {
        final JsonNode child = this.getChild(s);
        String attributeValue = null;
        if (child != null) {
            // Throws if the child is an object or array instead of an attribute.
            attributeValue = child.getAttributeValue();
        }
        return attributeValue;
    }

    public final String getStringOrEmpty(final String s) {
        final JsonNode child = this.getChild(s);
        // Starts empty so that a missing key and a null value both give "".
        String s2 = "";
        if (child != null) {
            final String attributeValue = child.getAttributeValue();
            if (attributeValue != null) {
                s2 = attributeValue;
            }
        }
        return s2;
    }

    /**
     * With repeated keys only the earliest child is returned; unlike getFirstChild, a missing key
     * gives null.
     */
    public final JsonNode getChild(final String s) {
        final List list = (List) this.childrenByName.get(s);
        JsonNode value;
        if (list != null && !list.isEmpty()) {
            value = (JsonNode) list.get(0);
        } else {
            value = null;
        }
        return value;
    }
}
