/*
 * One listener type serves many event sources: genre, fixed at construction, picks the branch; moi
 * is the object handled; and the message is cast to the type that branch expects, so a mismatched
 * pairing throws ClassCastException when the event fires. Most branches forward to a static
 * handler on the owning class. Genres 6, 7 and 12 do their work inline, and any genre other than 0
 * to 14 forwards to TransformComponent.handleForward.
 */
package app.scene3;

import app.ar.scene.Point2F;
import events.EventBus;
import camera.CameraController;
import app.dimension2.DimensionDisplay;
import app.dispatch.EventRouter;
import app.events.EventDispatcher;
import app.events.UpdateListener;
import app.geometry2.Matrix42;
import app.gesture.ClickHolder;
import app.gesture.PanGesture;
import app.interaction.InteractionEvents;
import app.interaction.InteractionManager;
import app.lifecycle.RenderLoopHandler;
import app.messages.DispatchEvent;
import app.model.furniture.Placement;
import app.modes.FreeMode;
import app.modes.OrbitMode;
import app.geometry.Vec2;
import app.render.CameraWrapper;
import app.render.FovCamera;
import rendering.ScenePose;
import app.scene2.SceneRenderer;
import camera.FovAdjustable;
import app.scenes.GridPlane;
import app.scenes.IdleScreen;
import app.scenes.LockedScreen;
import app.selection2.SelectionController;
import app.selection2.SelectionHelper;
import app.geometry.Vector32;
import transform.TransformComponent;
import app.toolbar.AccessoryToolbar;
import app.tools.ToolCanvas;
import app.tracking.TrackingStateMachine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.animator.InnerAnimator;

public final class UpdateDispatcher implements UpdateListener {

  public final Object moi;
  /**
   * Each value expects a matching moi type and message type.
   */
  public final int genre;

  public UpdateDispatcher(Object selfReference, int id) {
    genre = id;
    moi = selfReference;
  }

