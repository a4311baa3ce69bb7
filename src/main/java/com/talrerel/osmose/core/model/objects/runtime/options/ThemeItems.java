package com.talrerel.osmose.core.model.objects.runtime.options;

import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.objects.runtime.BaseThemeInstance;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import app.util2.Pair2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Themes items handled for display. */
class ThemeItems {
  /** The theme items, grouped by target. There can be many by target. */
  final Map<BaseTarget, List<BaseThemeInstance.ThemeItem>> themeItems = new HashMap<>();
  /** Cached results by type, then by the pair of includes and excludes. */
  private final Map<String, Map<Pair2, OccurencesOfList>> cachedResults = new HashMap<>();

  /**
   * Starts empty; until an item is added, every query returns null.
   */
  public ThemeItems() {}

  /**
   * Collects the parts of the given type from the items whose target matches the includes and
   * not the excludes.
   *
   * @param includes the included targets if any.
   * @param excludes the excluded targets if any.
   * @param type the type of part.
   * @return the result for included and excluded parameters.
   */
  private OccurencesOfList partInfo(String type, Set<String> includes, Set<String> excludes) {
    // check empties
    if (isEmpty()) return null;
    // check cached results
    Map<Pair2, OccurencesOfList> results = cachedResults.get(type);
    if (results == null) {
      results = new HashMap<>();
      cachedResults.put(type, results);
    }
    // then cache group key
    Pair2 resultsKey = new Pair2(includes, excludes);
    OccurencesOfList parts;
    if (results.containsKey(resultsKey)) {
      parts = results.get(resultsKey);
    } else {
      parts = new OccurencesOfList();
      for (Map.Entry<BaseTarget, List<BaseThemeInstance.ThemeItem>> entry :
          themeItems.entrySet()) {
        BaseTarget target = entry.getKey();
        // When the configuration flag is set, zone targets that are not overridable are skipped
        // for every type.
        if (target.isZone()
            && ModelConfiguration.areNonOverridableZoneIgnoredForPrice
            && !target.overridable()) continue;
        // get target info.
        if (includes == null || target.matches(includes)) {
          if (excludes == null || !target.matches(excludes)) {
            String targetName = target.targetAsString();
            for (BaseThemeInstance.ThemeItem item : entry.getValue()) {
              switch (type) {
                case REFERENCES:
                  parts.addElementFromOptionable(
                      ItemAndTarget.fromTargetAndValue(targetName, item.rawReference(), item.id()));
                  break;
                case FAMILIES:
                  // Items with an empty family contribute nothing to the family result.
                  if (!item.family().isEmpty()) {
                    parts.addElementFromOptionable(
                        ItemAndTarget.fromTargetAndValue(targetName, item.family(), item.id()));
                  }
                  break;
                case CATEGORIES:
                  for (String category : item.categories()) {
                    parts.addElementFromOptionable(
                        ItemAndTarget.fromTargetAndValue(targetName, category, item.id()));
                  }
                  break;
                default:
                  // Only the three private type constants are ever passed in, so this branch is
                  // reached only if a new type is added without a case here.
                  throw new IllegalArgumentException("Unsupported type " + type);
              }
            }
          }
        }
      }
      results.put(resultsKey, parts);
    }
    return parts;
  }

  /**
   * Add one item for a target.
   *
   * @param target target.
   * @param item item.
   */
  public void add(BaseTarget target, BaseThemeInstance.ThemeItem item) {
    List<BaseThemeInstance.ThemeItem> thisItems = themeItems.get(target);
    if (thisItems == null) {
      thisItems = new ArrayList<>();
      themeItems.put(target, thisItems);
    }
    thisItems.add(item);
  }

  /** @return true if the instance contains no items. */
  private boolean isEmpty() {
    return themeItems.isEmpty();
  }

  /** @return part of the theme items found. */
  public OccurencesOfList categories() {
    return categories(null, null);
  }
  /** @return part of the theme items found. */
  public OccurencesOfList families() {
    return families(null, null);
  }

  /** @return part of the theme items found. */
  public OccurencesOfList rawReferences() {
    return rawReferences(null, null);
  }
  /** @return part of the theme items. */
  public OccurencesOfList categories(Set<String> includes, Set<String> excludes) {
    return partInfo(CATEGORIES, includes, excludes);
  }
  /** @return part of the theme items. */
  public OccurencesOfList families(Set<String> includes, Set<String> excludes) {
    return partInfo(FAMILIES, includes, excludes);
  }

  /** @return part of the theme items. */
  public OccurencesOfList rawReferences(Set<String> includes, Set<String> excludes) {
    return partInfo(REFERENCES, includes, excludes);
  }

  /**
   * Merge another group of items with this one.
   *
   * @param other another instance to add.
   */
  // checkstyle:off NestedForDepth
  public void add(ThemeItems other) {
    for (Map.Entry<BaseTarget, List<BaseThemeInstance.ThemeItem>> entry :
        other.themeItems.entrySet()) {
      List<BaseThemeInstance.ThemeItem> thisItems = themeItems.get(entry.getKey());
      if (thisItems == null) {
        themeItems.put(entry.getKey(), entry.getValue());
      } else {
        thisItems.addAll(entry.getValue());
      }
    }
  }
  // checkstyle:on NestedForDepth
  /** Types. */
  private static final String REFERENCES = "references";
  /** Types. */
  private static final String FAMILIES = "families";
  /** Types. */
  private static final String CATEGORIES = "categories";
}
