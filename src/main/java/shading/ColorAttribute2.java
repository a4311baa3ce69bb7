/*
 * A material attribute that holds one fixed Color2 value.
 */
package shading;

import app.geometry.Color2;

/** A colour value of a material. */
public final class ColorAttribute2 extends MaterialAttribute {
    public final Color2 color;

    public ColorAttribute2(Color2 color) {
        this.color = color;
    }

    @Override
    public Object getValue() {
        return this.color;
    }

    @Override
    public String toString() {
        // String.valueOf turns a null colour into the text "null" instead of throwing.
        return String.valueOf(this.color);
    }
}
