package com.talrerel.osmose.core.model.objects.runtime;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.project.ProjectSorting;

import java.io.Serializable;
import java.math.BigDecimal;

import app.util2.CommonUtils;

/**
 * Represents a sorting for all items.
 *
 * <p>Includes a {@link #projectSorting()} getter and a {@link
 * #compare(Sortable, Sortable, SortingOrder)} helper.
 */
public final class ItemSorting implements Serializable {

  /** Cached project sorting. */
  private static ProjectSorting projectSorting;

  /** Generic sorting. */
  public final SortingOrder accessories;

  /**
   * Each field holds the sort order for one kind of item. The constructor copies them all from the
   * temporary data.
   */
  public final SortingOrder accessoryCategories;
  public final SortingOrder assemblyLocations;
  public final SortingOrder assemblyThemes;
  public final SortingOrder categories;
  public final SortingOrder dressingThemes;
  public final SortingOrder furnitures;
  public final SortingOrder furnitureVariants;
  public final SortingOrder serverCaptures;
  public final SortingOrder shades;
  public final SortingOrder shadeCategories;
  public final SortingOrder tags;
  public final SortingOrder videos;
  public final SortingOrder zones;

  public ItemSorting(final ItemSortingTempData tempData) {
    this.accessories = tempData.accessories;
    this.accessoryCategories = tempData.accessoryCategories;
    this.assemblyLocations = tempData.assemblyLocations;
    this.assemblyThemes = tempData.assemblyThemes;
    this.categories = tempData.categories;
    this.dressingThemes = tempData.dressingThemes;
    this.furnitures = tempData.furnitures;
    this.furnitureVariants = tempData.furnitureVariants;
    this.serverCaptures = tempData.serverCaptures;
    this.shades = tempData.shades;
    this.shadeCategories = tempData.shadeCategories;
    this.tags = tempData.tags;
    this.videos = tempData.videos;
    this.zones = tempData.zones;
  }

  /**
   * Compares two sortable objects given a criteria. Equivalent to: {@code compare(one, two,
   * criteria, null)}
   *
   * @param one The first <code>Sortable</code> object.
   * @param two The second <code>Sortable</code> object.
   * @param criteria Global criteria, i.e. the default one.
   * @return a negative value if <code>one</code> is less than <code>two</code>; <code>0</code> if
   *     <code>one</code> is same as <code>two</code>; a positive value if <code>one</code> is
   *     greater than <code>two</code>.
   */
  public static int compare(final Sortable one, final Sortable two, final SortingOrder criteria) {
    // A null user criteria means the global criteria always applies.
    final SortingOrder userCriteria = null;
    return compareInternal(one, two, criteria, userCriteria);
  }

  private static int compareInternal(
      final Sortable one,
      final Sortable two,
      final SortingOrder globalCriteria,
      final SortingOrder userCriteria) {
    final SortingOrder criteria;
    // A user criteria of DEFAULT falls back to the global one. A null global criteria makes the
    // switch throw a NullPointerException.
    if (userCriteria == null || userCriteria.equals(SortingOrder.DEFAULT)) criteria = globalCriteria;
    else criteria = userCriteria;
    switch (criteria) {
      case FAMILY_ASC:
        {
          // Family order is broken by name when families are equal. The descending case swaps the
          // operands, so both levels are reversed.
          int compare = CommonUtils.compareStrings(one.sortingFamily(), two.sortingFamily());
          if (compare == 0) compare = CommonUtils.compareStrings(one.sortingName(), two.sortingName());
          return compare;
        }
      case FAMILY_DSC:
        {
          int compare = CommonUtils.compareStrings(two.sortingFamily(), one.sortingFamily());
          if (compare == 0) compare = CommonUtils.compareStrings(two.sortingName(), one.sortingName());
          return compare;
        }
      case NAME_ASC:
        return CommonUtils.compareStrings(one.sortingName(), two.sortingName());
      case NAME_DSC:
        return CommonUtils.compareStrings(two.sortingName(), one.sortingName());
      case POSITION:
        // Positions compare in ascending order only, and there is no descending variant.
        return CommonUtils.compareNullable(one.sortingPosition(), two.sortingPosition());
      case PRICE_ASC:
        return CommonUtils.compareNullable(one.sortingPrice(), two.sortingPrice());
      case PRICE_DSC:
        return CommonUtils.compareNullable(two.sortingPrice(), one.sortingPrice());
      // Any criteria value not listed above is rejected.
      default:
        throw new IllegalArgumentException("Unsupported sorting : " + criteria);
    }
  }

