/*
 * Lists home slides and forwards slide taps to the registered grid fragments. A tap runs the same
 * path as a long click. Each listener's action mode receives the slide, and its presenter, if set,
 * is told to select that slide and give it focus. The static Glide options are shared by every
 * slide thumbnail.
 */
package com.talrerel.osmose.android.adapters;

import androidx.fragment.app.Fragment;

import com.talrerel.osmose.android.activities.fragments.home.HomeSlideGridFragment;
import com.talrerel.osmose.core.model.objects.server.HomeSlide;

import app.home.FocusMode;
import app.ui5.AndroidViewUtils;
import app.adapter.BaseItemAdapter;
import app.adapter.SelectionActionMode;
import listeners.HomeSlideListener;
import com.bumptech.glide.load.DecodeFormat;
import app.ui2.HomePresenter;
import com.bumptech.glide.request.RequestOptions;
import adapter.SectionItem;
import adapter.SectionableItem;

import java.util.HashSet;

public final class HomeSlideAdapter extends BaseItemAdapter {
  /**
   * Scales image size by the heap-dependent factor and decodes as RGB_565, which uses 2 bytes per
   * pixel against 4 for ARGB_8888. Images are center-cropped and shown without a fade.
   */
  public static final RequestOptions requestOptions;
  /**
   * Each entry must be a HomeSlideGridFragment, because onItemLongClick casts every listener to
   * that type.
   */
  public final HashSet fragmentListeners = new HashSet<>();

  static {
    // Shared Glide options for the slide thumbnails
    requestOptions = (RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions()
        .sizeMultiplier(AndroidViewUtils.heapScale)).format(DecodeFormat.PREFER_RGB_565)).centerCrop()).dontAnimate();
  }

  public HomeSlideAdapter(Fragment context) {
    super(context);
  }

  public static final RequestOptions getRequestOptions() {
    return requestOptions;
  }

  /** A slide's tap: the slide is selected as the long click does, and the home shows its page. */
  @Override
  public void onItemClick(SectionableItem item, int position) {
    // The boolean result of the long-click path is dropped.
    onItemLongClick(item, position);
  }

  @Override
  public boolean onItemLongClick(SectionableItem item, int position) {
    // The item must be a HomeSlideItem whose content is a HomeSlide, or the casts below throw.
    SectionItem slideItem = (HomeSlideItem) item;
    for (HomeSlideListener listener : (HashSet<HomeSlideListener>) fragmentListeners) {
      Object content = slideItem.content;
      HomeSlide slide = (HomeSlide) content;
      HomeSlideGridFragment fragment = (HomeSlideGridFragment) listener;
      SelectionActionMode actionMode = fragment.actionMode;
      HomeSlideAdapter adapter = fragment.adapter;
      // A fresh item wrapping the same slide is built with the fragment's own adapter before it is
      // handed to the action mode.
      actionMode.handleItemAction(new HomeSlideItem(adapter, slide));
      HomePresenter presenter = fragment.presenter;
      // Without a presenter only the action mode is updated.
      if (presenter != null) {
        ((HomePresenter) presenter).updateSlideSelection(fragment, slide, FocusMode.GIVE_FOCUS);
      }
    }
    // Always reports the event as not consumed. With no listeners the call does nothing.
    return false;
  }
}
