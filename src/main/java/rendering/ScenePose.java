/*
 * Describes one pose to show: its captions, viewpoint mode, optional camera pose and text style,
 * plus a mutable visible flag that SceneRenderer clears after a capture. The full constructor
 * starts visible and wraps a non-null camera pose. hasAppearance records whether a style was
 * passed, with MONTSERRAT_STYLE as the fallback. The no-argument constructor builds a hidden pose
 * with CURRENT mode and no captions or camera.
 */
package rendering;

import captions.CaptionStore;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.SceneScaleHandler;

import poses.CameraPose;

import app.scene7.TextStyle;

public final class ScenePose {
  public final ViewpointMode mode;
  public final SceneScaleHandler.InnerPoseCamera pose;
  public final boolean hasAppearance;
  public final CaptionStore info;
  public boolean visible;
  public final TextStyle appearance;

  public ScenePose(CaptionStore captionStore, ViewpointMode viewpointMode, CameraPose cameraPose, TextStyle textStyle) {
    SceneScaleHandler.InnerPoseCamera poseCamera;
    this.info = captionStore;
    this.mode = viewpointMode;
    if (cameraPose == null) {
      poseCamera = null;
    } else {
      poseCamera = new SceneScaleHandler.InnerPoseCamera(cameraPose);
    }
    this.pose = poseCamera;
    this.hasAppearance = textStyle != null;
    this.visible = true;
    this.appearance = textStyle == null ? TextStyle.MONTSERRAT_STYLE : textStyle;
  }

  public ScenePose() {
    this.info = null;
    this.mode = ViewpointMode.CURRENT;
    this.pose = null;
    this.hasAppearance = false;
    this.visible = false;
    this.appearance = TextStyle.MONTSERRAT_STYLE;
  }
}
