package com.talrerel.osmose.core.model.enums.documents;

import java.util.Locale;

/** Kinds of items a document belongs to, as the server writes them in fileable_type. */
public enum FileableType {
  ACCESSORY("accessory"),
  ACCESSORY_CATEGORY("accessorycategory"),
  CATALOG("catalog"),
  CATEGORY("category"),
  COLLECTION("collection"),
  CONFIGURATION_INSTANCE("configurationinstance"),
  FURNITURE("furniture"),
  HOMEPAGE("homepage"),
  HOMEPAGE_SHORTCUTS("homepage_shortcuts"),
  MARKERSET("markerset"),
  POINT_OF_INFORMATION("pointofinformation"),
  POINT_OF_INFORMATION_LINKS("point_of_information_links"),
  PREDEFINED_PROJECT("predefinedproject"),
  SHADE("shade"),
  SHADE_CATEGORY("shadecategory"),
  SHORTCUT("shortcut"),
  STRUCTURE("structure"),
  THEME("theme"),
  TREND("trend"),
  VIDEO("video"),
  ZONE("zone");

  public final String serverValue;

  FileableType(final String serverValue) {
    this.serverValue = serverValue;
  }

  /** The known server value of the type; an unknown or null type throws IllegalArgumentException. */
  public static String safeFromValue(final String value) {
    if (value != null) {
      final String lower = value.toLowerCase(Locale.ENGLISH);
      for (final FileableType each : values()) {
        if (each.serverValue.equals(lower)) return each.serverValue;
      }
    }
    throw new IllegalArgumentException("Unknown fileable type: " + value);
  }

  public String serverValue() {
    return serverValue;
  }
}
