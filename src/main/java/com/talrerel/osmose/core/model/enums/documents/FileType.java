package com.talrerel.osmose.core.model.enums.documents;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Kinds of document files, as the server writes them in a document's type. */
public enum FileType {
  ANCHOR("anchor"),
  BIN("bin"),
  MODEL("model"),
  PARAM("param"),
  PHOTO("photo"),
  TTF("ttf"),
  VIDEO("video");

  public final String serverValue;

  FileType(final String serverValue) {
    this.serverValue = serverValue;
  }

  /** The known server value of the type; an unknown or null type throws IllegalArgumentException. */
  public static String safeFromValue(final String value) {
    if (value != null) {
      final String lower = value.toLowerCase(Locale.ENGLISH);
      for (final FileType each : values()) {
        if (each.serverValue.equals(lower)) return each.serverValue;
      }
    }
    throw new IllegalArgumentException("Unknown file type: " + value);
  }

  /** The file types that make up a 3D model (downloaded together, in a folder of their item). */
  public static List<String> modelsFileTypes() {
    return Arrays.asList(ANCHOR.serverValue, MODEL.serverValue, BIN.serverValue);
  }

  public static boolean isModelFileType(final String fileType) {
    return modelsFileTypes().contains(fileType);
  }

  public String serverValue() {
    return serverValue;
  }
}
