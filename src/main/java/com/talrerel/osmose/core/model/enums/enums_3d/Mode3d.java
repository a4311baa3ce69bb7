package com.talrerel.osmose.core.model.enums.enums_3d;

import java.util.Locale;

/** Values of Mode3d as the server sends them (lower-case constant names). */
public enum Mode3d {
  AR("ar"),
  ERASER("eraser"),
  FREEZE("freeze"),
  FREEZE_PRECOMPUTED("freeze_precomputed"),
  FREEZE_WHITE_PAGE("freeze_white_page"),
  LINE_EDITOR("line_editor"),
  MASK_EDITOR("mask_editor"),
  SERVER_DEFAULT("server_default"),
  USE_COMPANY_VALUE("use_company_value"),
  VERTICALITY("verticality"),
  VIEWER("viewer"),
  WHITEPAGE_CAMERA("whitepage_camera"),
  WHITEPAGE_EDITOR("whitepage_editor");

  public final String serverValue;

  Mode3d(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static Mode3d fromValue(final String value) {
    for (final Mode3d each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown Mode3d: " + value);
  }

  /** Like fromValue, but an unknown or null value gives VIEWER. */
  public static Mode3d safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return VIEWER;
    }
  }

  public String serverValue() {
    return serverValue;
  }

  /**
   * Whether the mode runs on the AR session's camera (augmented reality and its grid): the 3D view
   * starts the session for it, and the scene's pending tasks wait for the session (the AR and grid
   * screens). The white page is shot with the device's own camera.
   */
  public boolean useCamera() {
    return this == AR || this == VERTICALITY;
  }

  /** Whether the mode shows a captured photo of the room (frozen views and their editors). */
  public boolean displayCapture() {
    switch (this) {
      case FREEZE:
      case FREEZE_PRECOMPUTED:
      case FREEZE_WHITE_PAGE:
      case ERASER:
      case MASK_EDITOR:
      case LINE_EDITOR:
      case WHITEPAGE_EDITOR:
        return true;
      default:
        return false;
    }
  }

  /** Whether the mode only works in its own environment (a capture or the white page camera). */
  public boolean needsSpecificEnvironment() {
    return displayCapture() || this == WHITEPAGE_CAMERA;
  }

  /** Whether the room configuration is shown in the mode (not over the camera or a capture). */
  public boolean displayRoomConfiguration() {
    return !useCamera() && !displayCapture();
  }
}
