/*
 * Holds a single int index as an immutable AttributeReference value.
 */
package app.material2;

/**
 * Wraps an int index.
 */
public final class AttributeIndex implements AttributeReference {
    public final int index;

    public AttributeIndex(int index) {
        this.index = index;
    }
}
