/*
 * Base for part categories arranged as a tree: each knows its parent and a set of direct children,
 * and can walk down for all descendants or up for a slash-joined path name. Subclasses build from
 * a mutable temp-data holder; copying fills a new holder with fillTempData, constructs, then calls
 * copyExtraInfoIn for the state the holder lacks. Equality and hashing rest on id, and ordering
 * follows the sorting order each subclass supplies.
 */
package com.talrerel.osmose.core.model.objects.server.parts.categories;

import com.google.common.base.Joiner;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.interfaces.photos.PhotoableSingle;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Photo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.ValueUtils;
import app.util2.CommonUtils;
import app.util2.PhotoFitStyle;

public abstract class PartCategory<CATEGORY extends PartCategory<CATEGORY>>
    implements Serializable,
        Comparable<PartCategory<?>>,
        PhotoableSingle,
        ItemSorting.Sortable {
  public static final long CATEGORY_ROOT_ID = -1;

  public static abstract class PartCategoryTempData<CATEGORY extends PartCategory<CATEGORY>> {
    public long id;
    public String name = "",
        reference = "";
    public CATEGORY parent;
    public Catalog catalog;
    public int position;
    public PhotoFitStyle photoStyle = PhotoFitStyle.FIT_CENTER;
  }

  /** If {@code true}, this category's documents were already filled. */
  private boolean areDocumentsFilled;

  protected final PhotoFitStyle photoStyle;

  public final long id;

  public final String name, reference;

  public final CATEGORY parent;

  /**
   * A HashSet, so membership follows equals and hashCode, which compare by concrete class and id.
   */
  public final Set<CATEGORY> children = new HashSet<>();

  public final Catalog catalog;
  public final int position;
  /**
   * Nullable; set from outside and passed on by copyExtraInfoIn.
   */
  public Integer partsCount;

  /** @hidden Lazily filled. */
  protected SortingOrder cachedSorting;

  /** @hidden {@code null}, unless a photo was set. */
  private Photo photo;

  public PartCategory(final PartCategoryTempData<CATEGORY> tempData) {
    this.id = tempData.id;
    this.name = tempData.name;
    this.reference = tempData.reference;
    this.catalog = tempData.catalog;
    this.parent = tempData.parent;
    this.position = tempData.position;
    this.photoStyle = tempData.photoStyle;
  }

  /**
   * Depth-first: adds source itself, then each child's subtree; the set drops categories reached
   * twice.
   */
  private void addPartCategoryChildren(final Set<CATEGORY> allChildren, final CATEGORY source) {
    allChildren.add(source);
    for (final CATEGORY child : source.children) {
      addPartCategoryChildren(allChildren, child);
    }
  }

  public void copyExtraInfoIn(final PartCategory<CATEGORY> partCategory) {
    partCategory.areDocumentsFilled = areDocumentsFilled;
    partCategory.setPhoto(photo);
    partCategory.partsCount = partsCount;
    // Adds this category's children to the target's set, so both sets hold the same child objects
    // and children the target already had are kept.
    partCategory.children.addAll(children);
  }

  public abstract PartCategory<CATEGORY> copy();

  @Override
  public boolean equals(final Object obj) {
    // An accessory and a shade category with equal ids are not equal, though they hash alike.
    return obj != null && obj.getClass() == this.getClass() && ((PartCategory<?>) obj).id == this.id;
  }

  public final void fillTempData(PartCategoryTempData<CATEGORY> tempData) {
    tempData.id = this.id;
    tempData.name = this.name;
    tempData.reference = this.reference;
    tempData.catalog = this.catalog;
    tempData.parent = this.parent;
    tempData.position = this.position;
    tempData.photoStyle = photoStyle;
  }

  @Override
  public int hashCode() {
    int result = 0;
    result = CommonUtils.combineHash(result, id);
    return result;
  }

  public final String nameWithParents() {
    final List<String> parentNames = new ArrayList<>();
    PartCategory<?> current = this;
    while (current != null) {
      if (!current.name.isEmpty()) {
        // Inserts at the front to get root-first order and skips empty names, e.g. an unnamed root
        // over Chairs over Wood gives Chairs/Wood.
        parentNames.add(0, current.name);
      }
      current = current.parent;
    }
    return Joiner.on('/').join(parentNames);
  }

  public final void setChildren(Set<CATEGORY> children) {
    // Adds to the existing set rather than replacing it.
    this.children.addAll(children);
  }

  /** Direct children only. */
  private Set<CATEGORY> children() {
    return this.children;
  }

  /** Part categories have no price to sort by. */
  @Override public BigDecimal sortingPrice() {
    return BigDecimal.ZERO;
  }

  public final Set<CATEGORY> subCategoriesWithAllChildren() {
    final Set<CATEGORY> children = new HashSet<CATEGORY>();
    // The result includes this category itself, so a leaf returns a set of one.
    addPartCategoryChildren(children, (CATEGORY) this);
    return children;
  }

  public final int subcategoriesCount() {
    return this.children.size();
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append(name).append("(");
    return ValueUtils.appendLongAndBuild(builder, id, ")");
  }

  @Override
  public int compareTo(final PartCategory<?> other) {
    // Equal ids give 0 without consulting the sort order; different ids are ordered by this
    // category's sorting order, and only when that ties does the id comparison decide.
    int result = CommonUtils.compareNullable(this.id, other.id);
    if (result != 0) {
      final int sorted = ItemSorting.compare(this, other, this.sortingOrder());
      if (sorted != 0) {
        return sorted;
      }
    }
    return result;
  }

  @Override
  public boolean areDocumentsFilled() {
    return this.areDocumentsFilled;
  }

  @Override
  public Photo photo() {
    return this.photo;
  }

  public abstract PhotoFitStyle photoStyle(boolean preferInheritedStyle);

  @Override public void setDocumentsFilled() {
    areDocumentsFilled = true;
  }

  @Override
  public void setPhoto(final Photo photo) {
    this.photo = photo;
  }

  @Override
  public String sortingFamily() {
    return "";
  }

  @Override
  public String sortingName() {
    return name;
  }

  public abstract SortingOrder sortingOrder();

  @Override
  public int sortingPosition() {
    return position;
  }
}
