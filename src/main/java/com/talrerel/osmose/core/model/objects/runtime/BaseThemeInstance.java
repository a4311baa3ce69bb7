package com.talrerel.osmose.core.model.objects.runtime;

import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.BaseTheme;
import com.talrerel.osmose.core.model.objects.server.BaseThemeLinks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The theme applied to a configuration. Loading a theme goes in two steps: it is the current theme
 * as soon as its loading starts, and the last fully loaded one once its parts are in place.
 */
public abstract class BaseThemeInstance implements Serializable {
  protected final Configuration configuration;
  private BaseTheme<?> theme;
  private BaseTheme<?> lastFullyLoadedTheme;

  protected BaseThemeInstance(final Configuration configuration) {
    this.configuration = configuration;
  }

  /** The current theme, or null. */
  public BaseTheme<?> theme() {
    return theme;
  }

  /** The last theme whose loading ended, or null. */
  public BaseTheme<?> lastFullyLoadedTheme() {
    return lastFullyLoadedTheme;
  }

  /** Starts applying the theme: it becomes the current one. */
  public void loadFrom(final BaseTheme<?> newTheme) {
    theme = newTheme;
    if (newTheme != null) newTheme.linkTo(configuration);
  }

  /** Ends applying the theme, when it is still the current one. */
  public void endLoadingFor(final BaseTheme<?> loadedTheme) {
    if (loadedTheme != null && loadedTheme.equals(theme)) lastFullyLoadedTheme = loadedTheme;
  }

  /** Sets the theme the configuration was stored with, already in place. */
  public void loadAtInitialization(final BaseTheme<?> initialTheme) {
    loadFrom(initialTheme);
    endLoadingFor(initialTheme);
  }

  /** Whether the current theme has its own price (instead of its shades' prices). */
  public boolean hasThemeWithPrice() {
    return theme != null && theme.useThemePrice();
  }

  /** Whether the current theme has its own price and sets the part's target: its price stands for the part's. */
  public boolean standsForPriceOf(final BasePart<?, ?> part) {
    if (!hasThemeWithPrice()) return false;
    for (final BaseThemeLinks link : theme.links()) {
      if (link.targetId() == part.relationship().compatibility().targetId) return true;
    }
    return false;
  }

  /** The items the current theme sets on the target (whatever the parent holding it). */
  public List<ThemeItem> itemsOnTarget(final BaseTarget target, final long parentId) {
    final List<ThemeItem> items = new ArrayList<>();
    if (theme == null) return items;
    for (final BaseThemeLinks link : theme.links()) {
      if (link.targetId() == target.id()) items.add(ThemeItem.of(link));
    }
    return items;
  }

  protected void copyStateTo(final BaseThemeInstance other) {
    other.theme = theme;
    other.lastFullyLoadedTheme = lastFullyLoadedTheme;
  }

  /** A part as a theme or an option sees it: its id, raw reference, family and categories. */
  public static final class ThemeItem implements Serializable {
    private final long id;
    private final String rawReference;
    private final String family;
    private final List<String> categories;
    /** The config choices the item may be replaced by, or null when it has none. */
    public final Set<String> itemConfigChoices;

    private ThemeItem(final long id, final String rawReference, final String family,
        final List<String> categories, final Set<String> itemConfigChoices) {
      this.id = id;
      this.itemConfigChoices = itemConfigChoices;
      this.rawReference = rawReference == null ? "" : rawReference;
      this.family = family == null ? "" : family;
      this.categories = categories == null ? Collections.<String>emptyList() : new ArrayList<>(categories);
    }

    public static ThemeItem of(final BasePart<?, ?> part) {
      return new ThemeItem(part.id(), part.reference(false, false, false), part.family(),
          part.categories(), part.configChoices);
    }

    public static ThemeItem of(final BaseThemeLinks link) {
      return new ThemeItem(link.itemId(), link.itemReference(), link.itemFamily(), link.itemCategories(), null);
    }

    public long id() {
      return id;
    }

    public String rawReference() {
      return rawReference;
    }

    public String family() {
      return family;
    }

    public List<String> categories() {
      return categories;
    }
  }
}
