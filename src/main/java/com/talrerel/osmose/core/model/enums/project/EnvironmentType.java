package com.talrerel.osmose.core.model.enums.project;

import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import java.util.Locale;

/** Values of EnvironmentType as the server sends them (lower-case constant names). */
public enum EnvironmentType {
  CAMERA("camera"),
  CAPTURE("capture"),
  NONE("none"),
  ROOM_3D("room_3d"),
  SERVER_CAPTURE("server_capture"),
  USER_CAPTURE("user_capture"),
  WHITEPAGE("whitepage"),
  WHITEPAGE_CAPTURE("whitepage_capture"),
  WHITEPAGE_DRAFT("whitepage_draft");

  public final String serverValue;

  EnvironmentType(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static EnvironmentType fromValue(final String value) {
    for (final EnvironmentType each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown EnvironmentType: " + value);
  }

  /** Like fromValue, but an unknown or null value gives NONE. */
  public static EnvironmentType safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return NONE;
    }
  }

  public String serverValue() {
    return serverValue;
  }

  /**
   * The 3D mode a project in this environment must be shown in, or null when any mode fits: a room photo
   * (user or server capture) is shown frozen, a white page frozen on the white page.
   */
  public Mode3d required3dMode() {
    switch (this) {
      case CAPTURE:
      case USER_CAPTURE:
      case SERVER_CAPTURE:
        return Mode3d.FREEZE;
      case WHITEPAGE:
      case WHITEPAGE_CAPTURE:
        return Mode3d.FREEZE_WHITE_PAGE;
      default:
        return null;
    }
  }
}
