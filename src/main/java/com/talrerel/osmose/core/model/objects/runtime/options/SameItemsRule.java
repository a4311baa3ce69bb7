package com.talrerel.osmose.core.model.objects.runtime.options;

/**
 * How many distinct items may stand behind one matched value: no rule, several different items
 * only, or one and the same item.
 */
public enum SameItemsRule {
  NONE,
  DIFFERENT_ITEMS,
  SAME_ITEMS;

  /** The rule named by the server value, NONE when absent or unknown. */
  public static SameItemsRule safeFromValue(final String value) {
    if (value != null) {
      for (final SameItemsRule rule : values()) {
        if (rule.name().equalsIgnoreCase(value.trim())) return rule;
      }
    }
    return NONE;
  }
}
