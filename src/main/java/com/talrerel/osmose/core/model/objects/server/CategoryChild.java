/*
 * Abstract base for items listed under a category. Subclasses supply the name, the photos, the
 * highlighting and a SortingOrder picked from the catalog's ItemSorting. They are built from a
 * CategoryChildTempData, and prepareForCopy writes the shared fields back into such a holder.
 * Equality needs the same runtime class and id and then defers to equalsInternal, while compareTo
 * orders distinct children through ItemSorting, falling back to type and id.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.category_child.ChildType;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;

import java.io.Serializable;

import app.util2.CommonUtils;

public abstract class CategoryChild implements Serializable, Comparable<CategoryChild>, ItemSorting.Sortable {

	private final long id;
	protected final String name;
	private final Category parent;
	private final int position;
	private final Catalog catalog;
	private final ChildType categoryChildType;
	/** Utilisé dans la surcharge de compareTo(). */
	private SortingOrder cachedSorting;
	private boolean disableParentSorting;

	public CategoryChild(final ChildType categoryChildType, final CategoryChildTempData data) {
		this.categoryChildType = categoryChildType;
		this.id = data.id;
		this.name = data.name;
		this.position = data.position;
		this.catalog = data.catalog;
		this.parent = data.parent;

	}

	/**
	 * Asks the subclass for its order on first use and caches it. A null answer is not cached and
	 * falls back to NAME_ASC.
	 */
	private SortingOrder sortingOrderInternal() {
		if (this.cachedSorting == null) {
			this.cachedSorting = this.sortingOrder(this.catalog.sorting());
		}

		return this.cachedSorting != null ? this.cachedSorting : SortingOrder.NAME_ASC;
	}

	@Override
	public final boolean equals(final Object rhs) {
		if (rhs == null) {
			return false;
		}

		if (rhs.getClass() != this.getClass()) {
			return false;
		}

		final CategoryChild theRhs = (CategoryChild) rhs;
		if (!CommonUtils.equalsNullable(this.id, theRhs.id)) {
			return false;
		}

		return this.equalsInternal(theRhs);
	}

	@Override
	public final int hashCode() {
		int hash = 0;
		hash = CommonUtils.combineHash(hash, this.categoryChildType);
		hash = CommonUtils.combineHash(hash, this.id);

		return hash;
	}

	/**
	 * Copies id, name, position, parent and catalog. The child type, the cached sorting and the
	 * disableParentSorting flag are not copied, so a copy built through the constructor starts
	 * with parent sorting enabled.
	 */
	public void prepareForCopy(final CategoryChildTempData data) {
		data.id = this.id;
		data.name = this.name;
		data.position = this.position;
		data.parent = this.parent;
		data.catalog = this.catalog;

	}

	/**
	 * Retourne le nom.
	 *
	 * @return le nom.
	 */
	@Override
	public final String sortingName() {
		return this.name();
	}

	/**
	 * Equal id and type give 0. When the two children differ in both sorting order and type, the
	 * type comparison is the result and ItemSorting is skipped. Otherwise ItemSorting uses this
	 * child's order, plus the parent's childrenSorting unless parent sorting was disabled or there
	 * is no parent. If ItemSorting ties, the id or type result is returned.
	 */
	@Override
	public int compareTo(final CategoryChild other) {
		int result = CommonUtils.compareNullable(this.id, other.id);

		if (result == 0) {
			result = CommonUtils.compareNullable(this.categoryChildType, other.categoryChildType);
		}

		if (result != 0) {
			SortingOrder sortOrdering = this.sortingOrderInternal();
			if (!sortOrdering.equals(other.sortingOrderInternal()) && !this.categoryChildType
					.equals(other.categoryChildType)) {
				sortOrdering = null;
				result = CommonUtils.compareNullable(this.categoryChildType, other.categoryChildType);

			}

			if (sortOrdering != null) {
				final int compare;
				if (!this.disableParentSorting && this.parent != null) {
					compare = ItemSorting.compare(this, other, sortOrdering, this.parent.childrenSorting());
				} else {
					compare = ItemSorting.compare(this, other, sortOrdering);
				}
				if (compare != 0) {
					return compare;
				}
			}
		}

		return result;
	}

	public final Catalog catalog() {
		return this.catalog;
	}

	public final ChildType categoryChildType() {
		return this.categoryChildType;
	}

	/**
	 * One-way switch read by compareTo; nothing in this class turns it back off.
	 */
	public final void disableParentSorting() {
		this.disableParentSorting = true;
	}

	/**
	 * Hook for subclasses that need more than class and id for equality. The default accepts any
	 * such match.
	 */
	public boolean equalsInternal(final CategoryChild other) {
		return true;
	}

	public final long id() {
		return this.id;
	}

	public abstract boolean isHighlighted();

	public abstract String mainPhoto();

	public abstract String name();

	public final Category parent() {
		return this.parent;
	}

	public String schematicPhoto() {
		return null;
	}

	@Override
	public String sortingFamily() {
		return "";
	}

	public abstract SortingOrder sortingOrder(final ItemSorting itemSorting);

	@Override
	public int sortingPosition() {
		return this.position;
	}

	// ---- Object ----

	@Override
	public String toString() {
		return this.name;
	}

	public static abstract class CategoryChildTempData {

		public long id;
		/**
		 * Defaults to the empty string, so toString stays non-null when no name is set.
		 */
		public String name = "";
		public int position;
		public Category parent;
		public Catalog catalog;

	}

}
