/*
 * Builds the perspective camera taken from the FovAdjustable game service, placing it at (2000,
 * 2000, 2000) aimed at the origin with the device's width and height as its viewport. It then ties
 * the camera to viewport-resize and per-frame update events and hands it to a CameraManipulator.
 * As a SceneStateListener it also copies the camera's pose into and out of a Placement.
 */
package camera;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import app.support.AppHelpers;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator;

import app.model.furniture.Placement;
import app.render.CameraWrapper;
import app.render.FovCamera;
import app.scene3.UpdateDispatcher;
import app.scene7.RunnableTask;

import events.EventBus;
import events.FrameEvent;

import app.geometry.Vector32;


import scene2.SceneStateListener;

public final class CameraController implements SceneStateListener {
	public final FovAdjustable cameraHolder;
	public final CameraManipulator manipulator;
	public final Vector32 tempPosition = new Vector32();

	public CameraController() {
		final Vector32 position = new Vector32(2000, 2000, 2000);

		final float w = AppHelpers.currentDevice().getWidth(), h = AppHelpers.currentDevice().getHeight();
		final float fov = (float)CameraManipulator.computeFOV(w, h);

		// The same service object is cast to CameraWrapper and FovCamera, and its camera to
		// PerspectiveCamera, so a service of another type fails on these casts with a
		// ClassCastException.
		cameraHolder = (FovAdjustable) AppHelpers.gameService(FovAdjustable.class);
        ((CameraWrapper)cameraHolder).setPosition(position);
        ((FovCamera)cameraHolder).setFieldOfView(fov);

        ((CameraWrapper)cameraHolder).camera.viewportWidth = w;
        ((CameraWrapper)cameraHolder).camera.viewportHeight = h;
        ((CameraWrapper)cameraHolder).camera.lookAt(0, 0, 0);
        ((PerspectiveCamera)((FovCamera)cameraHolder).camera).near = 200;
        ((PerspectiveCamera)((FovCamera)cameraHolder).camera).far = 500000;
        ((CameraWrapper)cameraHolder).update();

		EventBus.viewportResized.addListener(new UpdateDispatcher(this, 7));
		FrameEvent.UPDATE.register(new RunnableTask(cameraHolder, 2));

		manipulator = new CameraManipulator(cameraHolder);

		// This runs last, so cameraHolder and manipulator are already set when the Referencer can
		// reach this controller.
		Referencer.getInstance().setCameraProvider(this);
	}

    /**
     * Placement fields carry camera meanings here: position is the eye point, scale the view
     * direction, origin the up vector and elevation the field of view. onStateCaptured writes the
     * same mapping, so a capture followed by an apply restores the pose.
     */
    @Override
	public void onStateApplied(final Placement placement) {
		if (cameraHolder != null) {
			((CameraWrapper)cameraHolder).camera.position.set(placement.position.x, placement.position.y, placement.position.z);
			((CameraWrapper)cameraHolder).camera.direction.set(placement.scale.x, placement.scale.y, placement.scale.z);
			((CameraWrapper)cameraHolder).setUp(placement.origin.x, placement.origin.y, placement.origin.z);
			((FovCamera)cameraHolder).setFieldOfView(placement.elevation);
		}
	}

    @Override
    public void onStateCaptured(final Placement placement) {
		if (cameraHolder != null) {
			final Vector32 position = ((CameraWrapper)cameraHolder).getPosition();
			final Vector32 direction = ((CameraWrapper)cameraHolder).getDirection();
			final Vector32 up = ((CameraWrapper)cameraHolder).getUp();
			placement.position.set(position.x, position.y, position.z);
			placement.scale.set(direction.x, direction.y, direction.z);
			placement.origin.set(up.x, up.y, up.z);
			placement.elevation =
                    ((PerspectiveCamera)((FovCamera)cameraHolder).camera).fieldOfView;
		}
	}
}
