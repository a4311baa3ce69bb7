/*
 * View holder whose photo and overlay views are resolved lazily on first access. When the owner
 * supplies a ButtonStyle, it pads the item and styles tintable item views with it.
 */
package com.talrerel.osmose.android.adapters;

import kotlin.LazyKt;

import android.view.View;

import kotlin.Lazy;
import app.ui3.TintableView;
import app.ui5.ButtonStyle;
import app.ui5.ViewUtils;
import app.viewholders.AdapterViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class SimplePhotoViewHolder extends AdapterViewHolder {
  public final Lazy photoView;
  public final Lazy overlay;

  public SimplePhotoViewHolder(GlidePhotoAdapter owner, View view, FlexibleAdapter itemAdapter) {
    super(view, itemAdapter);
    Intrinsics.checkNotNullParameter(view, "itemView");
    Intrinsics.checkNotNullParameter(itemAdapter, "adapter");
    this.photoView = LazyKt.lazy(new PhotoViewProvider(view));
    this.overlay = LazyKt.lazy(new OverlayViewProvider(view));
    if (GlidePhotoAdapter.getRequestManager(owner) != null) {
      ButtonStyle tmp = GlidePhotoAdapter.getRequestManager(owner);
      Intrinsics.checkNotNull(tmp);
      // Padding is four times the style's minWidth, in pixels, on every side, so a minWidth of 3
      // gives 12.
      int padding = tmp.minWidth * 4;
      view.setPadding(padding, padding, padding, padding);
      // Only TintableView items receive the style; other views get just the padding.
      if (view instanceof TintableView) {
        TintableView tintableView = (TintableView) view;
        ButtonStyle style = GlidePhotoAdapter.getRequestManager(owner);
        Intrinsics.checkNotNull(style);
        ViewUtils.applyStyle(null, tintableView, style);
      }
    }
  }
}
