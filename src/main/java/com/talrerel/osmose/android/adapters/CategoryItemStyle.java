/*
 * Fixed set of category item layouts. Each bundles a height dimension resource, a minimum line
 * count, a background flag with a color resource, and photo and subtitle flags, all read through
 * plain getters. BASIC, SMALL and NO_PHOTO share a minimum line count of -1 and show a subtitle,
 * while TINY_PHOTO and TINY_SIDE_PHOTO use 2 lines and no subtitle.
 */
package com.talrerel.osmose.android.adapters;

import kotlin.enums.EnumEntriesKt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

import com.talrerel.osmose.android.monsieurmeuble.R;

import kotlin.enums.EnumEntries;

/**
 * Configurations for the category item.
 */
public enum CategoryItemStyle {
  BASIC(R.dimen.category_recyclers_item_height, -1, true, R.color.item_background, true, true),
  SMALL(R.dimen.category_recyclers_small_item_height, -1, true, R.color.item_background, true, true),
  NO_PHOTO(R.dimen.category_recyclers_no_photo_item_height, -1, true, R.color.item_background, false, true),
  /**
   * The only style with its background flag off, although it still names a background color
   * resource.
   */
  TINY_PHOTO(R.dimen.category_recyclers_tiny_item_height, 2, false, R.color.item_background, true, false),
  /**
   * Differs from TINY_PHOTO in height, in its background flag, and in using grey_200 instead of
   * item_background.
   */
  TINY_SIDE_PHOTO(
      R.dimen.category_recyclers_side_photo_item_height, 2, true, R.color.grey_200, true, false);

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }

  @ColorRes private final int backgroundColor;
  private final boolean hasBackground;
  private final boolean hasPhoto;
  private final boolean hasSubtitle;
  @DimenRes private final int heightDimen;
  private final int minLines;

  /**
   * Built from values() during class initialisation, after the constants exist, and returned by
   * getEntries.
   */
  private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  private CategoryItemStyle(
      int heightDimen, int minLines, boolean hasBackground, int backgroundColor, boolean hasPhoto,
      boolean hasSubtitle) {
    this.heightDimen = heightDimen;
    this.minLines = minLines;
    this.hasBackground = hasBackground;
    this.backgroundColor = backgroundColor;
    this.hasPhoto = hasPhoto;
    this.hasSubtitle = hasSubtitle;
  }

  public final int getBackgroundColor() {
    return this.backgroundColor;
  }

  public final boolean getHasBackground() {
    return this.hasBackground;
  }

  public final boolean getHasPhoto() {
    return this.hasPhoto;
  }

  public final boolean getHasSubtitle() {
    return this.hasSubtitle;
  }

  public final int getHeightDimen() {
    return this.heightDimen;
  }

  public final int getMinLines() {
    return this.minLines;
  }
}