  /** Getter for the {@link ProjectSorting}. */
  public static ProjectSorting projectSorting() {
    // Fetched lazily and cached across all callers. It is only fetched again after
    // invalidateProjectSorting.
    if (projectSorting == null) projectSorting = Model.instance().projectSorting();
    return projectSorting;
  }

  /**
   * Compares two sortable objects given a criteria and a custom, project-wise, criteria.
   *
   * <p>If the {@code userCriteria} is provided and is different than {@link
   * SortingOrder#DEFAULT}, it will be used instead of the {@code globalCriteria}.
   *
   * @param one The first <code>Sortable</code> object
   * @param two The second <code>Sortable</code> object
   * @param globalCriteria Global criteria, i.e. the default one.
   * @param userCriteria Project-wise criteria.
   * @return a negative value if <code>one</code> is less than <code>two</code>; <code>0</code> if
   *     <code>one</code> is same as <code>two</code>; a positive value if <code>one</code> is
   *     greater than <code>two</code>
   */
  public static int compare(
      final Sortable one,
      final Sortable two,
      final SortingOrder globalCriteria,
      final SortingOrder userCriteria) {
    return compareInternal(one, two, globalCriteria, userCriteria);
  }

  /** Clears the cached {@link ProjectSorting}, so that it is fetched again on next access. */
  public static void invalidateProjectSorting() {
    projectSorting = null;
  }

  /**
   * Standard for a sortable business object. Sorting is not limited to one level : primary
   * selection is made by the {@code sortingFamily} value, then by {@code sortingName value}.
   */
  public interface Sortable {
    /** Primary sorting property. */
    String sortingFamily();

    /** Generic sorting property. */
    String sortingName();

    /** Position used for positional sorting. */
    int sortingPosition();

    /** Sorting by price. */
    BigDecimal sortingPrice();
  }

  /**
   * Mutable builder for ItemSorting. Every field starts as NAME_ASC until it is set.
   */
  public static final class ItemSortingTempData {
    /** Generic sorting. */
    public SortingOrder accessories;

    public SortingOrder accessoryCategories;
    public SortingOrder assemblyLocations;
    public SortingOrder assemblyThemes;
    public SortingOrder categories;
    public SortingOrder dressingThemes;
    public SortingOrder furnitures;
    public SortingOrder furnitureVariants;
    public SortingOrder serverCaptures;
    public SortingOrder shades;
    public SortingOrder shadeCategories;
    public SortingOrder tags;
    public SortingOrder videos;
    public SortingOrder zones;

    public ItemSortingTempData() {
      final SortingOrder defaultValue = SortingOrder.NAME_ASC;
      this.accessories = defaultValue;
      this.accessoryCategories = defaultValue;
      this.assemblyLocations = defaultValue;
      this.assemblyThemes = defaultValue;
      this.categories = defaultValue;
      this.dressingThemes = defaultValue;
      this.furnitures = defaultValue;
      this.furnitureVariants = defaultValue;
      this.serverCaptures = defaultValue;
      this.shades = defaultValue;
      this.shadeCategories = defaultValue;
      this.tags = defaultValue;
      this.videos = defaultValue;
      this.zones = defaultValue;
    }
  }
}
