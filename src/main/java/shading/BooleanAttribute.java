/*
 * A material attribute that holds one fixed boolean flag.
 */
package shading;

/** A flag of a material. */
public final class BooleanAttribute extends MaterialAttribute {
    public final boolean value;

    public BooleanAttribute(boolean value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        // The flag is returned boxed as a Boolean.
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
