package app.dimension2;

import app.util2.Pair2;

import iteration.Condition;
import functional.Source;
import app.events.Mapper;

import markers.Marker;

import scene.render.Representation3D;

/**
 * Both operations use the same Source, so the mapping and the marker test read one filter.
 */
public final class FilterPredicate implements Mapper, Condition {
    public final Source filter;

    public FilterPredicate(Source source) {
        this.filter = source;
    }

    @Override // app.events.Mapper
    public final Object apply(Object o) {
        return ObjectDimensionDisplay.mapFromSource(this.filter, (Pair2) o);
    }

    @Override // iteration.Condition
    public final boolean matches(Object o) {
        // A marker passes only if the filter's representation contains it.
        return Representation3D.contains(this.filter, (Marker) o);
    }
}
