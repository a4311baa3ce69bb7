/*
 * Places a non-selectable marker whose look and behaviour come from the ViewFinderMode in the
 * DecodeSource's first slot, defaulting to the clock. The constructor attaches the mode's scene
 * provider: clock and square are turned -90 degrees about the vertical and left inactive, while
 * the moving pointer takes a pointer provider built from the second and third slots and is active.
 * In moving-pointer mode, each update puts the marker where the camera's line of sight meets the
 * horizontal plane through the origin and turns its front toward the camera.
 */
package app.scene3;

import app.decode.DecodeSource;
import app.finder.AlarmClockSceneProvider;
import app.finder.SquareSceneProvider;
import app.finder.ViewFinderPointerProvider;
import app.geometry.Quaternion2;
import app.intersection.Plane;
import app.intersection.Ticket;
import app.descriptors.ProviderDescriptor;
import app.render.CameraWrapper;
import camera.FovAdjustable;
import camera.FovAdjustable;
import app.geometry.Vector32;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

public final class ViewFinder extends ListeningObj {
  public final ViewFinderMode mode;
  public final FovAdjustable scene;

  public ViewFinder(DecodeSource viewFinderMode, FovAdjustable scene) {
    super(null);
    setName("viewFinder");
    this.scene = scene;
    setSelectable(false);

    // The clock default is written back into the caller's DecodeSource, so the caller sees the
    // chosen mode too.
    if (viewFinderMode.first == null) {
      viewFinderMode.first = ViewFinderMode.VIEW_FINDER_CLOCK;
    }
    mode = (ViewFinderMode) viewFinderMode.first;
    switch (mode) {
      case VIEW_FINDER_CLOCK:
        ComponentManager.addComponentsTo(this, new AlarmClockSceneProvider());
        // The clock is shrunk to 0.33; the square keeps its scale.
        setScale(0.33f, 0.33f, 0.33f, false);
        setRotation(new Quaternion2(Vector32.UP, -90.0f), false);
        active = false;
        break;
      case VIEW_FINDER_SQUARE:
        ComponentManager.addComponentsTo(this, new SquareSceneProvider());
        setRotation(new Quaternion2(Vector32.UP, -90.0f), false);
        active = false;
        break;
      case VIEW_FINDER_MOVING_POINTER:
        ComponentManager.addComponentsTo(
            this,
            new ViewFinderPointerProvider(
                (ProviderDescriptor) viewFinderMode.second,
                (ProviderDescriptor) viewFinderMode.third));
        // Only the moving pointer reacts to clicks, passing its pose to the listener.
        active = true;
        break;
      default:
        break;
    }
  }

  @Override
  public final void update(FovAdjustable updateContext) {
    // Other modes stay where they were placed; super.update runs in all modes.
    if (isVisible && mode == ViewFinderMode.VIEW_FINDER_MOVING_POINTER) {
      // Setup position and direction
      final CameraWrapper wrap = (CameraWrapper) scene;
      final Vector32 cameraPosition = wrap.getPosition();
      final Vector32 camLookAt = cameraPosition.copy();
      final Vector32 cameraDir = wrap.getDirection();
      cameraDir.scale(cameraPosition.length());
      camLookAt.add(cameraDir.x, cameraDir.y, cameraDir.z);

      Vector32 position;
      final Vector32 lineOrigin = new Vector32(cameraPosition.x, cameraPosition.y, cameraPosition.z);
      final Vector32 lineDestination = new Vector32(camLookAt.x, camLookAt.y, camLookAt.z);

      final Plane plane = new Plane(Vector32.UP, new Vector32());
      final Vector32 rayOrigin = new Vector32();
      final Vector32 rayDirection = new Vector32();

      rayOrigin.set(lineOrigin);
      // The line runs from the camera to the look-at point.
      rayDirection.set(lineDestination.x - lineOrigin.x, lineDestination.y - lineOrigin.y, lineDestination.z - lineOrigin.z);
      // Normalizing recovers the camera direction, because the look-at offset is that direction
      // scaled by the camera's distance from the origin; a camera exactly at the origin gives a
      // zero vector.
      rayDirection.normalize();

      final Vector32 planeNormal = plane.normal;
      final float denominator = rayDirection.dot(planeNormal);
      float val;
      Ticket optTimeOfIntersection;

      // Compute time of intersection of the line with the plane
      if (denominator != 0.0f) {
        // For a camera at y 2 looking along (0,-0.6,0.8) with an offset of 0, t = -2 / -0.6 ≈
        // 3.33, landing at (0, 0, 2.67).
        val = -(rayOrigin.dot(planeNormal.x, planeNormal.y, planeNormal.z) + plane.offset) / denominator;
        optTimeOfIntersection = new Ticket(val);
      } else if (rayOrigin.dot(planeNormal.x, planeNormal.y, planeNormal.z) == 0.0f) {
        optTimeOfIntersection = new Ticket(0.0f);
      } else {
        optTimeOfIntersection = Ticket.NONE;
      }

      // We synchronously set the position
      if (optTimeOfIntersection.isPresent()) {
        position = rayDirection.copy();
        position.scale(optTimeOfIntersection.value);
        position.add(rayOrigin);
        this.setPosition(position, false);
      }

      // We synchronously set the rotation
      Vector32 lookAt = wrap.getDirection();
      // Reversing and flattening the view direction keeps the rotation about the vertical only.
      lookAt.scale(-1.0f, 0.0f, -1.0f);
      lookAt.normalize();
      final Vector32 dirCam2 = new Vector32(lookAt.x, lookAt.y, lookAt.z);
      // The front (+Z) is turned toward the camera about the vertical: a tap hands this pose to a
      // single furniture (CallbackDispatcher.onChange), which stands level.
      final Vector32 up = Vector32.UNIT_Z.copy();
      this.setRotation(up, dirCam2, false);
    }
    super.update(updateContext);
  }
}
