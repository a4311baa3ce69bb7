/*
 * Adapts a ModelMaterial's usage list into an Iterator that yields, for each UsageBinding, the
 * object its createBinding returns; hasNext and next delegate to the underlying iterator.
 */
package app.mesh2;

import app.material2.UsageBinding;

import java.util.Iterator;

public final class ComponentValueIterator implements Iterator {
	public final Iterator sourceIterator;

	public ComponentValueIterator(final ModelMaterial userStyles, kotlin.jvm.internal.DefaultConstructorMarker mode) {
		this.sourceIterator = ModelMaterial.usagesOf(userStyles).iterator();
	}

	@Override public final boolean hasNext() { return this.sourceIterator.hasNext(); }
	@Override public final Object next() { return ((UsageBinding) this.sourceIterator.next()).createBinding(); }

}
