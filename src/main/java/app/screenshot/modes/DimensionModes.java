package app.screenshot.modes;

import kotlin.collections.CollectionsKt;

import androidx.annotation.IntegerRes;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.enums_3d.DimensionDisplayMode;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Screenshot dimension modes.
 *
 * <p>Lists the available modes, with lookups provided by {@link ModeOptions}.
 */
public final class DimensionModes extends ModeOptions {

  /** Shared instance. */
  public static final @NotNull DimensionModes INSTANCE = new DimensionModes();
  /** Resource id of modes option. */
  public static final @IntegerRes int dimensionModeResId =
      R.integer.inn_screenshot_dimension_mode;
  /** Modes preferences key. */
  public static final @NotNull String dimensionsKey =
      "CONFIGURATOR_SCREENSHOT_DIMENSIONS";

  /**
   * Ids run 0 to 3 in list order, and each name is the value stored under dimensionsKey.
   */
  @Override
  public @NotNull List<ModeEntry> buildModes() {
    // The first entry carries a null value, so selecting "none" yields no DimensionDisplayMode.
    final List<ModeEntry> dimensionModesDetails =
        CollectionsKt.listOf(
            new ModeEntry[] {
              new ModeEntry(
                  0,
                  R.integer.inn_dimension_mode_none,
                  "dimension_mode_none",
                  null),
              new ModeEntry(
                  1,
                  R.integer.inn_dimension_mode_classic,
                  "dimension_mode_classic",
                  DimensionDisplayMode.BOX),
              new ModeEntry(
                  2,
                  R.integer.inn_dimension_mode_cityfurniture,
                  "dimension_mode_cityfurniture",
                  DimensionDisplayMode.CITY_FURNITURE),
              new ModeEntry(
                  3,
                  R.integer.inn_dimension_mode_pretty_lines,
                  "dimension_mode_pretty_lines",
                  DimensionDisplayMode.PRETTY_LINES)
            });
    // A new list is built on every call; ModeOptions caches the entries it reads from it.
    return dimensionModesDetails;
  }

  /** Preference key under which the selected option is stored. */
  @Override
  public @Nullable String getKey() {
    // Always the same constant, so the nullable return never yields null here.
    return dimensionsKey;
  }

  /**
   * Convenience access to underlying {@link #dimensionModeResId}.
   *
   * @return Resource id
   */
  public final int getDimensionModeRes() {
    // Returns the static constant and does not depend on the instance.
    return dimensionModeResId;
  }
}
