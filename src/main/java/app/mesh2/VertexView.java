/*
 * A Traversable view of one MeshPartBounds's vertices. Mode 0 iterates with vertexIteratorOf and
 * any other mode with triangleIteratorOf. The query methods behave the same in both modes and hand
 * this view to the shared Finder, BodyFilter, MappedIterable and Reducer helpers, so mode only
 * changes iteration.
 */
package app.mesh2;

import iteration.BodyFilter;
import iteration.Traversable;
import iteration.MappedIterable;
import app.events.Mapper;
import iteration.Condition;
import iteration.Finder;
import iteration.Reducer;

import java.util.Iterator;

public final class VertexView implements Traversable {

	public final MeshPartBounds source;
	public final int mode;

	public VertexView(MeshPartBounds title, int nestedMode) {
		mode = nestedMode;
		this.source = title;
	}

	@Override
	public final boolean any(final Condition condition) {
		switch (this.mode) {
			case 0: return first(condition) != null;
			default: return first(condition) != null;
		}
	}

	@Override
	public final boolean contains(final Object item) {
		switch (this.mode) {
			// Matching is by identity, not equals.
			case 0: return Finder.findFirst(x -> x == item, this) != null;
			default: return Finder.findFirst(x -> x == item, this) != null;
		}
	}

	@Override
	public final Traversable filter(final Condition condition) {
		switch (this.mode) {
			case 0: return new BodyFilter(condition, this);
			default: return new BodyFilter(condition, this);
		}
	}

	@Override
	public final Object first(final Condition condition) {
		switch (this.mode) {
			case 0: return Finder.findFirst(condition, this);
			default: return Finder.findFirst(condition, this);
		}
	}

	@Override
	public final Traversable map(final Mapper fn) {
		switch (this.mode) {
			case 0: return new MappedIterable(fn, this);
			default: return new MappedIterable(fn, this);
		}
	}

	@Override
	public final Iterator iterator() {
		final Iterator iterator;
		switch (this.mode) {
			// Each call builds a new VertexPositionIterator, which reads a fresh copy of the
			// mesh's vertices.
			case 0: iterator = MeshPartBounds.vertexIteratorOf(this.source);
				break;
			default: iterator = MeshPartBounds.triangleIteratorOf(this.source);
		}
		return iterator;
	}

	@Override
	public final Object reduce(Reducer fn, Object initial) {
		switch (this.mode) {
			case 0: return Reducer.reduce(this, fn, initial);
			default: return Reducer.reduce(this, fn, initial);
		}
	}

}
