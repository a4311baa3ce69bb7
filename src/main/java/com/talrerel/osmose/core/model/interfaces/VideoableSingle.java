package com.talrerel.osmose.core.model.interfaces;

import com.talrerel.osmose.core.model.objects.server.VideoFile;

/** An item with one video file. */
public interface VideoableSingle {
  VideoFile videoFile();

  void setVideo(VideoFile video);
}
