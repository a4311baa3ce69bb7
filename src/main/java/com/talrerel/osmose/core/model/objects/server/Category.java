/*
 * Holds one catalog category: its counts, display texts, photo, optional collection and the child
 * categories attached after construction. A CategoryTempData is filled first and passed to the
 * constructor, which copies every field and turns a non-null collectionId into a bare FCollection.
 * Afterwards only the photo, the collection, the documents flag and the children set change.
 * equals and hashCode look at the id alone, while compareTo orders distinct categories through
 * ItemSorting, using the catalog's category sorting and the parent's childrenSorting.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.dispatch.DateAndUrlUtils;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.category.ParametricEntryPoint;
import com.talrerel.osmose.core.model.interfaces.Collectionable;
import com.talrerel.osmose.core.model.interfaces.photos.PhotoableSingle;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import app.util2.CommonUtils;
import app.util2.Pair2;
import app.util2.PhotoFitStyle;

public class Category implements Serializable, Comparable<Category>, Collectionable, PhotoableSingle,
		ItemSorting.Sortable {

	public static final long CATEGORY_ROOT_ID = -1L;

	private final long id;
	public final String reference;
	private final String name;
	private final long parentId;
	private final int furnitureCount;
	private final int captureCount;
	private final boolean isMainCategory;
	private final Catalog catalog;
	private final Category parent;
	private final int position;
	private final String shortName;
	private final String subtitle;
	private final PhotoFitStyle photoStyle;
	private final ParametricEntryPoint parametricEntryPoint;
	private final SortingOrder childrenSorting;
	/**
	 * Filled only through addCategoryChildren. Because equality is by id, adding a category whose
	 * id is already present leaves the set unchanged.
	 */
	private final Set<Category> categoryChildren = new HashSet<>();
	private Photo photo;
	private boolean areDocumentsFilled;
	private final String url;
	private FCollection collection;
	/** Utilisé dans la surcharge de compareTo(). */
	private SortingOrder cachedSorting;

	public Category(final CategoryTempData data) {
		this.id = data.id;
		this.reference = data.reference;
		this.name = data.name;
		this.parentId = data.parentId;
		this.furnitureCount = data.furnitureCount;
		this.captureCount = data.captureCount;
		this.isMainCategory = data.isMainCategory;
		this.catalog = data.catalog;
		this.parent = data.parent;
		this.position = data.position;
		this.shortName = data.shortName;
		this.subtitle = data.subtitle;
		this.photoStyle = data.photoStyle;
		this.parametricEntryPoint = data.parametricEntryPoint;
		this.childrenSorting = data.childrenSorting;
		this.url = data.url;
		// A non-null collectionId yields an FCollection that carries only that id, with every
		// other field at its default (null or false). setCollection can later replace it.
		if (data.collectionId != null) {
			final FCollection.CollectionTempData collectionTempData = new FCollection.CollectionTempData();
			collectionTempData.id = data.collectionId;
			this.collection = new FCollection(collectionTempData);
		} else {
			this.collection = null;
		}
	}

	/**
	 * Reads the catalog's category sorting on first use and keeps it. When the catalog has none,
	 * the cache stays null, so the lookup repeats on each call and NAME_ASC is returned.
	 */
	private SortingOrder sortingOrder() {
		if (this.cachedSorting == null) {
			this.cachedSorting = this.catalog.sorting().categories;
		}

		return this.cachedSorting != null ? this.cachedSorting : SortingOrder.NAME_ASC;
	}

	public void addCategoryChildren(final Collection<Category> categories) {
		this.categoryChildren.addAll(categories);
	}

	/**
	 * Returns the collection's coefficient only when a collection is attached and the controller
	 * says coefficients are shown; otherwise it returns null.
	 */
	@Override
	public BigDecimal displayedSalesCoefficient() {
		return this.collection != null && Model.controller().displaySalesCoefficient() ? this.collection.salesCoefficient
				: null;
	}

	/**
	 * Needs the exact class and an equal id, so a subclass instance never equals a Category.
	 * hashCode uses the same id, which keeps hashed sets consistent.
	 */
	@Override
	public boolean equals(final Object obj) {
		return obj != null && obj.getClass() == Category.class && ((Category) obj).id() == this.id();
	}

	@Override
	public Pair2 getFileableInfo() {
		return new Pair2("category", this.id());
	}

	public boolean hasUrl() {
		return DateAndUrlUtils.isNotEmpty(this.url);
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash = CommonUtils.combineHash(hash, this.id);

		return hash;
	}

	/**
	 * Merges the catalog-wide category photo style with this category's own style through
	 * PhotoFitStyle.from.
	 */
	public PhotoFitStyle photoStyle() {
		return PhotoFitStyle.from(this.catalog.categoryPhotoStyle(), this.photoStyle);
	}

	@Override
	public BigDecimal sortingPrice() {
		return BigDecimal.ZERO;
	}

	/**
	 * Equal ids return 0 at once. For different ids, a category with a parent compares parents
	 * first, and only when the parents tie does ItemSorting apply the catalog order and the
	 * parent's childrenSorting. A root category uses the catalog order alone. If the sorting still
	 * ties, the id comparison decides.
	 */
	@Override
	public int compareTo(final Category other) {
		final int result = CommonUtils.compareNullable(this.id, other.id);

		if (result != 0) {
			int sortResult;
			if (this.parent != null) {
				sortResult = CommonUtils.compareNullable(this.parent, other.parent);
				if (sortResult == 0) {
					sortResult = ItemSorting.compare(this, other, this.sortingOrder(), this.parent.childrenSorting());
				}
			} else {
				sortResult = ItemSorting.compare(this, other, this.sortingOrder());
			}
			if (sortResult != 0) {
				return sortResult;
			}
		}

		return result;
	}

	@Override
	public boolean areDocumentsFilled() {
		return this.areDocumentsFilled;
	}

	public Catalog catalog() {
		return this.catalog;
	}

	/**
	 * Returns the field itself, so changes made by callers show up in this category.
	 */
	public Set<Category> categoryChildren() {
		return this.categoryChildren;
	}

	public SortingOrder childrenSorting() {
		return childrenSorting;
	}

	@Override
	public final FCollection collection() {
		return this.collection;
	}

	public String getName() {
		return this.name;
	}

	public long getParentId() {
		return this.parentId;
	}

	public int getPosition() {
		return this.position;
	}

	public String getShortName() {
		return this.shortName;
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public boolean hasCaptures() {
		return this.captureCount > 0;
	}

	/**
	 * Counts both kinds of item: furnitureCount 0 and captureCount 2 give 0 + 2 > 0, which is
	 * true.
	 */
	public boolean hasChildItems() {
		return this.furnitureCount + this.captureCount > 0;
	}

	public boolean hasFurnitures() {
		return this.furnitureCount > 0;
	}

	/**
	 * Counts 1 and 0 give true; counts 1 and 1 give false.
	 */
	public boolean hasSingleFurniture() {
		return this.furnitureCount == 1 && this.captureCount <= 0;
	}

	public long id() {
		return this.id;
	}

	public boolean isMainCategory() {
		return this.isMainCategory;
	}

	public ParametricEntryPoint parametricEntryPoint() {
		return this.parametricEntryPoint;
	}

	public Category parent() {
		return this.parent;
	}

	@Override
	public Photo photo() {
		return this.photo;
	}

	@Override
	public final void setCollection(final FCollection collection) {
		this.collection = collection;
	}

	@Override
	public void setDocumentsFilled() {
		this.areDocumentsFilled = true;
	}

	@Override
	public void setPhoto(final Photo photo) {
		this.photo = photo;
	}

	// Sortable

	@Override
	public String sortingFamily() {
		return "";
	}

	@Override
	public String sortingName() {
		return this.name;
	}

	@Override
	public int sortingPosition() {
		return this.position;
	}

	public String url() {
		return this.url;
	}

	/**
	 * Mutable holder filled field by field before the constructor runs. collectionId is boxed so
	 * that null can mean no collection.
	 */
	public static class CategoryTempData {

		public long id;
		public String reference;
		public String name;
		public long parentId;
		public int furnitureCount;
		public int captureCount;
		public boolean isMainCategory;
		public Catalog catalog;
		public Category parent;
		public int position;
		public String shortName;
		public String subtitle;
		public PhotoFitStyle photoStyle;
		public ParametricEntryPoint parametricEntryPoint;
		public SortingOrder childrenSorting;
		public String url;
		public Long collectionId;

	}

}
