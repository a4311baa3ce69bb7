/*
 * Shows one Video as a list row. Both holder factories build a VideoViewHolder for the item_video
 * layout. Binding writes the name and then either loads the video's photo through Glide via the
 * outer adapter, or shows a fixed background color and a no-photo drawable when the video has no
 * photo path or URL.
 */
package com.talrerel.osmose.android.adapters;

import android.content.Context;
import android.view.View;

import adapter.SectionItem;
import app.ui5.AndroidViewUtils;
import app.ui5.PhotoStyles;
import app.ui5.ViewUtils;
import com.bumptech.glide.RequestBuilder;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.talrerel.osmose.core.model.objects.server.Video;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

public final class VideoItemDelegate extends SectionItem<Video> {

  /**
   * Supplies the Glide instance and the scale type, which choose both the request options and the
   * photo style.
   */
  public final VideoAdapter outerAdapter;

  public VideoItemDelegate(
    final VideoAdapter outerAdapter,
    final Video video
  ) {
    super(video);
    this.outerAdapter = outerAdapter;
  }

  @Override
  public FlexibleViewHolder createViewHolderInternal(
    final FlexibleAdapter<?> adapter,
    final View view
  ) {

    return new VideoViewHolder(view, adapter);
  }

  @Override
  public FlexibleViewHolder createEmptyViewHolderInternal(
    final FlexibleAdapter<?> adapter,
    final View view
  ) {
    return new VideoViewHolder(view, adapter);
  }

  @Override
  public final int getLayoutResInternal() {
    return R.layout.item_video;
  }

  @Override
  public void bindViewHolderInternal(
    final FlexibleAdapter<?> adapter,
    final FlexibleViewHolder holder,
    final int position,
    final List<Object> payloads
  ) {
    final VideoViewHolder videoHolder = (VideoViewHolder) holder;
    final Context context = videoHolder.itemView.getContext();
    final Video video = content;
    final String name = video.name;
    videoHolder.nameView.setText(name);

    final String photoPath = video.photoPathOrUrl();
    final TalrerelImageView photoView = videoHolder.photoView;
    // Each branch sets both the background and the image, so a recycled holder keeps neither the
    // picture nor the color of a previous video.
    if (photoPath != null) {
      ViewUtils.setBackground(photoView, null);

      // The options come from GLIDE_OPTIONS, keyed by the adapter's scale type; requireNonNull
      // throws NullPointerException when that scale type has no entry, rather than loading without
      // options.
      final RequestBuilder glideRequest = outerAdapter
        .getGlide(context).load(photoPath)
        .apply(
          (com.bumptech.glide.request.RequestOptions) Objects.requireNonNull(
            VideoAdapter.getGLIDE_OPTIONS()
              .get(VideoAdapter.getScaleType(outerAdapter))
          )
        );

      // The same scale type chosen for the options is passed again here, so the request and the
      // applied style use one scale type.
      photoView.set(
        PhotoStyles.applyPhotoStyle(
          glideRequest,
          videoHolder.photoView,
          VideoAdapter.getScaleType(outerAdapter),
          false,
          0,
          24,
          null
        )
      );
    } else {
      photoView.setBackgroundColor(AndroidViewUtils.getCompatColor(Objects.requireNonNull(context), R.color.background));
      photoView.setImageResource(R.drawable.placeholder_no_photo);
    }
  }
}
