/*
 * Holds one option item's parameters: validity dates, a priority, a variant, five free strings,
 * five numbers, and module-related strings whose '|'-separated values are counted into occurrence
 * lists. Callers set the public fields and then call init, which builds each occurrence list from
 * its string and records whether a date bound exists. mergeFrom then fills fields that are still
 * null from a parent, taking the parent's prebuilt list along with each inherited string. Readers
 * reach string and number fields by integer id through stringValue, stringValueAsList and
 * numberValue; negative ids name the module fields, and the static index lists give every valid
 * id. Equality and hashing use only optionId, while ordering compares optionItemId and then most
 * parameter fields.
 */
package com.talrerel.osmose.core.model.objects.runtime.options;

import app.dispatch.DateAndUrlUtils;
import app.util2.CommonUtils;
import app.util2.TextUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Holds the parameters of an OptionItem. */
public class OptionParams implements Comparable<OptionParams>, Serializable {
  /** Ids of the string parameters. */
  private static final List<Integer> STRING_PARAM_INDEXES = new ArrayList<>();
  /** Ids of the number parameters. */
  private static final List<Integer> NUMBER_PARAM_INDEXES = new ArrayList<>();
  /** Identifier. */
  public final long optionItemId;
  /** Identifier. */
  public final long optionId;
  /**
   * Left null when unset, so mergeFrom can take the parent's value; compareTo does not look at it.
   */
  public Integer priority;
  /**
   * Null when unset; init and mergeFrom both derive hasValidityDates from this and validUntil, and
   * isValid passes both to the range check unchanged.
   */
  public Long validFrom;
  public Long validUntil;
  /** Whether validFrom or validUntil is set. */
  boolean hasValidityDates;
  /**
   * compareTo compares it as a string, and mergeFrom inherits it when null, but no id in
   * stringValue reaches it.
   */
  public String variant;
  /** The shade references, separated by |. */
  public String shadeReferences;
  /** Occurrences of the split values. */
  OccurencesOfList shadeReferencesAsList;
  /** Categories of the modules, separated by |. */
  public String moduleShadeCategories;
  /** Occurrences of the split values. */
  private OccurencesOfList moduleShadeCategoriesAsList;
  /** Excluded categories of the modules, separated by |. */
  public String moduleShadeCategoriesExclusion;
  /** Occurrences of the split values. */
  private OccurencesOfList moduleShadeCategoriesExclusionAsList;
  /** Module references of the accessories, separated by |. */
  public String moduleAccessoryReferences;
  /** Occurrences of the split values. */
  private OccurencesOfList moduleAccessoryReferencesAsList;
  /** String parameter. */
  public String string1;
  /** Occurrences of the split values. */
  private OccurencesOfList string1AsList;
  /** String parameter. */
  public String string2;
  /** Occurrences of the split values. */
  private OccurencesOfList string2AsList;
  /** String parameter. */
  public String string3;
  /** Occurrences of the split values. */
  private OccurencesOfList string3AsList;
  /** String parameter. */
  public String string4;
  /** Occurrences of the split values. */
  private OccurencesOfList string4AsList;
  /** String parameter. */
  public String string5;
  /** Occurrences of the split values. */
  private OccurencesOfList string5AsList;
  /** Any number. */
  public Double number1;
  /** Any number. */
  public Double number2;
  /** Any number. */
  public Double number3;
  /** Any number. */
  public Double number4;
  /** Any number. */
  public Double number5;
  /** Cache for hash value. */
  public Integer cachedHashcode;

  /**
   * Only the two ids are set here; every other field starts null or false, and the occurrence
   * lists stay null until init runs.
   */
  public OptionParams(long optionItemId, long optionId) {
    this.optionItemId = optionItemId;
    this.optionId = optionId;
  }

  /**
   * Splits the candidate on '|' and counts the occurrences of each value.
   *
   * @param candidate String to be parsed.
   * @return the occurrences, or null if candidate is null.
   */
  private OccurencesOfList processList(String candidate) {
    List<String> split;
    // A null string yields a null result rather than an empty one, so stringValueAsList returns
    // null for unset fields.
    if (candidate == null) {
      split = null;
    } else {
      split = new ArrayList<>();
      TextUtils2.splitInto(split, candidate, '|');
    }
    if (split != null) {
      // Counts each split value, so "a|b|a" gives a=2 and b=1, which fromCandidate then wraps.
      HashMap<String, Integer> counts = new HashMap<>();
      for (String part : split) {
        Integer count = counts.get(part);
        if (count == null) {
          counts.put(part, 1);
        } else {
          counts.put(part, count + 1);
        }
      }
      return OccurencesOfList.fromCandidate(counts);
    } else {
      return null;
    }
  }

