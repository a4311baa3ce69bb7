/*
 * Gives each directory kind a lower-case name that is both its server value and, through
 * ModelFiles.directoryFor, the folder name under the files root.
 */
package com.talrerel.osmose.core.model.enums.application;

import java.util.Locale;

/** Values of DirectoryType as the server sends them (lower-case constant names). */
public enum DirectoryType {
  /**
   * This is the first constant, and it is also what safeFromValue returns for unknown input.
   */
  PROJECT_SCREENSHOT("project_screenshot"),
  SCRIPT_MAIN_FOLDER("script_main_folder"),
  SCRIPT_RESULTS("script_results"),
  SERVER_DATA("server_data"),
  TEMP("temp"),
  USER_CAPTURE("user_capture");

  /**
   * It also serves as the on-disk folder name, so changing a value moves where that directory's
   * files are stored.
   */
  public final String serverValue;

  DirectoryType(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static DirectoryType fromValue(final String value) {
    for (final DirectoryType each : values()) {
      // The match ignores case, so "SERVER_DATA" finds SERVER_DATA. A null value matches nothing
      // and throws.
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown DirectoryType: " + value);
  }

  /** Like fromValue, but an unknown or null value gives PROJECT_SCREENSHOT. */
  public static DirectoryType safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      // For example, "downloads", null or "" all fall back to PROJECT_SCREENSHOT.
      return PROJECT_SCREENSHOT;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
