package shading;

/** A texture of a material, described by where and how to load it. */
public final class TextureAttribute2 extends MaterialAttribute {
    public final Object descriptor;

    public TextureAttribute2(Object descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Object getValue() {
        return this.descriptor;
    }

    @Override
    public String toString() {
        return String.valueOf(this.descriptor);
    }
}
