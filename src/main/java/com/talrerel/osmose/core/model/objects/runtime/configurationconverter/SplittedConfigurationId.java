package com.talrerel.osmose.core.model.objects.runtime.configurationconverter;

import app.util2.Pair2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A configuration id split into its pieces. An id reads "C{catalogId}|{productReference}" followed
 * by "|{part}" pieces; the catalog tag is optional ("{productReference}|..." keeps the catalog of
 * the product).
 */
public final class SplittedConfigurationId {
  static final String CATALOG_PREFIX = "C";
  static final char SEPARATOR = '|';

  public final Long catalogId;
  public final String productReference;
  public final List<String> parts;

  private SplittedConfigurationId(final Long catalogId, final String productReference, final List<String> parts) {
    this.catalogId = catalogId;
    this.productReference = productReference;
    this.parts = Collections.unmodifiableList(parts);
  }

  /** The tag that starts an id of the given catalog. */
  public static String buildCatalogIdTag(final long catalogId) {
    return CATALOG_PREFIX + catalogId + SEPARATOR;
  }

  /** Splits the id; an empty product reference or a bad catalog tag throws. */
  public static SplittedConfigurationId split(final String configurationId) {
    if (configurationId == null || configurationId.isEmpty()) {
      throw new IllegalArgumentException("Empty configuration id");
    }
    final List<String> pieces = new ArrayList<>();
    int start = 0;
    for (int i = 0; i <= configurationId.length(); i++) {
      if (i == configurationId.length() || configurationId.charAt(i) == SEPARATOR) {
        pieces.add(configurationId.substring(start, i));
        start = i + 1;
      }
    }
    Long catalogId = null;
    int index = 0;
    final String first = pieces.get(0);
    if (pieces.size() > 1 && first.startsWith(CATALOG_PREFIX) && first.length() > 1
        && first.substring(1).chars().allMatch(Character::isDigit)) {
      catalogId = Long.parseLong(first.substring(1));
      index = 1;
    }
    final String reference = pieces.get(index);
    if (reference.isEmpty()) throw new IllegalArgumentException("No product in configuration id " + configurationId);
    return new SplittedConfigurationId(catalogId, reference, new ArrayList<>(pieces.subList(index + 1, pieces.size())));
  }

  public Pair2<Long, String> catalogAndReference() {
    return new Pair2<>(catalogId, productReference);
  }
}
