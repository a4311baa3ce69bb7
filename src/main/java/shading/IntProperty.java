package shading;

/**
 * An integer value of a model file's material (the number of materials in an atlas texture).
 */
public final class IntProperty extends MaterialAttribute {
    public final int value;

    public IntProperty(int value) {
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
