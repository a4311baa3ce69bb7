/*
 * Adapter for a list of videos. It keeps a static map of locked image-request options, one per fit
 * style, built when the class loads, and each instance uses a fixed FIT_CENTER scale type.
 * Long-pressing a video schedules a playback action on the videos screen when a click listener is
 * set.
 */
package com.talrerel.osmose.android.adapters;

import androidx.fragment.app.Fragment;

import adapter.SectionableItem;
import app.adapter.BaseItemAdapter;
import app.listeners.VideoClickListener;
import app.util2.PhotoFitStyle;
import app.ui5.AndroidViewUtils;
import app.ui5.PhotoStyles;
import app.visualization.VideoPlaybackAction;
import com.talrerel.osmose.android.activities.fragments.visualization.ToolVideos;
import com.talrerel.osmose.core.model.objects.server.Video;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

public final class VideoAdapter extends BaseItemAdapter {

  /**
   * Keyed by fit style and filled in the static block below with an entry for every PhotoFitStyle
   * value.
   */
  public static final HashMap GLIDE_OPTIONS = new HashMap();

  public final PhotoFitStyle scaleType = PhotoFitStyle.FIT_CENTER;

  public VideoClickListener videoClickListener;

  public static final HashMap getGLIDE_OPTIONS() {
    return GLIDE_OPTIONS;
  }

  public static final PhotoFitStyle getScaleType(VideoAdapter adapter) {
    return adapter.scaleType;
  }

  static {
    // One set of image request options per fit style
    for (PhotoFitStyle photoFitStyle : PhotoFitStyle.values()) {
      HashMap options = GLIDE_OPTIONS;
      // Each entry is scaled by the heap-based multiplier, has animations turned off and is
      // locked, which gives the same options as ConfigurationAdapter's table.
      options.put(photoFitStyle, ((RequestOptions) ((RequestOptions) PhotoStyles.createPhotoStyleOptions(photoFitStyle)
              .sizeMultiplier(AndroidViewUtils.heapScale)).dontAnimate()).lock());
    }
  }

  @Override
  public boolean onItemLongClick(SectionableItem item, int position) {
    VideoItemDelegate videoItem = (VideoItemDelegate) item;
    VideoClickListener listener = this.videoClickListener;
    // With no listener the long-press does nothing. A listener that is not a ToolVideos throws
    // ClassCastException at the cast.
    if (listener != null) {
      Video video = (Video) videoItem.content;
      ToolVideos videos = (ToolVideos) listener;
      VideoPlaybackAction action = new VideoPlaybackAction(video, videos);
      videos.runWhenReady(action);
    }

    // Returns false whether or not playback was scheduled.
    return false;
  }

  public VideoAdapter(Fragment context) {
    super(context);
  }
}
