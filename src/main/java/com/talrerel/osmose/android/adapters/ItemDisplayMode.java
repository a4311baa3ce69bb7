/*
 * Two item display modes, SIMPLE and WITH_PHOTO, whose only data is whether a photo is shown;
 * getEntries returns the list built from values().
 */
package com.talrerel.osmose.android.adapters;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ItemDisplayMode {
  SIMPLE(false),

  WITH_PHOTO(true);

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }

  private final boolean hasPhoto;

  private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  private ItemDisplayMode(boolean hasPhoto) {
    this.hasPhoto = hasPhoto;
  }

  public final boolean getHasPhoto() {
    return this.hasPhoto;
  }
}
