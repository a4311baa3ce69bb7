/*
 * Immutable pair of a name and a long timestamp. The static getters take the item as an argument,
 * which fits their use as method references.
 */
package app.command;

public final class NamedTimestamp {
    public final String name;
    public final long timestamp;

    public NamedTimestamp(String name, long timestamp) {
        this.timestamp = timestamp;
        this.name = name;
    }

    public static long getTimestamp(NamedTimestamp item) {
        return item.timestamp;
    }

    public static String getName(NamedTimestamp item) {
        return item.name;
    }
}
