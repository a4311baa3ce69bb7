/*
 * Adapts two static DimensionDisplay lookups to the Mapper interface. The store, target vector and
 * comparator are captured at construction and passed, together with each applied vector, to the
 * chosen lookup.
 */
package app.dimension2;

import collection.InnerArray;

import app.events.Mapper;

import app.geometry.Vector32;

import java.util.Comparator;

/** Looks up a value for a vector; {@code variant} 0 finds the minimum, any other the distance. */
public final class SortedFunction implements Mapper {
    public final int variant;
    public final Comparator comparator;
    public final InnerArray store;
    public final Vector32 target;

    /**
     * Argument order differs from field order: the comparator comes last but one, after the
     * vector.
     */
    public SortedFunction(InnerArray innerArray, Vector32 vector32, Comparator comparator, int variant) {
        this.variant = variant;
        this.store = innerArray;
        this.target = vector32;
        this.comparator = comparator;
    }

    @Override // app.events.Mapper
    public final Object apply(Object o) {
        int i = this.variant;
        Vector32 targetVector = this.target;
        InnerArray innerArray = this.store;
        Comparator comparator = this.comparator;
        Vector32 it = (Vector32) o;
        // Every variant other than 0, negative values included, falls to findDistanceOf, so no
        // variant makes apply throw.
        switch (i) {
            case 0:
                return DimensionDisplay.findOffsetOf(innerArray, targetVector, comparator, it);
            default:
                return DimensionDisplay.findDistanceOf(innerArray, targetVector, comparator, it);
        }
    }
}
