package com.talrerel.osmose.android.adapters;

import android.view.View;

import lazy.Lazy;
import app.ui3.TintableView;
import app.ui5.ButtonStyle;
import app.ui5.ViewUtils;
import app.viewholders.AdapterViewHolder;
import itemadapter.ItemAdapter;
import intrinsics.Intrinsics;

/**
 * Holder whose photo and overlay views are looked up lazily, on first use.
 */
public final class SimplePhotoViewHolder extends AdapterViewHolder {
  public final Lazy photoView;
  public final Lazy overlay;

  public SimplePhotoViewHolder(GlidePhotoAdapter owner, View view, ItemAdapter itemAdapter) {
    super(view, itemAdapter);
    Intrinsics.checkParam(view, "itemView");
    Intrinsics.checkParam(itemAdapter, "adapter");
    this.photoView = Intrinsics.lazyValue(new PhotoViewProvider(view));
    this.overlay = Intrinsics.lazyValue(new OverlayViewProvider(view));
    // Padding and styling apply only when the owner has a button style.
    if (GlidePhotoAdapter.getRequestManager(owner) != null) {
      ButtonStyle tmp = GlidePhotoAdapter.getRequestManager(owner);
      Intrinsics.checkNotNull(tmp);
      // Padding is four times minWidth, so a minWidth of 2 gives 8 pixels on each side.
      int padding = tmp.minWidth * 4;
      view.setPadding(padding, padding, padding, padding);
      // The style is applied only to views that are TintableView.
      if (view instanceof TintableView) {
        TintableView tintableView = (TintableView) view;
        ButtonStyle style = GlidePhotoAdapter.getRequestManager(owner);
        Intrinsics.checkNotNull(style);
        ViewUtils.applyStyle(null, tintableView, style);
      }
    }
  }
}
