package app.dimension2;

import app.geometry.Vector32;

import app.events.Mapper;


/** Computes a value from two fixed vectors and the given one; {@code variant} selects the formula. */
public final class BinaryOperation implements Mapper {
    /**
     * 0 computes the line distance, 1 the plain distance, and any other value falls to
     * VectorMath.distance.
     */
    public final int variant;
    public final Vector32 first;
    public final Vector32 second;

    public BinaryOperation(Vector32 first, Vector32 second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override // app.events.Mapper
    public final Object apply(Object o) {
        int i = this.variant;
        Vector32 firstVector = this.first;
        Vector32 secondVector = this.second;
        // The input must be a Vector32.
        Vector32 it = (Vector32) o;
        switch (i) {
            case 0:
                // The argument order is first, second, then the input, in every branch.
                return DimensionDisplay.computeLengthOf(firstVector, secondVector, it);
            case 1:
                return DimensionDisplay.computeDistanceOf(firstVector, secondVector, it);
            case 2:
                // Places the input, given relative to a box (-0.5 to 0.5), in the box of size first
                // centred on second.
                return new Vector32(secondVector.x + firstVector.x * it.x, secondVector.y + firstVector.y * it.y, secondVector.z + firstVector.z * it.z);
            default:
                return DimensionDisplay.computeDistanceOf(firstVector, secondVector, it);
        }
    }
}
