package com.talrerel.osmose.core.model.utils.translations;

import json.JsonNode;

import com.talrerel.osmose.core.model.objects.runtime.TranslationChoice;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class helping to parse a {@link JsonNode} containing translatable data (typically a part,
 * the Json data so contains, a translations node containing datas for each language name, and the same
 * tree structure. Allow doing a the leafs queries in the global nodes, and giving the correct value
 * based on the language specified in given {@link TranslationChoice}, falling back to the default
 * language if need be, i.e. if the data asked was not present for the specified language(s).
 */
public final class TranslationData {
  // Fields

  /**
   * The choice of languages that can be used.
   *
   * @see #choosenLanguage()
   */
  private final TranslationChoice translationChoice;

  /** The original Json node on which the public "queries" are done. */
  private final JsonNode itemData;

  /**
   * Set by each public accessor before lookup, so choosenLanguage and languageContainsKey depend
   * on call order. Concurrent calls on one instance would interfere.
   */
  private String keyToSearch;

  /** The "translations" part of the itemData. */
  private final JsonNode translationData;

  /**
   * A cached map of language name to its data in the global translations node. Used when choosing a
   * language based on the {@link #jsonResult()} method.
   *
   * @see #jsonResult()
   */
  private final Map<String, JsonNode> jsonResultPerLanguage;

  // Initialisation

  public TranslationData(final TranslationChoice translationChoice, final JsonNode itemData) {
    this.translationChoice = translationChoice;
    this.itemData = itemData;
    translationData = itemData.getChild("translations");
    jsonResultPerLanguage = new HashMap<>();
    if (translationData == null) {
      return;
    }
    // Only the first node under each language name is kept. Languages with an empty child list are
    // left out.
    for (final Map.Entry<String, List<JsonNode>> translationNode :
        translationData.childrenByName.entrySet()) {
      final String key = translationNode.getKey();
      if (!translationNode.getValue().isEmpty()) {
        jsonResultPerLanguage.put(translationNode.getKey(), translationNode.getValue().get(0));
      }
    }
  }

  // Accessors

  /**
   * @return The language whose translations should be used when looking up {@link #keyToSearch},
   * based on the {@link #translationChoice}, or null if none of them contains the key.
   * @see #jsonResult()
   */
  private String choosenLanguage() {
    // Return the choice of language.
    if (translationChoice.hasPreferredLanguage()
        && languageContainsKey(translationChoice.preferredLanguage())) {
      return translationChoice.preferredLanguage();
    } else if (translationChoice.hasFallbackLanguage()
        && languageContainsKey(translationChoice.fallbackLanguage())) {
      return translationChoice.fallbackLanguage();
    } else {
      return null;
    }
  }

  /**
   * Returns the node in which {@link #keyToSearch} should be looked up: the translation node of the
   * chosen language if there is one, otherwise the overall item data.
   *
   * @return The correct json node for the current state of {@link #keyToSearch}.
   * @see #choosenLanguage()
   */
  private JsonNode jsonResult() {
    final String choosenLanguage = choosenLanguage();
    if (choosenLanguage == null) {
      return itemData;
    } else {
      final JsonNode languageJsonNode = jsonResultPerLanguage.get(choosenLanguage);
      if (languageJsonNode == null) {
        // A language with a child node but no cached entry also falls back to the untranslated
        // item data.
        return itemData;
      } else {
        return languageJsonNode;
      }
    }
  }

  /**
   * Tells whether the translations contains data for the key {@link #keyToSearch} for the given
   * language.
   */
  private boolean languageContainsKey(final String language) {
    if (translationData == null) {
      return false;
    }
    final JsonNode languageNode = translationData.getChild(language);
    if (languageNode == null) {
      return false;
    }
    return languageNode.childrenByName.containsKey(keyToSearch);
  }

  public BigDecimal asBigDecimalNoZero(final String keyToSearch) {
    this.keyToSearch = keyToSearch;
    final JsonNode stringNode = jsonResult().getChild(this.keyToSearch);
    final String stringValue;
    if (stringNode != null) {
      stringValue = stringNode.getAttributeValue();
    } else {
      stringValue = null;
    }
    final BigDecimal result;
    if (stringValue != null) {
      // A non-numeric value throws NumberFormatException. This applies to every parse below as
      // well.
      result = new BigDecimal(stringValue);
    } else {
      result = null;
    }
    // compareTo ignores scale, so "0.00" is also treated as absent, while equals would not.
    if (result == null || result.compareTo(BigDecimal.ZERO) == 0) {
      return null;
    }
    return result;
  }

  public BigDecimal asBigDecimalOrZero(final String keyToSearch) {
    this.keyToSearch = keyToSearch;
    final JsonNode stringNode = jsonResult().getChild(this.keyToSearch);
    final String stringValue;
    if (stringNode != null) {
      stringValue = stringNode.getAttributeValue();
    } else {
      stringValue = null;
    }
    final BigDecimal result;
    if (stringValue != null) {
      result = new BigDecimal(stringValue);
    } else {
      result = BigDecimal.ZERO;
    }
    return result;
  }

  public BigDecimal asBigDecimalWithDefault(
      final String keyToSearch, final BigDecimal defaultValue) {
    this.keyToSearch = keyToSearch;
    final JsonNode stringNode = jsonResult().getChild(this.keyToSearch);
    final String stringValue;
    if (stringNode != null) {
      stringValue = stringNode.getAttributeValue();
    } else {
      stringValue = null;
    }
    final BigDecimal result;
    if (stringValue != null) {
      result = new BigDecimal(stringValue);
    } else {
      result = null;
    }
    if (result != null) {
      return result;
    } else {
      return defaultValue;
    }
  }

  public Double asDoubleOrNull(final String keyToSearch) {
    this.keyToSearch = keyToSearch;
    final JsonNode stringNode = jsonResult().getChild(this.keyToSearch);
    final String stringValue;
    if (stringNode != null) {
      stringValue = stringNode.getAttributeValue();
    } else {
      stringValue = null;
    }
    final Double result;
    if (stringValue != null) {
      result = Double.parseDouble(stringValue);
    } else {
      result = null;
    }
    return result;
  }

  public double asDoubleOrZero(final String keyToSearch) {
    this.keyToSearch = keyToSearch;
    final JsonNode stringNode = jsonResult().getChild(this.keyToSearch);
    final String stringValue;
    if (stringNode != null) {
      stringValue = stringNode.getAttributeValue();
    } else {
      stringValue = null;
    }
    final double result;
    if (stringValue != null) {
      result = Double.parseDouble(stringValue);
    } else {
      result = 0;
    }
    return result;
  }

  public double asDoubleWithDefault(final String keyToSearch, final double defaultValue) {
    this.keyToSearch = keyToSearch;
    final JsonNode stringNode = jsonResult().getChild(this.keyToSearch);
    final String stringValue;
    if (stringNode != null) {
      stringValue = stringNode.getAttributeValue();
    } else {
      stringValue = null;
    }
    final Double result;
    if (stringValue != null) {
      result = Double.parseDouble(stringValue);
    } else {
      result = null;
    }
    if (result != null) {
      return result;
    } else {
      return defaultValue;
    }
  }

  public Integer asIntOrNull(final String keyToSearch) {
    this.keyToSearch = keyToSearch;
    final Integer result = jsonResult().getInteger(this.keyToSearch);
    return result;
  }

  public int asIntOrZero(final String keyToSearch) {
    this.keyToSearch = keyToSearch;
    final JsonNode stringNode = jsonResult().getChild(this.keyToSearch);
    final String stringValue;
    if (stringNode != null) {
      stringValue = stringNode.getAttributeValue();
    } else {
      stringValue = null;
    }
    final int result;
    if (stringValue != null) {
      result = Integer.parseInt(stringValue);
    } else {
      result = 0;
    }
    return result;
  }

  public Long asLongOrNull(final String keyToSearch) {
    this.keyToSearch = keyToSearch;
    final Long result = jsonResult().getLong(this.keyToSearch);
    return result;
  }

  public long asLongOrZero(final String keyToSearch) {
    this.keyToSearch = keyToSearch;
    final JsonNode stringNode = jsonResult().getChild(this.keyToSearch);
    final String stringValue;
    if (stringNode != null) {
      stringValue = stringNode.getAttributeValue();
    } else {
      stringValue = null;
    }
    final long result;
    if (stringValue != null) {
      result = Long.parseLong(stringValue);
    } else {
      result = 0;
    }
    return result;
  }

  public long asLongWithDefault(final String keyToSearch, final long defaultValue) {
    this.keyToSearch = keyToSearch;
    final Long result = jsonResult().getLong(this.keyToSearch);
    if (result != null) {
      return result;
    } else {
      return defaultValue;
    }
  }

  public String asStringNonEmpty(final String keyToSearch) {
    this.keyToSearch = keyToSearch;
    final JsonNode stringNode = jsonResult().getChild(this.keyToSearch);
    final String stringValue;
    if (stringNode != null) {
      stringValue = stringNode.getAttributeValue();
    } else {
      stringValue = null;
    }
    final String result;
    // Only an exact empty string becomes null; whitespace-only values are returned as they are.
    if (stringValue != null && stringValue.isEmpty()) {
      result = null;
    } else {
      result = stringValue;
    }
    return result;
  }

  public String asStringOrEmpty(final String keyToSearch) {
    this.keyToSearch = keyToSearch;
    return jsonResult().getStringOrEmpty(this.keyToSearch);
  }

  public String asStringOrNull(final String keyToSearch) {
    this.keyToSearch = keyToSearch;
    return jsonResult().getString(this.keyToSearch);
  }

  public String asStringOrNullAndTrim(final String keyToSearch) {
    this.keyToSearch = keyToSearch;
    final String string = jsonResult().getString(this.keyToSearch);
    if (string == null) {
      return null;
    } else {
      return string.trim();
    }
  }

  public String asStringWithDefault(final String keyToSearch, final String defaultValue) {
    this.keyToSearch = keyToSearch;
    final String result = jsonResult().getString(this.keyToSearch);
    if (result != null) {
      return result;
    } else {
      return defaultValue;
    }
  }
}
