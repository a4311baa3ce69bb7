/*
 * Counts occurrences of items keyed by ItemAndTarget, where equal cleaned raw values share one
 * entry whose count and id set grow as items are added. Items added one by one with a target are
 * counted twice, under their target and again under the bare item value, while entries built from
 * a raw map are stored as given. Counts feed countOf, isMatching and validateRule, and
 * simplifiedElements records each distinct item value for size and toString.
 */
package com.talrerel.osmose.core.model.objects.runtime.options;


import static app.util2.CommonUtils.combineHash;

import com.google.common.base.Joiner;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * Counts occurences of items, with or without their target.
 */
public class OccurencesOfList implements Serializable {
  /**
   * The stored key is the first ItemAndTarget added for that raw value; later ones only merge
   * their ids into it.
   */
  private final Map<ItemAndTarget, ItemAndCount> occurences = new HashMap<>();
  private final Set<String> simplifiedElements = new HashSet<>();

  /**
   * Example: adding front:red with id 7 and then back:red with id 8 gives front:red and back:red a
   * count of 1 each and the bare red entry a count of 2 with ids {7, 8}. The recursive call passes
   * a null target, so it recurses only one level.
   */
  private void addElement(ItemAndTarget itemAndTarget, int count, boolean fromRawData) {

    ItemAndCount itemAndCount = occurences.get(itemAndTarget);
    if (itemAndCount == null) {
      itemAndCount = new ItemAndCount(count, itemAndTarget);
      occurences.put(itemAndTarget, itemAndCount);
    } else {
      itemAndCount.merge(itemAndTarget, count);
    }
    simplifiedElements.add(itemAndTarget.itemValue);

    if (itemAndTarget.target != null && !fromRawData) {
      ItemAndTarget simplifiedEntry =
          ItemAndTarget.fromTargetAndValue(null, itemAndTarget.itemValue, itemAndTarget.itemIds);
      addElement(simplifiedEntry, /* count= */ 1, /* fromRawData= */ fromRawData);
    }
  }

  /**
   * Uses each map value as the count and adds no bare entries, even for keys that contain a
   * target.
   */
  public static OccurencesOfList fromCandidate(Map<String, Integer> candidate) {
    OccurencesOfList occurencesOfList = new OccurencesOfList();

    for (Map.Entry<String, Integer> entry : candidate.entrySet()) {
      String key = entry.getKey();
      Integer value = entry.getValue();
      occurencesOfList.addElement(
          ItemAndTarget.fromRawData(key, /* itemId= */ null), value, /* fromRawData= */ true);
    }

    return occurencesOfList;
  }

  public void addElementFromOptionable(ItemAndTarget optionable) {
    this.addElement(optionable, /* count= */ 1, /* fromRawData= */ false);
  }

  /**
   * Lookup uses the cleaned raw value, so the target and ids of the address do not matter.
   */
  public int countOf(ItemAndTarget address) {
    ItemAndCount itemAndCount = occurences.get(address);

    if (itemAndCount == null) {
      /// Not found, then concrete list does not contain, so no occurence.
      return 0;
    }
    return itemAndCount.count;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof OccurencesOfList)) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    OccurencesOfList other = (OccurencesOfList) obj;

    // size counts distinct item values, so this check is a quick filter before comparing each
    // entry's count.
    if (this.size() != other.size()) {
      return false;
    }

    for (ItemAndCount entry : this.occurences.values()) {
      ItemAndCount otherEntry = other.occurences.get(entry.itemAndTarget);
      Integer otherResult = otherEntry == null ? null : otherEntry.count;
      if (otherResult == null || entry.count != otherResult) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the whole map, keys with their counts.
    return combineHash(0, occurences);
  }

  /**
   * Check if this list matches against a given combiner function.
   *
   * @param combiner The combiner function to check.
   * @return true if the check returned true for all values of the set.
   */
  public boolean isMatching(BiFunction<ItemAndTarget, Integer, Boolean> combiner) {
    // Returns false at the first entry the combiner rejects; an empty list matches.
    for (final ItemAndCount entry : this.occurences.values()) {
      // Check quantity.
      if (!combiner.apply(entry.itemAndTarget, entry.count)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Counts distinct item values, not map entries; for example front:red and back:red count as one.
   */
  public int size() {
    return simplifiedElements.size();
  }

  @Override
  public String toString() {
    if (simplifiedElements.isEmpty()) {
      return "";
    }
    return Joiner.on("").join(simplifiedElements);
  }

  /**
   * Example: an entry with ids {7, 8} passes DIFFERENT_ITEMS because 2 > 1, while any other rule
   * except NONE needs at most one id. An entry without ids counts as 0 ids.
   */
  public boolean validateRule(ItemAndTarget address, SameItemsRule rule) {
    if (rule == SameItemsRule.NONE) {
      // Always validated.
      return true;
    }

    ItemAndCount entry = occurences.get(address);
    if (entry == null) {
      // Always validated if there is no entries.
      return true;
    }

    int occurrencesCount = entry.itemAndTarget.itemIds == null ? 0 : entry.itemAndTarget.itemIds.size();

    if (rule == SameItemsRule.DIFFERENT_ITEMS) {
      // Validated only if more than 1 item id.
      return occurrencesCount > 1;
    } else {
      return occurrencesCount <= 1;
    }
  }

  /**
   * Returns the live set, so changes by the caller change this list's size and toString.
   */
  @SuppressWarnings("WeakerAccess")
  public Set<String> simplifiedElements() {
    return simplifiedElements;
  }

  /**
   * Value to store in hash map after counting occurence.
   */
  public static class ItemAndCount implements Serializable {
    private final ItemAndTarget itemAndTarget;
    private int count;

    private ItemAndCount(int count, ItemAndTarget itemAndTarget) {
      this.count = count;
      this.itemAndTarget = itemAndTarget;
    }

    /**
     * Adds the count and merges the other item's ids into the stored key's set, creating the set
     * when it is null.
     */
    private void merge(ItemAndTarget other, int countFromOther) {
      this.count += countFromOther;

      if (other.itemIds != null) {
        if (this.itemAndTarget.itemIds == null) {
            this.itemAndTarget.itemIds = new HashSet<>();
        }
        this.itemAndTarget.itemIds.addAll(other.itemIds);
      }
    }
  }
}
