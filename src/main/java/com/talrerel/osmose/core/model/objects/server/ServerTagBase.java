/*
 * Shared base for tag entries that defines equality, hashing and ordering once for all its
 * subclasses. Subclasses supply simpleCompareTo and hashCodeInternal. equals accepts only objects
 * of the exact same class whose simple comparison is zero. compareTo refines non-equal pairs with
 * the catalog's configured tag sorting.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;

import java.io.Serializable;
import java.math.BigDecimal;

public abstract class ServerTagBase
  implements Comparable<ServerTagBase>, Serializable, ItemSorting.Sortable {

  private final ServerTagType type;
  private final Catalog catalog;
  /**
   * Filled lazily from the catalog's sorting settings on first use.
   */
  private SortingOrder cachedSorting;

  public ServerTagBase(final Catalog catalog, final ServerTagType type) {
    this.catalog = catalog;
    this.type = type;
  }

  private SortingOrder sortingOrder() {
    if (cachedSorting == null) {
      // The lookup repeats on each call while the catalog returns null, and NAME_ASC is used in
      // that case.
      cachedSorting = catalog.sorting().tags;
    }
    return cachedSorting == null ? SortingOrder.NAME_ASC : cachedSorting;
  }

  @Override
  public final boolean equals(Object obj) {
    boolean result = false;
    // Requires an exact class match, so a ServerTag never equals a ServerTags even when their
    // names match.
    if (obj != null && obj.getClass() == getClass()) {
      final ServerTagBase other = (ServerTagBase) obj;
      result = simpleCompareTo(other) == 0;
    }
    return result;
  }

  @Override
  public final int hashCode() {
    return hashCodeInternal();
  }

  public abstract int hashCodeInternal();

  @Override
  public BigDecimal sortingPrice() {
    return BigDecimal.ZERO;
  }

  @Override
  public int compareTo(final ServerTagBase o) {
    // Pairs that are equal under simpleCompareTo return 0, which keeps compareTo in line with
    // equals. Other pairs use the configured sort order; if that ties, the simple result is kept,
    // so distinct entries never compare as 0.
    final int simpleResult = simpleCompareTo(o);
    int result = simpleResult;
    if (result != 0) {
      result = ItemSorting.compare(this, o, sortingOrder());
      if (result == 0) {
        result = simpleResult;
      }
    }
    return result;
  }

  public abstract int simpleCompareTo(ServerTagBase other);

  public final Catalog catalog() {
    return catalog;
  }

  public final ServerTagType type() {
    return type;
  }

  public enum ServerTagType {
    CATEGORIZED, SIMPLE;

  }
}