  @Override
  public final void onUpdate(Object updateMessage) {
    switch (genre) {

      // Genre 0 is registered by Support on its transform component.
      case 0:
        Support.onMatrixUpdate((Support) moi, (Matrix42) updateMessage);
        return;

      case 1:
        CompositeObj.onTransform((CompositeObj) moi, (Matrix42) updateMessage);
        return;

      // Genre 2 is registered by ListeningObj on the click gesture dispatcher.
      case 2:
        ListeningObj.onClick((ListeningObj) moi, (ClickHolder) updateMessage);
        return;

      case 3:
        DimensionDisplay.onModeChangedOf((DimensionDisplay) moi, (Void) updateMessage);
        return;

      case 4:
        InnerAnimator.onAnimatorStateChanged((InnerAnimator) moi, (ScenePose) updateMessage);
        return;

      case 5:
        ToolCanvas.onVoidUpdate((ToolCanvas) moi, (Void) updateMessage);
        return;

      case 6:
        {
          // Resize the viewport, at least one pixel wide and high, and announce the new size
          final Point2F size = (Point2F) updateMessage;
          // Each side is clamped and then truncated: a size of 0.4 by 300.7 gives a 1 by 300
          // viewport.
          final int width = (int) Math.max(size.x, 1.0f);
          final int height = (int) Math.max(size.y, 1.0f);
          app.support.AppHelpers.currentDevice();
          Gdx.gl.glViewport(0, 0, width, height);
          EventBus.viewportResized.dispatch(new Vec2(width, height));
          return;
        }

      case 7:
        {
          // Keep the camera viewport in sync with the new size
          final CameraController controller = (CameraController) moi;
          final Vec2 size = (Vec2) updateMessage;
          final int width = (int) size.x;
          final int height = (int) size.y;
          // The holder must be a CameraWrapper; with no holder, the event is ignored.
          final FovAdjustable target = controller.cameraHolder;
          if (target != null) {
            final CameraWrapper wrapper = (CameraWrapper) target;
            final Camera camera = wrapper.camera;
            // Work happens only when the truncated size differs from the camera's viewport, so a
            // repeated 1080 by 1920 event changes nothing.
            if (width != (int) camera.viewportWidth || height != (int) camera.viewportHeight) {
              final float viewportWidth = camera.viewportWidth = width;
              final float viewportHeight = camera.viewportHeight = height;
              final EventDispatcher modeChanged = InteractionEvents.modeChanged;
              // The field of view is left untouched in these modes
              if (InteractionManager.getInstance().mode.get() != FreeMode.INSTANCE
                  && InteractionManager.getInstance().mode.get() != OrbitMode.INSTANCE
                  && InteractionManager.getInstance().mode.get() != IdleScreen.INSTANCE
                  && InteractionManager.getInstance().mode.get() != LockedScreen.INSTANCE) {
                // A new field of view is computed from the viewport size and set only outside the
                // free, orbit, idle and locked modes; on this path the target must also be a
                // FovCamera.
                final float fov = (float) CameraManipulator.computeFOV(viewportWidth, viewportHeight);
                ((FovCamera) target).setFieldOfView(fov);
              }
              // Refreshes the camera after its viewport, and possibly its field of view, has
              // changed.
              wrapper.update();
            }
          }
          return;
        }

      case 8:
        TrackingStateMachine.forwardFloor((TrackingStateMachine) moi, (CompositeObj) updateMessage);
        return;

      case 9:
        SelectionController.onPoseChanged((SelectionController) moi, (ScenePose) updateMessage);
        return;

      case 10:
        AccessoryToolbar.handleSelection((AccessoryToolbar) moi, (SelectionHelper) updateMessage);
        return;

      case 11:
        ((RenderLoopHandler) moi).setPosition((Vec2) updateMessage);
        return;

      case 12:
        {
          final GridPlane displayPlane = (GridPlane) moi;
          final PanGesture panGesture = (PanGesture) updateMessage;

          // Only a single-pointer pan on a visible grid plane moves the camera.
          if (displayPlane.visible && panGesture.pointers.size() == 1) {
            Vec2 vec2 = panGesture.velocity.copy();
            final float changeFactor = app.support.AppHelpers.currentDevice().getDensityBucket().density * 0.03f;
            // Velocity is scaled by density times 0.03: density 2 and velocity (100, 50) give (6,
            // 3), which rotates the camera 6 and then 3 degrees about startPose and endPose and
            // moves it 6 and 3 units along them.
            vec2.scale(changeFactor);
            final float vX = vec2.x;
            final float vY = vec2.y;
            final CameraWrapper camera = (CameraWrapper) displayPlane.camera;
            final Camera gdxCamera = camera.camera;
            final Vector32 startPose = displayPlane.startPose;
            gdxCamera.rotate(vX, startPose.x, startPose.y, startPose.z);
            final Vector32 endPose = displayPlane.endPose;
            gdxCamera.rotate(vY, endPose.x, endPose.y, endPose.z);
            Vector32 vector32 = camera.getPosition();
            vector32.addScaled(displayPlane.startPose, vX);
            vector32.addScaled(displayPlane.endPose, vY);
            camera.setPosition(vector32);
            camera.update();
            Vec2 vec22 = panGesture.origin.position;
            // The pan's start position is recorded in the plane's vertex builder.
            displayPlane.vertexBuilder.add(vec22);
            final Placement transform = displayPlane.transform;
            // The transform stores the camera's position, direction and up in its position, scale
            // and origin fields.
            transform.position.set(vector32);
            transform.scale.set(camera.getDirection());
            transform.origin.set(camera.getUp());
          }
          return;
        }

      case 13:
        SceneRenderer.resizeScene((SceneRenderer) moi, (Vec2) updateMessage);
        return;

      case 14:
        EventRouter.route((EventRouter) moi, (DispatchEvent) updateMessage);
        return;

      default:
        // Any genre outside 0 to 14 ends here.
        TransformComponent.handleForward((TransformComponent) moi, (Matrix42) updateMessage);
    }
  }
}
