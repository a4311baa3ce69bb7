package app.dimension2;

import app.geometry.Vector32;

import app.events.Mapper;

import utils.VectorMath;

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
                return ObjectDimensionDisplay.computeLineDistance(firstVector, secondVector, it);
            case 1:
                return ObjectDimensionDisplay.computeDistance(firstVector, secondVector, it);
            default:
                return VectorMath.distance(firstVector, secondVector, it);
        }
    }
}
