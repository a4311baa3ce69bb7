package app.util2;

import java.util.Locale;

/**
 * Enumeration of the photo fitting styles.
 */
public enum PhotoFitStyle {
  PARENT_POLICY("parent_policy"), FIT_CENTER("fit_center"), CENTER_CROP("center_crop");
  private final String serverValue;

  PhotoFitStyle(String serverValue) {
    // Stored lower-cased so lookups can match case-insensitively once the input is lower-cased.
    this.serverValue = serverValue.toLowerCase(Locale.ENGLISH);
  }

  public static PhotoFitStyle from(PhotoFitStyle defaultValue, PhotoFitStyle override) {
    // A null or PARENT_POLICY override falls back to the default.
    return override == null || override.equals(PARENT_POLICY) ? defaultValue : override;
  }

  public static PhotoFitStyle fromValue(String serverValue) {
    // Match is exact; callers must lower-case the input first, as safeFromValue does.
    for (PhotoFitStyle photoStyle : values()) {
      if (photoStyle.serverValue.equals(serverValue)) {
        return photoStyle;
      }
    }

    throw new IllegalArgumentException("Unrecognized photo style : " + serverValue);
  }

  /**
   * It returns the current style based on the serverValue from the server. If there is no valid
   * photo style, return CENTER_CROP.
   *
   * @param serverValue Style string sent by the server.
   * @return The defined photo style.
   */
  public static PhotoFitStyle safeFromValue(String serverValue) {
    // Null becomes empty, which matches no style and so falls back to CENTER_CROP.
    serverValue = (serverValue == null ? "" : serverValue).toLowerCase(Locale.ENGLISH);
    try {
      return fromValue(serverValue);
    } catch (IllegalArgumentException e) {
      return CENTER_CROP;
    }
  }

  public String serverValue() {
    return this.serverValue;
  }
}
