/*
 * Holds one float material value; getValue hands it back boxed as a Float, and toString prints it
 * through String.valueOf.
 */
package shading;

/** A number value of a material. */
public final class FloatAttribute2 extends MaterialAttribute {
    public final float value;

    public FloatAttribute2(float value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
