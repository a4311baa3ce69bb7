/*
 * Section item that shows one photo from an IntKeyPair whose second value is the image source
 * string, using display settings read from its GlidePhotoAdapter owner. Binding toggles the
 * overlay, optionally resizes the item, then builds a Glide request from the owner's shared
 * options and hands it to the photo view. Both holder factories return a SimplePhotoViewHolder, so
 * the cast during binding holds.
 */
package com.talrerel.osmose.android.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestBuilder;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;

import adapter.SectionItem;
import com.bumptech.glide.request.RequestOptions;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;
import com.bumptech.glide.load.DecodeFormat;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SimplePhotoItemBinder extends SectionItem {
  public final GlidePhotoAdapter owner;

  public SimplePhotoItemBinder(GlidePhotoAdapter owner, IntKeyPair content) {
    super(content);
    this.owner = owner;
  }

  @Override
  public void bindViewHolderInternal(FlexibleAdapter adapter,  FlexibleViewHolder viewHolder,
                                     int i, List list) {
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(viewHolder, "holder");
    Intrinsics.checkNotNullParameter(list, "payloads");
    // content must be an IntKeyPair holding a String in second; the casts throw otherwise, and
    // checkNotNull throws if content is null.
    IntKeyPair item = (IntKeyPair) content;
    Intrinsics.checkNotNull(item);
    String str = (String) item.second;
    SimplePhotoViewHolder viewHolderTyped = (SimplePhotoViewHolder) viewHolder;
    final GlidePhotoAdapter outer = this.owner;
    // The overlay is shown only while the owner cross-fades; otherwise it is hidden without taking
    // layout space.
    if (GlidePhotoAdapter.isCrossFade(outer)) {
      ((View) viewHolderTyped.overlay.getValue()).setVisibility(View.VISIBLE);
    } else {
      ((View) viewHolderTyped.overlay.getValue()).setVisibility(View.GONE);
    }
    // A size of 0 or less keeps the layout's own dimensions. A positive size fixes the width for
    // center crop and the height otherwise, so a size of 300 with center crop sets the width to
    // 300 and leaves the height alone.
    if (GlidePhotoAdapter.getSize(outer) > 0) {
      ViewGroup.LayoutParams layoutParams = viewHolderTyped.itemView.getLayoutParams();
      if (GlidePhotoAdapter.isCenterCrop(outer)) {
        layoutParams.width = GlidePhotoAdapter.getSize(outer);
      } else {
        layoutParams.height = GlidePhotoAdapter.getSize(outer);
      }
      // Setting the params again makes the view request a new layout with the changed dimension.
      viewHolderTyped.itemView.setLayoutParams(layoutParams);
    }
    TalrerelImageView photoImageView = (TalrerelImageView) viewHolderTyped.photoView.getValue();
    RequestBuilder requestBuilder =
            outer.getGlide(((TalrerelImageView) viewHolderTyped.photoView.getValue()).getContext())
                    .load(str);
    Object glideOptions = GlidePhotoAdapter.getGlideOptions().get(GlidePhotoAdapter.getScaleType(outer));
    // Throws if the shared options map has no entry for the owner's scale type.
    Intrinsics.checkNotNull(glideOptions);
    // RGB_565 is requested only when the owner's bitmap config is exactly RGB_565; any other
    // config, including null, decodes as ARGB_8888.
    RequestBuilder drawableRequestBuilder =
            requestBuilder
                    .apply(((RequestOptions) glideOptions)
                            .format(GlidePhotoAdapter.getBitmapConfig(outer) == Bitmap.Config.RGB_565
                                    ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888));

    photoImageView.set(drawableRequestBuilder);
  }

  @Override
  public FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter adapter, View view) {
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(view, "itemView");
    return new SimplePhotoViewHolder(this.owner, view, adapter);
  }

  @Override
  public FlexibleViewHolder createViewHolderInternal(FlexibleAdapter adapter, View view) {
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(view, "itemView");
    return new SimplePhotoViewHolder(this.owner, view, adapter);
  }

  @Override
  public final int getLayoutResInternal() {
    return R.layout.item_simple_photo;
  }
}
