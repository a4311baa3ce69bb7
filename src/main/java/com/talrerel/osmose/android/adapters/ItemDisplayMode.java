package com.talrerel.osmose.android.adapters;

import collections.CollectionUtils;
import enums.EnumEntries;

/**
 * Display modes that differ only in whether a photo is shown.
 */
public enum ItemDisplayMode {
  SIMPLE(false),

  WITH_PHOTO(true);

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }

  private final boolean hasPhoto;

  /**
   * Built once from values(), in declaration order.
   */
  private static final /* synthetic */ EnumEntries $ENTRIES = CollectionUtils.toEntries(values());

  private ItemDisplayMode(boolean hasPhoto) {
    this.hasPhoto = hasPhoto;
  }

  public final boolean getHasPhoto$Inspi_monsieurmeubleDsRelease() {
    return this.hasPhoto;
  }
}
