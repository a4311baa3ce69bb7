package app.dimension2;

import collection.Pair2;

import functional.Predicate;
import functional.Source;
import functional.Transformation;

import markers.Marker;

import scene.render.Representation3D;

/**
 * Both operations use the same Source, so the mapping and the marker test read one filter.
 */
public final class FilterPredicate implements Transformation, Predicate {
    public final Source filter;

    public FilterPredicate(Source source) {
        this.filter = source;
    }

    @Override // functional.Transformation
    public final Object apply(Object o) {
        return ObjectDimensionDisplay.mapFromSource(this.filter, (Pair2) o);
    }

    @Override // functional.Predicate
    public final boolean test(Object o) {
        // A marker passes only if the filter's representation contains it.
        return Representation3D.contains(this.filter, (Marker) o);
    }
}
