/*
 * Holds one entry read by JsonParser.readEntry: its key, its kind, its value text and the position
 * to resume from; the static getters just return these fields.
 */
package json;

public final class JsonEntry {
    public final String key;
    /**
     * Index where parseEntries starts reading the next entry.
     */
    public final int end;
    public final String value;
    public final JsonEntryType type;


    public JsonEntry(String key, JsonEntryType type, String value, int end) {
        this.key = key;
        this.type = type;
        this.value = value;
        this.end = end;
    }

    public static JsonEntryType getType(JsonEntry entry) {
        return entry.type;
    }

    public static String getKey(JsonEntry entry) {
        return entry.key;
    }

    public static String getValue(JsonEntry node) {
        return node.value;
    }

    public static int getEnd(JsonEntry node) {
        return node.end;
    }
}
