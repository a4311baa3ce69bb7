package com.talrerel.osmose.android.adapters;

import androidx.fragment.app.Fragment;

import app.adapter.BaseItemAdapter;
import app.configurator.ConfiguratorContract;
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;

/**
 * Adapter holding the configurator listener and the current shade search.
 */
public final class ShadeSearchAdapter extends BaseItemAdapter {

  public final ShadeSearchListener listener;
  public ShadeSearch shadeSearch;

  /**
   * The base constructor sets the adapter up (what init() did); the listener is stored after it.
   */
  public ShadeSearchAdapter(Fragment fragment, ConfiguratorContract listener) {
    super(fragment);
    this.listener = listener;
  }

  public static final ShadeSearchListener getListener(ShadeSearchAdapter adapter) {
    return adapter.listener;
  }

  public static final ShadeSearch getShadeSearch(ShadeSearchAdapter adapter) {
    return adapter.shadeSearch;
  }
}
