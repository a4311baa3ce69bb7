/*
 * Adapter for catalog access items whose long click hands the item's content to each registered
 * listener. Its static map holds one Glide options object per PhotoFitStyle. The map is built once
 * at class load from the style's own options, scaled by the heap-dependent factor, with animation
 * off.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;

import app.ui5.AndroidViewUtils;
import app.ui5.PhotoStyles;
import kotlin.jvm.functions.Function1;
import app.adapter.BaseItemAdapter;
import com.bumptech.glide.request.RequestOptions;
import adapter.SectionItem;
import adapter.SectionableItem;
import app.util2.PhotoFitStyle;

import java.util.HashMap;
import java.util.LinkedHashSet;

public final class StyleOptionsAdapter extends BaseItemAdapter {
  public static final HashMap glideOptionsByStyle;
  /**
   * LinkedHashSet keeps listeners in registration order and ignores a listener added twice.
   */
  public final LinkedHashSet listeners = new LinkedHashSet<>();

  static {
    glideOptionsByStyle = new HashMap<>();
    // One set of Glide options per photo fit style
    for (PhotoFitStyle style : PhotoFitStyle.values()) {
      HashMap map = glideOptionsByStyle;
      // Every PhotoFitStyle constant gets an entry, so a lookup by any style finds options.
      map.put(style, ((RequestOptions) PhotoStyles.createPhotoStyleOptions(style)
          .sizeMultiplier(AndroidViewUtils.heapScale)).dontAnimate());
    }
  }

  public StyleOptionsAdapter(SplashScreenActivity context) {
    super(context);
  }

  public static final HashMap getGlideOptionsByStyle() {
    return glideOptionsByStyle;
  }

  @Override
  public boolean onItemLongClick(SectionableItem item, int position) {
    // The item must be a CatalogAccessItem, or the cast throws.
    SectionItem catalogItem = (CatalogAccessItem) item;
    for (Function1 listener : (LinkedHashSet<Function1>) listeners) {
      Object content = catalogItem.content;
      listener.invoke(content);
    }
    // Always reports the event as not consumed, whether or not any listener ran.
    return false;
  }
}
