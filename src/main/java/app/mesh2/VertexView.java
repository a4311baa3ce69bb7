package app.mesh2;

import query.BodyFilter;
import query.Iterable;
import query.MappedIterable;
import app.events.Mapper;
import query.Predicate;
import query.Queries;
import query.Reducer;
import query.Reductions;

import java.util.Iterator;

/**
 * Mode 0 iterates through vertexIteratorOf and every other value through triangleIteratorOf. All
 * query methods go through iterator(), so mode affects only what is iterated.
 */
public final class VertexView implements Iterable {

	public final MeshPartBounds source;
	public final int mode;

	public VertexView(MeshPartBounds title, int nestedMode) {
		mode = nestedMode;
		this.source = title;
	}

	@Override
	public final boolean any(final Predicate condition) {
		switch (this.mode) {
			case 0: return first(condition) != null;
			default: return first(condition) != null;
		}
	}

	@Override
	public final boolean contains(final Object item) {
		switch (this.mode) {
			case 0: return Queries.contains(this, item);
			default: return Queries.contains(this, item);
		}
	}

	@Override
	public final Iterable filter(final Predicate condition) {
		switch (this.mode) {
			case 0: return new BodyFilter(condition, this);
			default: return new BodyFilter(condition, this);
		}
	}

	@Override
	public final Object first(final Predicate condition) {
		switch (this.mode) {
			case 0: return Queries.first(condition, this);
			default: return Queries.first(condition, this);
		}
	}

	@Override
	public final Iterable map(final Mapper fn) {
		switch (this.mode) {
			case 0: return new MappedIterable(fn, this);
			default: return new MappedIterable(fn, this);
		}
	}

	@Override
	public final Iterator iterator() {
		final Iterator iterator;
		switch (this.mode) {
			case 0: iterator = MeshPartBounds.vertexIteratorOf(this.source);
				break;
			default: iterator = MeshPartBounds.triangleIteratorOf(this.source);
		}
		return iterator;
	}

	@Override
	public final Object reduce(Reducer fn, Object initial) {
		switch (this.mode) {
			case 0: return Reductions.reduce(this, fn, initial);
			default: return Reductions.reduce(this, fn, initial);
		}
	}

}
