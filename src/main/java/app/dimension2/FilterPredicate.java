package app.dimension2;

import app.util2.Pair2;

import iteration.Condition;
import iteration.Traversable;
import app.events.Mapper;


import scene.render.Representation3D;

/**
 * Both operations use the same values, so the mapping and the test read one filter.
 */
public final class FilterPredicate implements Mapper, Condition {
    public final Traversable filter;

    public FilterPredicate(Traversable source) {
        this.filter = source;
    }

    @Override // app.events.Mapper
    public final Object apply(Object o) {
        return DimensionDisplay.findNearestOf(this.filter, (Pair2) o);
    }

    @Override // iteration.Condition
    public final boolean matches(Object o) {
        // A value passes only if the filter holds it.
        return this.filter.contains(o);
    }
}
