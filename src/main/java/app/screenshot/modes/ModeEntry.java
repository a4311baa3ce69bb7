package app.screenshot.modes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Snapshot option entry.
 *
 * @param id Identifier
 * @param resId Integer resource id
 * @param name Matching name suitable for storage and retrieval
 * @param value Matching enumeration value
 */
public final class ModeEntry {

  /**
   * Caller-chosen identifier; becomes the key in ModeOptions.byId, so ids must be unique within
   * one option set.
   */
  public final int id;
  public final int resId;
  public final @NotNull String name;
  /**
   * Null is allowed and is used by a "none" entry that maps to no enumeration value.
   */
  public final @Nullable Object value;

  /** Create a screenshot mode option entry. */
  public ModeEntry(final int id, final int resId, final @NotNull String name, final @Nullable Enum value) {
    this.id = id;
    this.resId = resId;
    this.name = name;
    this.value = value;
  }
}