  /**
   * Copies field by field. The occurrence lists are assigned by reference, so the copy and the
   * original share them. The cached hash is carried over, which matches because both have the same
   * optionId.
   */
  public OptionParams copy() {
    OptionParams optionParams = new OptionParams(this.optionItemId, this.optionId);
    optionParams.priority = this.priority;
    optionParams.validFrom = this.validFrom;
    optionParams.validUntil = this.validUntil;
    optionParams.hasValidityDates = this.hasValidityDates;
    optionParams.variant = this.variant;
    optionParams.shadeReferences = this.shadeReferences;
    optionParams.shadeReferencesAsList = this.shadeReferencesAsList;
    optionParams.moduleShadeCategories = this.moduleShadeCategories;
    optionParams.moduleShadeCategoriesAsList = this.moduleShadeCategoriesAsList;
    optionParams.moduleShadeCategoriesExclusion = this.moduleShadeCategoriesExclusion;
    optionParams.moduleShadeCategoriesExclusionAsList = this.moduleShadeCategoriesExclusionAsList;
    optionParams.moduleAccessoryReferences = this.moduleAccessoryReferences;
    optionParams.moduleAccessoryReferencesAsList = this.moduleAccessoryReferencesAsList;
    optionParams.string1 = this.string1;
    optionParams.string1AsList = this.string1AsList;
    optionParams.string2 = this.string2;
    optionParams.string2AsList = this.string2AsList;
    optionParams.string3 = this.string3;
    optionParams.string3AsList = this.string3AsList;
    optionParams.string4 = this.string4;
    optionParams.string4AsList = this.string4AsList;
    optionParams.string5 = this.string5;
    optionParams.string5AsList = this.string5AsList;
    optionParams.number1 = this.number1;
    optionParams.number2 = this.number2;
    optionParams.number3 = this.number3;
    optionParams.number4 = this.number4;
    optionParams.number5 = this.number5;
    optionParams.cachedHashcode = this.cachedHashcode;
    return optionParams;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact same class, so a subclass instance never equals a plain OptionParams.
    if (o == null || getClass() != o.getClass()) return false;
    final OptionParams that = (OptionParams) o;
    // Equality rests on optionId alone, so two instances with different parameters but the same
    // optionId are equal.
    if (!CommonUtils.equalsNullable(optionId, that.optionId)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Computed once, on the first call, from optionId only; optionId is final, so the cached value
    // stays consistent with equals even after other fields change.
    if (cachedHashcode == null) {
      int builder = 0;
      builder = CommonUtils.combineHash(builder, optionId);
      cachedHashcode = builder;
    }
    return cachedHashcode;
  }

  /** Initialize this OptionParams. Should be called when attributes are set. */
  public void init() {
    // Rebuilds each occurrence list from its current string, so init must run again after any of
    // these strings changes, or the lists no longer match.
    shadeReferencesAsList = processList(shadeReferences);
    moduleShadeCategoriesAsList = processList(moduleShadeCategories);
    moduleShadeCategoriesExclusionAsList = processList(moduleShadeCategoriesExclusion);
    moduleAccessoryReferencesAsList = processList(moduleAccessoryReferences);
    string1AsList = processList(string1);
    string2AsList = processList(string2);
    string3AsList = processList(string3);
    string4AsList = processList(string4);
    string5AsList = processList(string5);
    // Same rule as in mergeFrom: true when either date bound is non-null.
    this.hasValidityDates = validFrom != null || validUntil != null;
  }

  /** Checks the validity dates against the given time. */
  public boolean isValid(long currentTimeMillis) {
    // Both bounds are passed as they are, null included; hasValidityDates is not consulted here.
    return DateAndUrlUtils.isInRange(validFrom, validUntil, true, currentTimeMillis);
  }

  /**
   * Fills the unset attributes of this OptionParams from another one.
   *
   * @param parent another OptionParams to merge values from.
   */
  public void mergeFrom(OptionParams parent) {
    // check and change dates.
    if (this.priority == null) {
      // The child's own non-null value always wins and the parent only fills nulls. For example, a
      // null priority with parent 3 becomes 3, while a priority of 1 stays 1.
      this.priority = parent.priority;
    }
    if (this.validFrom == null) {
      this.validFrom = parent.validFrom;
    }
    if (this.validUntil == null) {
      this.validUntil = parent.validUntil;
    }
    // Recomputed here because the dates may just have been inherited, so init does not need to run
    // again for this flag.
    this.hasValidityDates = this.validFrom != null || this.validUntil != null;
    // add variant
    if (this.variant == null) {
      this.variant = parent.variant;
    }
    // other attributes
    if (this.shadeReferences == null) {
      // The string and its list are taken together so the list keeps matching the string, which
      // assumes the parent has run init. A child string that is kept here keeps its own list.
      this.shadeReferences = parent.shadeReferences;
      this.shadeReferencesAsList = parent.shadeReferencesAsList;
    }
    if (this.moduleShadeCategories == null) {
      this.moduleShadeCategories = parent.moduleShadeCategories;
      this.moduleShadeCategoriesAsList = parent.moduleShadeCategoriesAsList;
    }
    if (this.moduleShadeCategoriesExclusion == null) {
      this.moduleShadeCategoriesExclusion = parent.moduleShadeCategoriesExclusion;
      this.moduleShadeCategoriesExclusionAsList = parent.moduleShadeCategoriesExclusionAsList;
    }
    if (this.moduleAccessoryReferences == null) {
      this.moduleAccessoryReferences = parent.moduleAccessoryReferences;
      this.moduleAccessoryReferencesAsList = parent.moduleAccessoryReferencesAsList;
    }
    if (this.string1 == null) {
      this.string1 = parent.string1;
      this.string1AsList = parent.string1AsList;
    }
    if (this.string2 == null) {
      this.string2 = parent.string2;
      this.string2AsList = parent.string2AsList;
    }
    if (this.string3 == null) {
      this.string3 = parent.string3;
      this.string3AsList = parent.string3AsList;
    }
    if (this.string4 == null) {
      this.string4 = parent.string4;
      this.string4AsList = parent.string4AsList;
    }
    if (this.string5 == null) {
      this.string5 = parent.string5;
      this.string5AsList = parent.string5AsList;
    }
    // Numbers have no occurrence list, so only the value is inherited.
    if (this.number1 == null) {
      this.number1 = parent.number1;
    }
    if (this.number2 == null) {
      this.number2 = parent.number2;
    }
    if (this.number3 == null) {
      this.number3 = parent.number3;
    }
    if (this.number4 == null) {
      this.number4 = parent.number4;
    }
    if (this.number5 == null) {
      this.number5 = parent.number5;
    }
  }

  /**
   * Returns the number parameter of the given id.
   *
   * @param id The param id (1 to 5).
   * @return the number parameter.
   */
  public Double numberValue(int id) {
    // The valid ids are exactly those in numberIndexes, 1 to 5; any other id throws.
    switch (id) {
      case 1:
        return number1;
      case 2:
        return number2;
      case 3:
        return number3;
      case 4:
        return number4;
      case 5:
        return number5;
      default:
        throw new IllegalArgumentException("Unsupported number field id : " + id);
    }
  }

  public String stringValue(int id) {
    // Negative ids select the module fields and 1 to 5 the free strings, matching stringIndexes;
    // shadeReferences and variant have no id.
    switch (id) {
      // Case labels must be compile-time constants, which is why the MODULE ids are static final
      // ints with literal values.
      case MODULE_ACCESSORY_REFERENCES:
        return moduleAccessoryReferences;
      case MODULE_SHADE_CATEGORIES:
        return moduleShadeCategories;
      case MODULE_SHADE_EXCLUSION:
        return moduleShadeCategoriesExclusion;
      case 1:
        return string1;
      case 2:
        return string2;
      case 3:
        return string3;
      case 4:
        return string4;
      case 5:
        return string5;
      default:
        throw new IllegalArgumentException("Unsupported string field id : " + id);
    }
  }

  /**
   * Returns the occurrences of the split values of the string parameter of the given id.
   *
   * @param id the param id
   * @return the occurrences
   */
  public OccurencesOfList stringValueAsList(int id) {
    // Uses the same id mapping as stringValue; returns null when the string is null or when init
    // has not run since the string was set.
    switch (id) {
      case MODULE_ACCESSORY_REFERENCES:
        return moduleAccessoryReferencesAsList;
      case MODULE_SHADE_CATEGORIES:
        return moduleShadeCategoriesAsList;
      case MODULE_SHADE_EXCLUSION:
        return moduleShadeCategoriesExclusionAsList;
      case 1:
        return string1AsList;
      case 2:
        return string2AsList;
      case 3:
        return string3AsList;
      case 4:
        return string4AsList;
      case 5:
        return string5AsList;
      default:
        throw new IllegalArgumentException("Unsupported string field id : " + id);
    }
  }

  @Override
  public String toString() {
    // Shows only the module categories, accessory references and free strings, not the ids, dates,
    // exclusions or numbers.
    return "moduleShadeCategories='"
        + moduleShadeCategories
        + '\''
        + ", moduleAccessoryReferences='"
        + moduleAccessoryReferences
        + '\''
        + ", string1='"
        + string1
        + '\''
        + ", string2='"
        + string2
        + '\''
        + ", string3='"
        + string3
        + '\''
        + ", string4='"
        + string4
        + '\''
        + ", string5='"
        + string5
        + '\'';
  }

  @Override
  public int compareTo(OptionParams param) {
    // Keys are compared in order: optionItemId, validFrom, validUntil, variant, shadeReferences,
    // the three module strings, string1 to string5, then number1 to number5. The first non-zero
    // result decides, and optionId and priority take no part.
    if (this == param) return 0;
    int compare = CommonUtils.compareNullable(this.optionItemId, param.optionItemId);
    if (compare != 0) return compare;
    compare = CommonUtils.compareNullable(this.validFrom, param.validFrom);
    if (compare != 0) return compare;
    compare = CommonUtils.compareNullable(this.validUntil, param.validUntil);
    if (compare != 0) return compare;
    compare = CommonUtils.compareStrings(this.variant, param.variant);
    if (compare != 0) return compare;
    compare = CommonUtils.compareStrings(this.shadeReferences, param.shadeReferences);
    if (compare != 0) return compare;
    compare = CommonUtils.compareStrings(this.moduleShadeCategories, param.moduleShadeCategories);
    if (compare != 0) return compare;
    compare =
        CommonUtils.compareStrings(
            this.moduleShadeCategoriesExclusion, param.moduleShadeCategoriesExclusion);
    if (compare != 0) return compare;
    compare =
        CommonUtils.compareStrings(this.moduleAccessoryReferences, param.moduleAccessoryReferences);
    if (compare != 0) return compare;
    compare = CommonUtils.compareStrings(this.string1, param.string1);
    if (compare != 0) return compare;
    compare = CommonUtils.compareStrings(this.string2, param.string2);
    if (compare != 0) return compare;
    compare = CommonUtils.compareStrings(this.string3, param.string3);
    if (compare != 0) return compare;
    compare = CommonUtils.compareStrings(this.string4, param.string4);
    if (compare != 0) return compare;
    compare = CommonUtils.compareStrings(this.string5, param.string5);
    if (compare != 0) return compare;
    compare = CommonUtils.compareNullable(this.number1, param.number1);
    if (compare != 0) return compare;
    compare = CommonUtils.compareNullable(this.number2, param.number2);
    if (compare != 0) return compare;
    compare = CommonUtils.compareNullable(this.number3, param.number3);
    if (compare != 0) return compare;
    compare = CommonUtils.compareNullable(this.number4, param.number4);
    if (compare != 0) return compare;
    compare = CommonUtils.compareNullable(this.number5, param.number5);
    // This is the last key, so its result is returned directly; zero means every compared field
    // matches.
    return compare;
  }

  /** Getter. */
  public static List<Integer> stringIndexes() {
    // Returns the shared static list itself, in the order -3, -2, -1, 1, 2, 3, 4, 5 as filled by
    // the static block.
    return STRING_PARAM_INDEXES;
  }

  /** Getter. */
  public static List<Integer> numberIndexes() {
    return NUMBER_PARAM_INDEXES;
  }

  /** Special id for module accessory references. */
  public static final int MODULE_ACCESSORY_REFERENCES = -1;

  /** Special id for excluded module shade categories. */
  public static final int MODULE_SHADE_EXCLUSION = -2;

  /** Special id for module shade categories. */
  public static final int MODULE_SHADE_CATEGORIES = -3;

  static {
    // Runs once at class load. The MODULE constants are compile-time constants and are inlined, so
    // their declaration after this block does not matter.
    STRING_PARAM_INDEXES.add(MODULE_SHADE_CATEGORIES);
    STRING_PARAM_INDEXES.add(MODULE_SHADE_EXCLUSION);
    STRING_PARAM_INDEXES.add(MODULE_ACCESSORY_REFERENCES);
    STRING_PARAM_INDEXES.add(1);
    STRING_PARAM_INDEXES.add(2);
    STRING_PARAM_INDEXES.add(3);
    STRING_PARAM_INDEXES.add(4);
    STRING_PARAM_INDEXES.add(5);
    // Number ids are only 1 to 5; numbers have no negative ids.
    NUMBER_PARAM_INDEXES.add(1);
    NUMBER_PARAM_INDEXES.add(2);
    NUMBER_PARAM_INDEXES.add(3);
    NUMBER_PARAM_INDEXES.add(4);
    NUMBER_PARAM_INDEXES.add(5);
  }
}
