/*
 * Represents an item value with an optional target, built either by splitting a raw string on ':'
 * or from a separate target and value. Both paths turn an empty target into null and store a
 * cleaned raw value with the separators removed. Equality and the hash use only that cleaned raw
 * value, so the item ids, which are merged into later, can change without affecting its use as a
 * map key.
 */
package com.talrerel.osmose.core.model.objects.runtime.options;

import com.google.common.base.Joiner;

import static app.core.ValueUtils.concat2;
import static app.util2.CommonUtils.combineHash;
import static app.util2.CommonUtils.equalsNullable;
import static app.util2.TextUtils2.splitInto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An item value with an optional target, parsed from a "target:value" string.
 */
class ItemAndTarget implements Serializable {
  /**
   * Cleaned raw value, with the parts joined without separators; this is the only field used by
   * equals and hashCode.
   */
  public final String rawValue;
  public final String target;
  public final String itemValue;
  /** Set with ids of items. */
  public Set<Long> itemIds;
  /** Cached value of hashcode. */
  public Integer cachedHashcode = null;

  /**
   * With two or more parts after the split, the first is the target and the second the item value,
   * and any further parts are ignored; a single part is the item value alone.
   */
  private ItemAndTarget(String rawValue, Set<Long> itemIds) {
    String target = null;
    String itemValue;

    if (rawValue == null) {
      rawValue = "";
      itemValue = "";
    } else {
      ArrayList<String> elements = new ArrayList<>();
      splitInto(elements, rawValue, /* delimiter= */ ':');
      List<String> splitted = elements;
      switch (splitted.size()) {
        case 1:
          itemValue = splitted.get(0);
          break;
        case 0:
          itemValue = "";
          break;
        default:
          target = splitted.get(0);
          itemValue = splitted.get(1);
          break;
      }
    }
    // An empty target is treated the same as no target.
    if (target != null && target.isEmpty()) {
      target = null;
    }

    // Parts are joined without ':', so "front:red" is stored as "frontred", the same raw value as
    // the plain string "frontred"; the two are then equal.
    this.rawValue = cleanRawValue(rawValue);
    this.target = target;
    this.itemValue = itemValue;
    this.itemIds = itemIds;
  }

  private static String cleanRawValue(String rawValue) {
    ArrayList<String> arrayList = rawValue == null ? null : new ArrayList<>();
    if (arrayList != null) {
      splitInto(arrayList, rawValue, ':');
    }
    return Joiner.on("").join(arrayList);
  }

  /**
   * Wraps a single id in a new set; a null id leaves the set null.
   */
  public static ItemAndTarget fromRawData(String rawValue, Long itemId) {
    Set<Long> itemIds = null;
    if (itemId != null) {
      itemIds = new HashSet<>();
      itemIds.add(itemId);
    }
    return new ItemAndTarget(rawValue, itemIds);
  }

  public static ItemAndTarget fromTargetAndValue(
      String target, String itemValue, Long itemId) {
    Set<Long> itemIds = null;
    if (itemId != null) {
      itemIds = new HashSet<>();
      itemIds.add(itemId);
    }
    return new ItemAndTarget(target, itemValue, itemIds);
  }

  public static ItemAndTarget fromTargetAndValue(
      String target, String itemValue, Set<Long> itemIds) {
    // The ids are copied so that later merges do not change the caller's set. A null set stays null.
    return new ItemAndTarget(target, itemValue, itemIds == null ? null : new HashSet<>(itemIds));
  }

  private ItemAndTarget(
      String target, String itemValue, Set<Long> itemIds) {
    // The raw value is built from target and value and cleaned the same way as a parsed string, so
    // both construction paths give equal objects for the same target and value.
    String rawValue = target == null ? itemValue : concat2(target, itemValue);
    if (target != null && target.isEmpty()) {
      target = null;
    }
    this.rawValue = cleanRawValue(rawValue);
    this.target = target;
    this.itemValue = itemValue;
    this.itemIds = itemIds;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (obj.getClass() != this.getClass()) {
      return false;
    }
    final ItemAndTarget that = (ItemAndTarget) obj;

    // Comparing the cached hashes first is a quick rejection; the raw value check decides the
    // rest.
    if (!equalsNullable(this.hashCode(), that.hashCode())) {
      return false;
    }
    if (!equalsNullable(this.rawValue, that.rawValue)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Caching is valid because rawValue is final and the ids do not take part in the hash.
    if (cachedHashcode == null) {
      cachedHashcode = combineHash(0, rawValue);
    }
    return cachedHashcode;
  }

  @Override
  public String toString() {
    return target + " : " + itemValue + " (" + itemIds + ")";
  }
}
