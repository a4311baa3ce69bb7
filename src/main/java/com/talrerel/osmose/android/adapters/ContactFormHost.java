/*
 * Adapter for configuration rows. A tap or long press pushes the chosen configuration into the
 * host fragment of each registered recap list and refreshes it. A static table, built once when
 * the class loads, holds one set of Glide options per photo fit style, and each instance keeps its
 * own photo style. Listeners must be ToolRecapList instances whose host is a ProjectRecapFragment,
 * and rows must be ConfigurationSection items, because the click handler casts to all three.
 */
package com.talrerel.osmose.android.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecapList;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.util.HashMap;
import java.util.HashSet;

import adapter.SectionableItem;
import app.adapter.BaseItemAdapter;
import app.configurator.DisplayMode;
import app.ui2.ProjectRecapFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.bumptech.glide.request.RequestOptions;
import app.ui5.AndroidViewUtils;
import app.ui5.PhotoStyles;
import listeners.ToolListener;
import app.util2.PhotoFitStyle;

public final class ContactFormHost extends BaseItemAdapter {

  public final PhotoFitStyle photoStyle;
  public final HashSet<ToolListener> listeners = new HashSet<>();
  /**
   * The static block below fills this for every PhotoFitStyle value, so a lookup by any style
   * finds an entry.
   */
  public static final HashMap<PhotoFitStyle, RequestOptions> GLIDE_OPTIONS = new HashMap<>();

  static {
    // One set of image options per photo style
    for (final PhotoFitStyle style : PhotoFitStyle.values()) {
      // Each set scales the decode size by the heap factor, turns off the fade-in and falls back
      // to the no-photo placeholder on error.
      GLIDE_OPTIONS.put(
        style,
        PhotoStyles.createPhotoStyleOptions(style)
          .sizeMultiplier(AndroidViewUtils.heapScale)
          .dontAnimate()
          .error(R.drawable.placeholder_no_photo)
      );
    }
  }

  public ContactFormHost(
    @NonNull final Fragment context,
    @NonNull final PhotoFitStyle photoStyle
  ) {
    super(context);
    this.photoStyle = photoStyle;
  }

  public static HashMap<PhotoFitStyle, RequestOptions> getGlideOptions() {
    return GLIDE_OPTIONS;
  }

  public static PhotoFitStyle getPhotoStyle(final ContactFormHost host) {
    return host.photoStyle;
  }

  /** A row's tap: its configuration is shown as the long click does. */
  @Override public void onItemClick(final SectionableItem item, final int i) {
    onItemLongClick(item, i);
  }

  @Override public boolean onItemLongClick(
    final SectionableItem item,
    final int i
  ) {
    final ConfigurationSection section = (ConfigurationSection) item;
    // Shows the clicked configuration in every registered recap list
    for (final ToolListener listener : listeners) {
      // The section's content must be a Configuration for this cast to hold.
      final Configuration configuration = (Configuration) section.content;
      final ProjectRecapFragment controller =
        (ProjectRecapFragment) ((ToolRecapList) listener).getHost();
      // A fragment with more than one configuration opens the details as reached from a list. With
      // one configuration, it uses the single-detail mode.
      final DisplayMode displayMode = controller.getConfigurations().size() > 1
        ? DisplayMode.DETAILS_FROM_LIST
        : DisplayMode.DETAILS_SINGLE;
      // Mode and configuration are both set before refresh, so the redraw uses the new state.
      controller.setDisplayMode(displayMode);
      controller.setConfiguration(configuration);
      controller.refresh();
    }

    return false;
  }
}
