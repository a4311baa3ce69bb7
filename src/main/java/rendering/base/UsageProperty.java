package rendering.base;

import material.types.Key;

/**
 * A material value bound to its usage, as the shade panel reads, changes and copies it.
 */
public interface UsageProperty {
    /** Takes the value of another property of the same kind. */
    void copyFrom(UsageProperty other);

    Object getValue();

    void setValue(Object value);

    /** The usage the value is bound to. */
    Key getOwner();
}
