/*
 * Keeps a bounding box of the placed scene and derives from it the default center, the reset
 * distance, the distance limits, and the camera begin and end positions for two stored poses.
 * update recomputes all of these from the event handlers registered in the constructor, and those
 * handlers ignore their payloads. closestDistanceToSee fits the box's eight corners into the
 * current field of view along the end pose's direction. The class also sums how far a box around
 * the camera penetrates furniture boxes, and it shows a dimensions display.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip;

import app.scene3.LinkedModelCondition;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import camera.FovAdjustable;
import poses.CameraPose;
import app.display.DimensionsDisplay;
import app.layout.NormalView;
import app.placement.ObjectGroupMap;
import app.placement.ObjectIterator;
import app.placement.PlacedObjectSet;
import app.placement.RoomPlacementController;
import app.render.FovCamera;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import collection.InnerArray;
import frustum.Frustum;
import frustum.Interval;
import app.scene5.FunctionAdapter;
import iteration.BodyFilter;
import iteration.Reductions;
import iteration.MappedIterable;
import app.geometry.Vector32;
import app.geometry.Vec2;
import rendering.ViewportSizes;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class SceneScaleHandler {

  // Constants.
  private static final float DEFAULT_MIN_DIST = 800f ;

  // Camera position
  private final Vector32 cameraEndPosition =  new Vector32(0f, 1650f, 3300f) ;
  /**
   * update changes the begin and end positions and centerDefault in place, so references taken
   * from the getters follow it.
   */
  private final Vector32 cameraBeginPosition =  new Vector32(0f, 1650f, 3300f);
  private final Vector32 centerDefault = new Vector32(0f, 400f, 0f);
  private final Vector32 upEndPosition;

  //Elements
  private final PlacedObjectSet sceneContent;
  private final DimensionsDisplay scaleNotifier;

  private float centerDistanceMin = DEFAULT_MIN_DIST;

  // Bounding box.
  private final Frustum currentSceneBBox;
  private boolean isCameraCollisionEnable;
  /**
   * A negative scale, the default, makes update use the fixed limits 800 and 333333.34.
   */
  private float centerDistanceMinScale = -1f;
  private float distanceReset = 1000f;
  private InnerPoseCamera camPoseEnd = new InnerPoseCamera();
  private InnerPoseCamera camPoseBegin = new InnerPoseCamera();
  private float centerDistanceMax = 500000f;
  private float centerDistanceMaxScale = -1f;
  private final FovAdjustable camera;

  public static class InnerPoseCamera {

    public float yawAngle;
    public CompositeObj target = null;
    public float rollAngle = -30f;
    public float scaleDistScene2Cam = 1.5f;
    public boolean startAnimationUp = true;

    final Vector32 centerCamOffset = new Vector32() ;

    /**
     * Gives the handler's own poses yaw 0, roll -30, scale 1.5 and no target.
     */
    private InnerPoseCamera(){} ;

    public InnerPoseCamera(final CameraPose pose) {
      set(pose);
    }

    /**
     * A targetId of -1 clears the target, so the scene box is framed. Otherwise the placed object
     * with that id is used, or, if subTargetId is not -1, its first element matching a
     * LinkedModelCondition built from subTargetId. startAnimationUp is reset on every call.
     */
    public void set(final CameraPose pose){
      yawAngle = pose.yaw ;
      rollAngle = pose.roll ;
      scaleDistScene2Cam = pose.distanceScale ;
      startAnimationUp = true ;
      if (pose.targetId == -1)
        target = null ;
      else {
        final PlacedObjectSet placedObjects = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId) ;
        target = pose.subTargetId == -1 ?
            placedObjects.findById(pose.targetId)
            : (LinkedFurniture) placedObjects.findById(pose.targetId).first(new LinkedModelCondition(pose.subTargetId, 2)) ;
      }
      centerCamOffset.set(pose.centerOffset) ;
    }
  }

  /**
   * The scene box stays reset until the first update fills it.
   */
  public SceneScaleHandler(FovAdjustable cam) {
    Vector32 up = new Vector32(0f, 1f, 0f);
    up.normalize();
    upEndPosition = up;
    sceneContent = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
    scaleNotifier = new DimensionsDisplay();
    Frustum sceneBBox = new Frustum();
    sceneBBox.reset();
    currentSceneBBox = sceneBBox;
    camera = cam;


    showScaleNotifier(false);
    RoomPlacementController.resetEvent.register(this::onTargetAdded);
    RoomPlacementController.updateEvent.register(this::onTargetChanged);
    //Scene
    // Each to the handler of its payload: a room added or removed, the map of the rooms saved.
    PlacedObjectSet.roomAddedEvent.addListener(new SceneScaleListener(this, 0));
    PlacedObjectSet.roomRemovedEvent.addListener(new SceneScaleListener(this, 1));
    PlacedObjectSet.roomsSavedEvent.addListener(new SceneScaleListener(this, 2));
    //Viewer
    PlacedObjectSet.selectionEvent.subscribe(this::update);
    PlacedObjectSet.cropEvent.subscribe(this::update);
  }

  /**
   * The corner is split along the view axis: delta is its depth from the center, far3 is the axis
   * point at that depth, and left is the sideways rest. Each sideways component divided by its
   * half-angle tangent is the distance back needed to see it, and adding |delta| measures that
   * distance from the center. Example: components 100 and 50 with ratio 0.889 and fovy 0.5 give
   * 112.5 and 100, so a depth of 200 yields 312.5 unless pr is larger.
   */
  private static float computeCornerDistance(final Vector32 tmp, final Vector32 tmp2, final Vector32 cornerDir, final double textureSizeU, final Vector32 vFov,
                                            final double textureSizeV, final float pr, final Vector32 cornerPoint) {
    float delta = cornerPoint.dot(tmp.x, tmp.y, tmp.z)
            - tmp2.dot(tmp.x, tmp.y, tmp.z);
    Vector32 far3 = tmp2.copy();
    far3.add(tmp.x * delta, tmp.y * delta, tmp.z * delta);
    Vector32 left = cornerPoint.copy();
    left.sub(far3.x, far3.y, far3.z);

    double r2 = cornerDir.dot(left.x, left.y, left.z) / textureSizeU;
    double r3 = vFov.dot(left.x, left.y, left.z) / textureSizeV;

    return (float) Math.max(pr, Math.max(r2, r3) + far3.distance(tmp2));
  }

  /**
   * An invalid box returns 0. fovy is the tangent of half the vertical angle and ratio is the
   * tangent of half the horizontal angle: 0.28125 at 16:9 gives 0.5. The camera must be a
   * FovCamera around a PerspectiveCamera.
   */
  public float closestDistanceToSee(Frustum ac) {
    if (!ac.isValid()) return 0f;
    Vector32 center = ac.getCenter();
    Vector32 dir = new Vector32(0f, 0f, 1f);
    dir.rotate(Vector32.UNIT_X, camPoseEnd.rollAngle);
    dir.rotate(Vector32.UNIT_Y, camPoseEnd.yawAngle);
    dir.normalize();
    Vector32 hFOV = dir.copy();
    hFOV.cross(Vector32.UNIT_Y);
    hFOV.normalize();
    Vector32 vFOV = hFOV.copy();
    vFOV.cross(dir);
    vFOV.normalize();

    Vec2 screenSize = ViewportSizes.getViewportSize();
    double fovy = Math.tan(Math.toRadians(((PerspectiveCamera) ((FovCamera) camera).camera).fieldOfView * 0.5f));
    double ratio = screenSize.x / screenSize.y * fovy;

    float pr = 0f;

    // pr starts at 0 and only grows, so the result is the largest corner distance and is never
    // negative.
    Vector32[] loopPoint = ac.getCorners();
    InnerArray corners = new InnerArray(8);
    corners.addAll(loopPoint);

    Iterator iterator = corners.iterator();
    while (iterator.hasNext()) {
      pr = computeCornerDistance(dir, center, hFOV, ratio, vFOV, fovy, pr, (Vector32) iterator.next());
    }

    return pr;
  }

  public void dispose() {
    scaleNotifier.remove();
  }

  public FovAdjustable getCamera() {
    return camera;
  }

  public Vector32 getCameraBeginPosition() {
    return cameraBeginPosition;
  }

  public Vector32 getCameraEndPosition() {
    return cameraEndPosition;
  }

  public Vector32 getCenter(InnerPoseCamera camera) {
    return getFocusBbox(camera).getCenter();
  }

  public Vector32 getCenterDefault() {
    return centerDefault;
  }

  /**
   * A null pose means the end pose. Without a valid target box, the shared scene box is returned.
   * setTranslation changes that box in place, so each call overwrites the previous call's offset.
   */
  public Frustum getFocusBbox(InnerPoseCamera options) {
    if (options == null) options = camPoseEnd;
    CompositeObj c = options.target;
    Frustum result = c != null ? c.getExternalModelBB() : null;
    if (result != null && result.isValid()) {
      result.setTranslation(options.centerCamOffset);
      return result;
    } else {
      result = currentSceneBBox;
      result.setTranslation(options.centerCamOffset);
      return result;
    }
  }

  public Vector32 getUpEndPosition() {
    return upEndPosition;
  }

  public void setCamPoseBegin(CameraPose startPosition) {
    camPoseBegin.set(startPosition);
  }

  public void setCamPoseEnd(CameraPose endPosition) {
    camPoseEnd.set(endPosition);
  }

  // event
  void onTargetAdded(CompositeObj furniture) {
    update();
  }

  ;

  // The placement controller's events carry no value.
  void onTargetAdded() {
    update();
  }

  void onTargetChanged() {
    update();
  }

  /** The viewer's selection and crop events: the scene box follows. */
  public void update(Object event) {
    update();
  }

  void onTargetChanged(CompositeObj obj) {
    update();
  }

  ;

  void onSceneChanged(ObjectGroupMap diff) {
    update();
  }

  ;

  void onEntityRemoved(LinkedFurniture ent) {
    update();
  }

  ;

  void onEntityUpdated(LinkedFurniture ent) {
    update();
  }

  ;

  /**
   * Labels refresh only while shown, and then with no box.
   */
  public void setScreenNormalView(NormalView normalView) {

    scaleNotifier.margin = normalView.bottom + 20f;
    if (scaleNotifier.getVisibility()) {
      scaleNotifier.updateLabels(null);
    }
  }

  public void showScaleNotifier(boolean show) {
    if (show) {
      update();
      scaleNotifier.show();
    } else {
      scaleNotifier.hide();
    }
  }

  /**
   * Each placed object's linked boxes are merged into one map, so equal keys keep the last box. A
   * box is tested only when its center lies within half its diagonal plus 250 (half the 500 camera
   * box side) of the camera: a 400 cube passes within about 596. Penetration ranges add up, and
   * with no overlap the zero vector is returned.
   */
  public Vector32 testCameraCollision(Vector32 camOffset) {
    HashMap furnituresBoxes = new HashMap<>();
    Vector32 size = new Vector32(500f, 500f, 500f);
    Frustum camBox = new Frustum(size);
    camBox.setTranslation(camOffset);
    Iterator iterator = sceneContent.iterator();
    while (((ObjectIterator) iterator).delegate.hasNext())
      furnituresBoxes.putAll(((CompositeObj) iterator.next()).getLinkedBoxes());
    Vector32 repulse = new Vector32();
    Vector32 pos;
    for (Frustum objectBox : (Collection<Frustum>) furnituresBoxes.values()) {
      pos = objectBox.getCenter();
      if (pos.distance(camBox.getCenter()) < objectBox.getSize().length() * 0.5 + 250.0) {
        Interval inter = camBox.penetrateConvex(objectBox);
        if (inter.isValid())
          repulse.add(inter.range);
      }
    }
    return repulse;
  }

  /**
   * A ready, non-empty set gives its own bounds. Otherwise the boxes of filtered scene objects are
   * merged, and an empty merge grows to contain the origin. An invalid box leaves every derived
   * value unchanged.
   */
  public void update() {
    PlacedObjectSet placedObjects = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
    Frustum newBBox;
    if (placedObjects.isReady() && placedObjects.hasItems()) {
      newBBox = placedObjects.computeBounds();
    } else {
      // Combine the boxes of the filtered scene objects into one box.
      FunctionAdapter filter = new FunctionAdapter(8);
      BodyFilter filtered = new BodyFilter(filter, placedObjects);
      FunctionAdapter mapper = new FunctionAdapter(9);
      newBBox = (Frustum) Reductions.reduce(new MappedIterable(mapper, filtered), new FunctionAdapter(10), new Frustum());
      if (!newBBox.isValid()) newBBox.expandToPoint(new Vector32());
    }

    if (newBBox.isValid()) {

      currentSceneBBox.copyFrom(newBBox);
      // centerDefault is the focus center, which is the end pose's target when that target has a
      // valid box.
      centerDefault.set(this.getCenter());


      Frustum bbox = getFocusBbox();
      float sceneSize = closestDistanceToSee(bbox);
      distanceReset = sceneSize;
      // Example with sceneSize 2000 and end scale 1.5: unset scales give a max of 333333.34, a min
      // of 800 and a distanceReset of 3000. A max scale of 1.2 gives a max of 2400 and caps the
      // end scale, so distanceReset is 2400.
      centerDistanceMax = centerDistanceMaxScale < 0 ?
          333333.34f
          : sceneSize * centerDistanceMaxScale;

      centerDistanceMin = centerDistanceMinScale < 0 ?
          DEFAULT_MIN_DIST
          : centerDistanceMinScale * sceneSize;


      final float endPoseX2CamX;
      if (centerDistanceMaxScale < 0 || camPoseEnd.scaleDistScene2Cam < centerDistanceMaxScale)
        endPoseX2CamX = camPoseEnd.scaleDistScene2Cam;
      else
        endPoseX2CamX = centerDistanceMaxScale;
      distanceReset = sceneSize * endPoseX2CamX;

      float distance = sceneSize * camPoseBegin.scaleDistScene2Cam;

      Vector32 endPos = new Vector32(0f, 0f, 1f);
      endPos.rotate(Vector32.UNIT_X, camPoseEnd.rollAngle);
      endPos.rotate(Vector32.UNIT_Y, camPoseEnd.yawAngle);
      endPos.normalize();
      endPos.scale(distanceReset);
      endPos.add(centerDefault);
      // The clamp scales the vector about the world origin, not about centerDefault, to length
      // centerDistanceMax.
      if (endPos.length() > 0f && !(endPos.length() < centerDistanceMax)) {
        endPos.scale(centerDistanceMax / endPos.length());
      }
      cameraEndPosition.set(endPos);

      float aX = camPoseBegin.rollAngle;
      // Rolls above -60 become -60 and all others become -30: -30 gives -60, and -75 gives -30.
      if (camPoseBegin.startAnimationUp) {
        aX = aX > -60f ? -60f : -30f;
      }

      // Rotates by roll aX about X, then by the begin yaw about Y, and places the result at
      // sceneSize times the begin scale from centerDefault.
      cameraBeginPosition.set(0f, 0f, 1f);
      cameraBeginPosition.rotate(Vector32.UNIT_X, aX);
      cameraBeginPosition.normalize();
      cameraBeginPosition.rotate(Vector32.UNIT_Y, camPoseBegin.yawAngle);
      cameraBeginPosition.normalize();
      cameraBeginPosition.scale(distance);
      cameraBeginPosition.add(centerDefault);
    }

    // Labels get the new box even when it was rejected above.
    if (scaleNotifier.getVisibility()) {
      scaleNotifier.updateLabels(newBBox);
    }
  }

  public Vector32 getCenter() {
    return getFocusBbox().getCenter();
  }

  public Frustum getFocusBbox() {
    return getFocusBbox(null);
  }

  // Getters.

  public InnerPoseCamera getCamPoseBegin() {
    return camPoseBegin;
  }

  public InnerPoseCamera getCamPoseEnd() {
    return camPoseEnd;
  }

  public boolean getCameraCollisionEnabled() {
    return isCameraCollisionEnable;
  }

  public float getCenterDistanceMax() {
    return centerDistanceMax;
  }

  public float getCenterDistanceMin() {
    return centerDistanceMin;
  }

  public float getDistanceReset() {
    return distanceReset;
  }

  public void setCameraCollisionEnable(boolean cameraCollision) {
    this.isCameraCollisionEnable = cameraCollision;
  }

  /**
   * Takes effect at the next update.
   */
  public void setCenterDistanceMaxScale(float maxCam) {
    this.centerDistanceMaxScale = maxCam;
  }

  public void setCenterDistanceMinScale(float minCam) {
    this.centerDistanceMinScale = minCam;
  }

}
