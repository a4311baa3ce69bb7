/*
 * Holds the mutable state of a configurator chooser: loading flag, results, history, cache,
 * selection, filters, sort key, search text and the targets in play. It supplies a DefaultSearch
 * through SearchHolder's lazy search. It looks up the shade search for the current placement in
 * the app presenter's project store. hasActiveShadeSearch combines the saved search-open flag with
 * that lookup.
 */
package app.configurator;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Search;
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import app.configurator4.PlacementState;
import app.configurator4.ConfiguratorPresenter;
import app.configurator4.SearchFilter;
import app.core.AppComponents;
import app.context.AppContext;
import kotlin.collections.EmptyList;

public final class ConfiguratorState extends SearchHolder {
  public boolean hasCategory;
  /** A chooser's load is pending from its start (loadTarget) to its results shown: one flag with hasCategory. */
  public boolean isLoading() { return hasCategory; }
  public void setLoading(boolean loading) { hasCategory = loading; }
  public final ShadeFlags savedState;
  public List results = new ArrayList();
  public final LinkedHashMap cache = new LinkedHashMap();
  public List history = new ArrayList();
  /**
   * Starts as Kotlin's empty list, which cannot be added to, so assign a new collection instead of
   * mutating this one.
   */
  public Collection selectedItems = EmptyList.INSTANCE;
  public BigDecimal priceFilter;
  public String filterKey;
  public String sortKey;
  public Configuration configuration;
  public ConfigurableTargets targetsHolder;
  public boolean isExpanded;
  public String searchText;
  public SearchFilter pricingSection;
  public boolean isDirty;
  /** Set when the chooser is shown inside the configurator's container. */
  public boolean embedded;
  public PlacementState shadeKey;

  public ConfiguratorState() {
    ShadeFlags shadeFlags = new ShadeFlags();
    // The flags object is created once and kept for this state's whole lifetime.
    this.savedState = shadeFlags;
  }

  @Override
  public final Search createSearch() {
    return new DefaultSearch();
  }

  public final ShadeSearch getShadeSearch() {
    ConfiguratorPresenter configuratorPresenter;
    ShadeSearch search;
    PlacementState targetKey = this.shadeKey;
    // With no placement key set, the method returns null without touching the presenter.
    if (targetKey != null) {
      AppComponents.getInstance();
      // The cast fails if the app's current presenter is not a ConfiguratorPresenter.
      configuratorPresenter = (ConfiguratorPresenter) AppContext.presenter();
      search = configuratorPresenter.projectStateStore.shadeSearchFor(targetKey);
    } else {
      search = null;
    }
    return search;
  }

  public final boolean hasActiveShadeSearch() {
    ShadeSearch search;
    // Short-circuits, so the store is queried only while the saved search-open flag is set. A null
    // search counts as inactive.
    if (this.savedState.isSearchOpen && (search = getShadeSearch()) != null && search.isActive()) {
      return true;
    }
    return false;
  }
}
