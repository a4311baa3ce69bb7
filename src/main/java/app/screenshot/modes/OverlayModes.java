/*
 * Defines the six screenshot overlay choices, each pairing an id from 0 to 5, an integer resource,
 * a stored name and a ProjectContent value. ModeOptions fills its lookup maps from buildModes on
 * first use, and applyToActivity saves the chosen entry's name under the key getKey returns;
 * INSTANCE is the shared object holding those maps.
 */
package app.screenshot.modes;

import kotlin.collections.CollectionsKt;

import app.export.ProjectContent;

import androidx.annotation.IntegerRes;

import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Screenshot overlay modes.
 *
 * <p>Lists the available modes, with lookups provided by {@link ModeOptions}.
 */
public final class OverlayModes extends ModeOptions {
  /** Shared instance. */
  public static final @NotNull OverlayModes INSTANCE = new OverlayModes();
  /** Resource id of modes option. */
  public static final @IntegerRes int overlayModeResId =
      R.integer.inn_screenshot_overlay_mode;
  /** Modes preferences key. */
  public static final @NotNull String overlayKey = "CONFIGURATOR_SCREENSHOT_OVERLAY";

  @Override
  public @NotNull List<ModeEntry> buildModes() {
    // byId maps each id to its entry, so an item id not listed here makes applyToActivity throw
    // NullPointerException; a repeated name, resource id or resolved integer would overwrite the
    // earlier entry in its map.
    final List<ModeEntry> overlayModesDetails =
        CollectionsKt.listOf(
            new ModeEntry[] {
              new ModeEntry(
                  0,
                  R.integer.inn_screenshot_overlay_mode_none,
                  "screenshot_overlay_mode_none",
                  ProjectContent.NONE),
              new ModeEntry(
                  1,
                  R.integer.inn_screenshot_overlay_mode_customer_project,
                  "screenshot_overlay_mode_customer_project",
                  ProjectContent.CUSTOMER_PROJECT),
              new ModeEntry(
                  2,
                  R.integer.inn_screenshot_overlay_mode_furnitures,
                  "screenshot_overlay_mode_furnitures",
                  ProjectContent.FURNITURES),
              new ModeEntry(
                  3,
                  R.integer.inn_screenshot_overlay_mode_furniture_themes,
                  "screenshot_overlay_mode_furniture_themes",
                  ProjectContent.FURNITURE_THEMES),
              new ModeEntry(
                  4,
                  R.integer.inn_screenshot_overlay_mode_shade_oriented,
                  "screenshot_overlay_mode_shade_oriented",
                  ProjectContent.SHADE_ORIENTED),
              new ModeEntry(
                  5,
                  R.integer.inn_screenshot_overlay_mode_simple_text,
                  "screenshot_overlay_mode_simple_text",
                  ProjectContent.SIMPLE_TEXT)
            });
    // A new list is built on each call, but ensureLoaded calls this only while byResId or byName
    // is empty.
    return overlayModesDetails;
  }

  /** Preference key under which the selected option is stored. */
  @Override
  public @Nullable String getKey() {
    // applyToActivity stores the chosen entry's name under this key, for example
    // screenshot_overlay_mode_simple_text for id 5.
    return overlayKey;
  }

  /**
   * Convenience access to underlying {@link #overlayModeResId}.
   *
   * @return Resource id
   */
  public final int getOverlayModeRes() {
    return overlayModeResId;
  }
}
