package app.screenshot.modes;

import kotlin.collections.MapsKt;

import app.settings.AppPreferences;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.IntegerRes;

import com.talrerel.osmose.android.activities.BaseActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lookup tables for screenshot options.
 *
 * <p>Entries are indexed by integer resource id, by resolved integer value, by name and by id.
 */
public abstract class ModeOptions {

  public final @NotNull LinkedHashMap<Integer, ModeEntry> byResId = new LinkedHashMap<>();
  public final @NotNull LinkedHashMap<Integer, ModeEntry> byResolvedId = new LinkedHashMap<>();
  public final @NotNull LinkedHashMap<String, ModeEntry> byName = new LinkedHashMap<>();
  public final @NotNull LinkedHashMap<Integer, ModeEntry> byId = new LinkedHashMap<>();

  /**
   * Lookup the option entry whose resource resolves to the same integer as the given resource.
   *
   * @param context Context for integer resolution
   * @param resId Resource id whose integer value is searched for
   * @return Matching entry
   */
  public final @NotNull ModeEntry getEntry(
      final @NotNull Context context, final @IntegerRes int resId) {
    // Entries must be built before resolving, or byResId would be empty and nothing could match.
    ensureLoaded();
    final @NotNull Resources res = Objects.requireNonNull(context.getResources());
    // Resolved values are computed once and cached; later calls reuse the map and never re-read
    // resources.
    if (byResolvedId.isEmpty()) {
      final @NotNull Map<Integer, ModeEntry> resolved = new LinkedHashMap<>(MapsKt.mapCapacity(byResId.size()));
      for (final Map.Entry<Integer, ModeEntry> entry : byResId.entrySet()) {
        // Two resources holding the same integer collide here, and the later entry in byResId
        // order wins.
        resolved.put(res.getInteger(entry.getKey()), entry.getValue());
      }
      byResolvedId.putAll(resolved);
    }
    // Throws if no entry resolves to the same integer as resId, so resId must hold one of the
    // listed values.
    return Objects.requireNonNull(byResolvedId.get(res.getInteger(resId)));
  }

  /** Build up cache lookups. */
  public final void ensureLoaded() {
    // Rebuilds when either map is empty; entries already present are overwritten by key, so a
    // rebuild never duplicates them.
    if (byResId.isEmpty() || byName.isEmpty()) {
      final @NotNull List<ModeEntry> entries = buildModes();
      for (final @NotNull ModeEntry entry : entries) {
        // Keys are unique per map, so a repeated resId, name or id keeps only the last entry with
        // it.
        byResId.put(entry.resId, entry);
        byName.put(entry.name, entry);
        byId.put(entry.id, entry);
      }
    }
  }

  /** Build the entries for underlying screenshot option. */
  public abstract @NotNull List<ModeEntry> buildModes();

  /** Preference key under which the selected option is stored. */
  public abstract @Nullable String getKey();

  /**
   * Stores the name of the option with the given id under the preference key.
   *
   * @param activity Calling activity
   * @param itemId Item id
   */
  public final void applyToActivity(final @NotNull BaseActivity activity, final int itemId) {
    ensureLoaded();
    // Throws if itemId is not one of the built ids; the stored string is the entry name, not its
    // id.
    AppPreferences.setString(activity, getKey(), Objects.requireNonNull(byId.get(itemId)).name);
  }
}
