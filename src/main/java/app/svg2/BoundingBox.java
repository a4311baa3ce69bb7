/*
 * Mutable rectangle stored as origin plus size; maxX and maxY add the size to the origin, so minX
 * 10 with width 5 gives maxX 15, and a negative width puts maxX left of minX.
 */
package app.svg2;

import app.core.ValueUtils;

/**
 * A rectangle given by its origin and size.
 */
public final class BoundingBox {
    public float minX;
    public float minY;
    public float width;
    public float height;

    public BoundingBox(float minX, float minY, float width, float height) {
        this.minX = minX;
        this.minY = minY;
        this.width = width;
        this.height = height;
    }

    public final float maxX() {
        return this.minX + this.width;
    }

    public final float maxY() {
        return this.minY + this.height;
    }

    @Override
    public final String toString() {
        // Writes "[minX minY width " itself and passes the height and the closing bracket to
        // ValueUtils.
        StringBuilder sb2 = new StringBuilder("[");
        sb2.append(this.minX);
        sb2.append(" ");
        sb2.append(this.minY);
        sb2.append(" ");
        sb2.append(this.width);
        sb2.append(" ");
        return ValueUtils.appendFloatString(sb2, this.height, "]");
    }

    /**
     * Copies the four floats, so a later change to either box leaves the other untouched.
     */
    public BoundingBox(BoundingBox boundingBox) {
        this.minX = boundingBox.minX;
        this.minY = boundingBox.minY;
        this.width = boundingBox.width;
        this.height = boundingBox.height;
    }
}
