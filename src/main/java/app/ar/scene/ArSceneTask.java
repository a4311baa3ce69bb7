/*
 * Drives an augmented-reality scene through one task type whose integer mode picks the work done
 * on each run: 0 builds the scene, 1 processes and draws a single frame, 2 and 3 switch the host's
 * enabled flag off and on, and any other value tears the scene down. A frame run pulls a camera
 * frame from the ARCore session, draws it as the background, tracks device orientation, anchors
 * the view to a floor plane and reports detected planes and a sampled point cloud to the host. It
 * then runs due commands, fires the frame events and renders the scene and overlay. State is
 * shared through static fields on ArSceneController, the SceneRenderer singleton and the host's
 * own fields. The frame and teardown branches read ArSceneController.sceneController and
 * controller.session, which the build branch assigns.
 */
package app.ar.scene;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.scene.animation.PoiSet;

import augmented.reality.ArCoreManager;
import augmented.reality.BackgroundRenderer;
import augmented.reality.DetectedPlane;

import aurelienribon.tweenengine.Tween;

import camera.CameraController;
import camera.FovAdjustable;

import collection.InnerArrayIterator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.TimeUtils;
import com.google.ar.core.Anchor;
import com.google.ar.core.Camera;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;
import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import app.commands.Command;
import app.commands.CommandBus;
import app.commands.CommandQueue;

import scene.render.Representation3D;

import app.core2.DeviceInfo2;
import app.core2.InputHandler;

import app.descriptors.CountingDescriptor;

import platform.DensityBucket;
import platform.Platform;

import events.EventBus;
import events.FrameEvent;

import app.geometry2.Matrix42;

import scene2.SceneComponent;

import java.io.FileNotFoundException;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

import graphics.RenderLayerKey;

import app.matrix.MatrixHolder;

import definitions.ComponentFlags;
import definitions.MeshData;

import app.scenes.GridScreen;
import app.scenes.IdleScreen;
import ar.ArScene;

import naming.NameGenerator;

import app.component.ComponentSession;

import app.observable.BehaviorSubject;

import app.svg2.PoseTracker;

import app.placement.PlacedObjectSet;
import app.placement.TrackingController;

import app.pointcloud.PointCloudHolder;

import app.garrenex.ProviderSwitch;

import app.events.GlobalListeners;
import app.events.Mapper;

import app.scene2.SceneRenderer;

import app.errors.ResourceException;

import app.lifecycle.RenderLoopHandler;

import app.stats.TimedOperation;
import app.stats.UpdateCall;

import events.Clearable;
import tasks.Task2;

import tracking.AppMode;
import tracking.ArSession;
import tracking.ChangeType;
import tracking.OrientationState;
import tracking.PendingTask;
import tracking.TrackingState2;

import ui.ScreenAction;

import app.geometry.Vector32;

import scene.ViewerScene;


import rendering.ViewportSizes;
import rendering.ViewportUpdater;

/**
 * One task object carries a fixed mode and the controller it acts on, so each scene step is queued
 * as its own task instance.
 */
public final class ArSceneTask implements Task2 {
    /**
     * Chooses the branch of run: 0 build, 1 frame, 2 disable, 3 enable, and every other value
     * tears down.
     */
    public final int mode;
    /**
     * The controller whose fields every branch reads and writes, such as enabled, started,
     * listeners, session and cameraConfig.
     */
    public final ArSceneController host;

    public ArSceneTask(ArSceneController controller, int taskMode) {
        this.mode = taskMode;
        this.host = controller;
    }

    /**
     * Builds the scene for the host: it drops the old renderer, picks icon sizing for the device,
     * creates the camera controller and tracking session, installs input, attaches the host's
     * screen and resets the renderer before firing onStart.
     */
    private void initScene() {
        ArSceneController controller = host;
        // Clearing the static instance here, and again in teardown, keeps no renderer reference
        // from an earlier run in SceneRenderer.instance.
        if (SceneRenderer.instance != null) {
            SceneRenderer.instance = null;
        }
        Referencer.deleteInstance();
        SceneRenderer.getInstance();
        DeviceInfo2 deviceInfo = app.support.AppHelpers.currentDevice();
        // The device size is truncated to int and used both for the icon choice below and for the
        // GL viewport.
        int width = (int) deviceInfo.getWidth();
        int height = (int) deviceInfo.getHeight();
        DensityBucket density = app.support.AppHelpers.currentDevice().getDensityBucket();
        Platform platform = app.support.AppHelpers.currentDevice().getPlatform();
        // Pick icon size, icon folder and trackball sensibility for the device
        if (platform == Platform.WEB) {
            // On the web every case uses instanceCount 48 and sensibility (2.0, 1.3, 1.5); only
            // the icon folder changes, hdpi for widths over 1024 and otherwise by density.
            ArSceneController.instanceCount = 48;
            if (width > 1024) {
                ArSceneController.classNamePrefix = "3d/icons/drawable-hdpi/";
            } else {
                // Density buckets that are not listed fall to default and leave classNamePrefix at
                // whatever value it already had.
                switch (density) {
                    case DENSITY_0_75:
                    case DENSITY_1:
                    case DENSITY_1_5:
                    case DENSITY_ERROR:
                        ArSceneController.classNamePrefix = "3d/icons/drawable-hdpi/";
                        break;
                    case DENSITY_2:
                    case DENSITY_3:
                    case DENSITY_4:
                        ArSceneController.classNamePrefix = "3d/icons/drawable-xhdpi/";
                        break;
                    default:
                        break;
                }
            }
            TrackballManipulator.setDefaultSensibility(2.0F, 1.3F, 1.5F);
        } else {
            // Off the web each listed density sets count, folder and sensibility together; the
            // default case leaves all three unchanged.
            switch (density) {
                case DENSITY_0_75:
                case DENSITY_1:
                    ArSceneController.instanceCount = 48;
                    ArSceneController.classNamePrefix = "3d/icons/drawable-mdpi/";
                    TrackballManipulator.setDefaultSensibility(1.0F, 1.4F, 1.0F);
                    break;
                case DENSITY_1_5:
                    // A screen taller than it is wide on a platform other than Android drops one
                    // size step, e.g. DENSITY_1_5 gives 48 and mdpi instead of 72 and hdpi.
                    if (width < height && platform != Platform.ANDROID) {
                        ArSceneController.instanceCount = 48;
                        ArSceneController.classNamePrefix = "3d/icons/drawable-mdpi/";
                    } else {
                        ArSceneController.instanceCount = 72;
                        ArSceneController.classNamePrefix = "3d/icons/drawable-hdpi/";
                    }
                    TrackballManipulator.setDefaultSensibility(1.0F, 1.3F, 1.0F);
                    break;
                case DENSITY_ERROR:
                    // For DENSITY_ERROR the count comes from the screen: 1920 by 1080 gives max
                    // 1920, and 1920 / 20 = 96 by integer division.
                    ArSceneController.instanceCount = (ArSceneController.instanceCount = Math.max(width, height)) / 20;
                    ArSceneController.classNamePrefix = "3d/icons/drawable-xxhdpi/";
                    TrackballManipulator.setDefaultSensibility(1.0F, 1.4F, 1.0F);
                    break;
                case DENSITY_2:
                    // Same rule for DENSITY_2: portrait on a non-Android platform gives 72 and
                    // hdpi, otherwise 96 and xhdpi.
                    if (width < height && platform != Platform.ANDROID) {
                        ArSceneController.instanceCount = 72;
                        ArSceneController.classNamePrefix = "3d/icons/drawable-hdpi/";
                    } else {
                        ArSceneController.instanceCount = 96;
                        ArSceneController.classNamePrefix = "3d/icons/drawable-xhdpi/";
                    }
                    TrackballManipulator.setDefaultSensibility(1.0F, 1.2F, 1.0F);
                    break;
                case DENSITY_3:
                case DENSITY_4:
                    // DENSITY_3 and DENSITY_4 share one branch: 96 and xhdpi in portrait off
                    // Android, otherwise 144 and xxhdpi.
                    if (width < height && platform != Platform.ANDROID) {
                        ArSceneController.instanceCount = 96;
                        ArSceneController.classNamePrefix = "3d/icons/drawable-xhdpi/";
                    } else {
                        ArSceneController.instanceCount = 144;
                        ArSceneController.classNamePrefix = "3d/icons/drawable-xxhdpi/";
                    }
                    TrackballManipulator.setDefaultSensibility(1.0F, 1.1F, 1.0F);
                    break;
                default:
                    break;
            }
        }
        // Limits each tween of the tween engine to two waypoints for the whole app.
        Tween.setWaypointsLimit(2);
        // The camera controller is stored statically; the tracking session, the manipulator setup
        // below and every frame render in run reach it through this field.
        ArSceneController.sceneController = new CameraController();
        ((rendering.SceneRenderer) ComponentManager.getEngine(rendering.SceneRenderer.componentId)).addListener(new ViewportUpdater(controller));
        int typeId = PlacedObjectSet.typeId;
        // The returned engine is not kept here; the same set is fetched again through findEngine
        // below.
        ComponentManager.getEngine(typeId);
        // The tracking session is built from the new camera controller and the host's
        // cameraConfig, gdxContext and viewport, and is stored back on the host.
        TrackingController session = controller.session = new TrackingController(ArSceneController.sceneController,
                controller.cameraConfig, controller.gdxContext, controller.viewport);
        boolean pendingRefresh = controller.pendingRefresh;
        AppMode noMode = AppMode.NONE;
        // A pending refresh selects FLOORING_APP as the plane type, otherwise NONE; the plane
        // handler gets it together with the placed object set.
        AppMode appMode = pendingRefresh ? AppMode.FLOORING_APP : noMode;
        PlacedObjectSet placedObjects = (PlacedObjectSet) ComponentManager.findEngine(typeId);
        session.stateMachine.planeHandler.setPlaneType(appMode, placedObjects);
        // The PoiSet is shared: the session holds it and the manipulator uses it as its
        // configuration manager.
        PoiSet poiSet = new PoiSet(controller.session);
        controller.session.poiSet = poiSet;
        ArSceneController.sceneController.manipulator.setConfigurationManager(poiSet);
        // Bits of the static sceneId act as switches: 0x20 turns on advancedMode, and bit 1
        // enables the manipulator only when the host id is the viewer scene id; e.g. flags 0x21 on
        // the viewer scene set both.
        int flags = ArSceneController.sceneId;
        if ((flags & 0x20) == 32) {
            controller.session.options.advancedMode = true;
        }
        int id = controller.id;
        if ((flags & 1) == 1 && id == ViewerScene.sceneId) {
            ArSceneController.sceneController.manipulator.enable();
        } else {
            ArSceneController.sceneController.manipulator.disable();
        }
        // The renderer takes its trackingEnabled value from the host.
        SceneRenderer.getInstance().trackingEnabled = controller.trackingEnabled;
        // A new multiplexer replaces the current input processor, so any processor installed
        // before this call stops receiving input; only InputHandler is added.
        InputMultiplexer multiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(multiplexer);
        multiplexer.addProcessor(new InputHandler());
        app.support.AppHelpers.currentDevice();
        Gdx.gl.glViewport(0, 0, width, height);
        // The renderer and the camera controller are both registered with the session's room
        // collector.
        controller.session.roomCollector.add(SceneRenderer.getInstance());
        controller.session.roomCollector.add(ArSceneController.sceneController);
        // The screen comes from the mapper stored in ComponentSession.listeners under the host id,
        // applied to the new session.
        RenderLoopHandler screen = (RenderLoopHandler) ((Mapper) ComponentSession.listeners.get(id)).apply(controller.session);
        SceneComponent sceneComponent = (SceneComponent) ComponentManager.getEngine(SceneComponent.ENGINE_ID);
        // The scene component's listener is the screen's new scene, and it gets one onFrame call
        // with the host as tracker and a null second argument right away.
        sceneComponent.tracker = controller;
        (sceneComponent.listener = screen.createScene()).onFrame(sceneComponent.tracker, null);
        // Every placed object is shown for the screen's priority, except when the screen is the
        // viewer scene.
        if (screen.getPriority() != ViewerScene.sceneId) {
            PlacedObjectSet.showAllObjects(screen.getPriority());
        }
        // The attached screen becomes the current component; each frame later reads its priority
        // to decide whether pending actions may run.
        app.component.ComponentHolder.getInstance().attach(screen, null);
        SceneRenderer.getInstance().disabled = false;
        SceneRenderer renderer = SceneRenderer.getInstance();
        // fullScene is true only for the AR screen id; elapsed and scale are reset so no value
        // from an earlier scene carries over.
        renderer.fullScene = id == ArScene.screenId;
        renderer.elapsed = 0.0F;
        renderer.scale.set(1.0F, 1.0F, 1.0F);
        // The renderer's camera field holds the point cloud holder; frame runs swap the point
        // cloud mesh through it.
        SceneRenderer.getInstance().camera = (PointCloudHolder) ComponentManager.getEngine(PointCloudHolder.ID);
        // onStart fires only after all scene state above has been set.
        EventBus.onStart.fire();
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                initScene();
                return;
            case 1:
                {
                    ArSceneController controller = host;
                    // The update period started here is closed with tock after the RENDER event
                    // further down.
                    TimedOperation.UPDATE_PERIOD.tick();
                    UpdateCall.CALL_3D_UPDATE.tick();
                    DeviceInfo2 deviceInfo = app.support.AppHelpers.currentDevice();
                    // When the capturedPoseShown flag is set the viewport size comes from ViewportSizes;
                    // otherwise it comes from the device.
                    int width = (int) (app.support.AppHelpers.capturedPoseShown ? ViewportSizes.getViewportSize().x : deviceInfo.getWidth());
                    int height = (int) (app.support.AppHelpers.capturedPoseShown ? ViewportSizes.getViewportSize().y : deviceInfo.getHeight());
                    app.support.AppHelpers.currentDevice();
                    // The viewport is set on every run, before anything in the frame draws.
                    Gdx.gl.glViewport(0, 0, width, height);
                    // When the host is disabled, everything inside this block is skipped and the
                    // frame only redraws the scene and overlay below.
                    if (controller.enabled) {
                        FrameEvent.BEGIN_UPDATE.trigger();
                        // The AR work runs only when cameraConfig is set and the manager is not
                        // paused; the command queue and events below still run for an enabled host
                        // either way.
                        ArSession arSession = controller.cameraConfig;
                        if (arSession != null) {
                            ArCoreManager manager = (ArCoreManager) arSession;
                            if (!manager.isPaused) {
                                // The labelled block lets a newly found floor end the tracking
                                // work with break frameUpdate, which also skips the
                                // hasAnchorUpdate clear at its end.
                                frameUpdate: {
                                    // Any exception from the AR session is printed and swallowed,
                                    // so a failed update still lets the rest of the frame run.
                                    try {
                                        // On the first frame the background renderer is created
                                        // and its texture is handed to the session before
                                        // session.update, because ARCore writes the camera image
                                        // into that texture.
                                        if (!manager.initialized) {
                                            BackgroundRenderer backgroundRenderer = manager.renderer = new BackgroundRenderer();
                                            manager.session.setCameraTextureName(backgroundRenderer.textureId[0]);
                                        }
                                        Frame frame = manager.session.update();
                                        Camera camera = frame.getCamera();
                                        boolean portrait = Gdx.input.getNativeOrientation() == Input.Orientation.Portrait;
                                        int rotation = Gdx.input.getRotation();
                                        boolean sideways = rotation == 90 || rotation == 270;
                                        // swapDimensions is true for a portrait-native device at
                                        // rotation 0 or 180, or a landscape-native device at 90 or
                                        // 270; e.g. a portrait phone at rotation 0 gives true, at
                                        // 90 gives false.
                                        boolean swapDimensions = portrait && !sideways || !portrait && sideways;
                                        // flipped covers rotations 180 and 270.
                                        boolean flipped = Gdx.input.getRotation() == 180 || Gdx.input.getRotation() == 270;
                                        // The first frame stores the orientation and starts the
                                        // session; later frames rebuild the background quad only
                                        // when swap or flip has changed.
                                        if (!manager.initialized) {
                                            manager.swapDimensions = swapDimensions;
                                            manager.flipped = flipped;
                                            manager.startSession(camera, swapDimensions, flipped);
                                            manager.initialized = true;
                                        } else if (swapDimensions != manager.swapDimensions || flipped != manager.flipped) {
                                            manager.swapDimensions = swapDimensions;
                                            manager.flipped = flipped;
                                            manager.renderer.updateQuad(swapDimensions, flipped);
                                        }
                                        MatrixHolder rotationMatrix = manager.planeRegistry.axes;
                                        double[] values;
                                        // The third of the first three values of the plane
                                        // registry's axes matrix decides the orientation state:
                                        // above zero is NOT_ENOUGH, zero or less is ENOUGH.
                                        float z = new Vector3((float) (values = rotationMatrix.matrix.data)[0], (float) values[1],
                                                (float) values[2]).z;
                                        PoseTracker poseTracker = manager.stateHolder;
                                        if (z > 0.0F) {
                                            OrientationState state = OrientationState.ORIENTATION_NOT_ENOUGH;
                                            // urlRoot holds the last emitted state, so a value is
                                            // emitted only on change; e.g. ten frames with z = 0.2
                                            // emit NOT_ENOUGH once.
                                            if (!state.equals((OrientationState) poseTracker.urlRoot)) {
                                                ((BehaviorSubject) poseTracker.textView).emit(state);
                                                poseTracker.urlRoot = state;
                                            }
                                        } else {
                                            OrientationState state = OrientationState.ORIENTATION_ENOUGH;
                                            if (!state.equals((OrientationState) poseTracker.urlRoot)) {
                                                ((BehaviorSubject) poseTracker.textView).emit(state);
                                                poseTracker.urlRoot = state;
                                            }
                                        }
                                        // The light estimate is written while holding lightLock.
                                        synchronized (manager.lightLock) {
                                            manager.lightEstimate = frame.getLightEstimate();
                                        }
                                        manager.updateFieldOfView(frame, swapDimensions);
                                        if (manager.initialized) {
                                            BackgroundRenderer backgroundRenderer = manager.renderer;
                                            // 36197 is GL_TEXTURE_EXTERNAL_OES, the camera image texture
                                            GLES20.glBindTexture(36197, backgroundRenderer.textureId[0]);
                                            ShaderProgram shader = backgroundRenderer.shader;
                                            shader.begin();
                                            shader.setUniformMatrix("camTransform", backgroundRenderer.camera.combined);
                                            backgroundRenderer.quad.render(shader, 4);
                                            shader.end();
                                        }
                                        // Every frame without camera tracking calls
                                        // manager.reset() instead of the anchor and plane work.
                                        if (camera.getTrackingState().equals(TrackingState.TRACKING)) {
                                            // The first tracked frame moves SEARCHING to
                                            // INITIALIZING; TRACKING is set only once a floor
                                            // anchor exists.
                                            if (manager.trackingState == TrackingState2.SEARCHING) {
                                                manager.setTrackingState(TrackingState2.INITIALIZING);
                                            }
                                            // Map the display rotation in degrees to the Surface rotation index
                                            int displayRotation = Gdx.input.getRotation();
                                            // Rotation 0 maps to 0, 90 to 1, 180 to 2 and 270 to
                                            // 3; any other value falls back to 0.
                                            int surfaceRotation = displayRotation == 90 ? 1 : 0;
                                            if (displayRotation == 270) {
                                                surfaceRotation = 3;
                                            }
                                            if (displayRotation == 180) {
                                                surfaceRotation = 2;
                                            }
                                            int[] imageDimensions = camera.getImageIntrinsics().getImageDimensions();
                                            int imageWidth = imageDimensions[0];
                                            int imageHeight = imageDimensions[1];
                                            // The image size is swapped together with the display;
                                            // e.g. 1920 by 1080 with swapDimensions becomes 1080
                                            // wide and 1920 high.
                                            if (swapDimensions) {
                                                int swap = imageWidth;
                                                imageWidth = imageHeight;
                                                imageHeight = swap;
                                            }
                                            manager.session.setDisplayGeometry(surfaceRotation, imageWidth, imageHeight);
                                            // The anchor and anchor list work below runs while
                                            // holding anchorLock.
                                            synchronized (manager.anchorLock) {
                                                Anchor anchor = manager.anchor;
                                                if (anchor == null) {
                                                    // Look for the lowest upward facing plane at a plausible floor height
                                                    Iterator<Plane> iterator = manager.session.getAllTrackables(Plane.class).iterator();
                                                    // Candidates must be tracked, horizontal upward
                                                    // facing and centred between -1.6 and -0.4 in y;
                                                    // among planes at -1.2 and -0.9 the one at -1.2
                                                    // wins, and a plane at -2.0 is never chosen.
                                                    float lowest = 99999.0F;
                                                    Plane floor = null;
                                                    Plane plane = null;
                                                    while (iterator.hasNext()) {
                                                        plane = iterator.next();
                                                        float ty = plane.getCenterPose().ty();
                                                        if (plane.getTrackingState() == TrackingState.TRACKING
                                                                && plane.getType()
                                                                == Plane.Type.HORIZONTAL_UPWARD_FACING && ty < lowest
                                                                && ty < -0.4F && ty > -1.6F) {
                                                            floor = plane;
                                                            lowest = ty;
                                                        }
                                                    }
                                                    // A floor is anchored only when more than 2000 ms
                                                    // have passed since lastUpdateTime, so a floor seen
                                                    // earlier still leaves the frame on the fallback
                                                    // path below.
                                                    if (floor != null && TimeUtils.timeSinceMillis(manager.lastUpdateTime) > 2000L) {
                                                        float[] floorMatrix = new float[16];
                                                        (manager.anchor = floor.createAnchor(floor.getCenterPose())).getPose()
                                                                .inverse().toMatrix(floorMatrix, 0);
                                                        Matrix42 floorTransform = new Matrix42(floorMatrix);
                                                        manager.anchorId = Integer.toString(floor.hashCode());
                                                        // The floor is reported as a created plane flagged
                                                        // true, the state moves to TRACKING, and the break
                                                        // skips the camera update for this frame.
                                                        DetectedPlane detectedPlane = new DetectedPlane(floor, floorTransform, true);
                                                        ChangeType changeType = ChangeType.CREATED;
                                                        ((ArSceneController) manager.arTrackingState).addObject(detectedPlane, changeType);
                                                        manager.setTrackingState(TrackingState2.TRACKING);
                                                        break frameUpdate;
                                                    }
                                                    // With no floor yet, the view is anchored to the
                                                    // last plane in the iteration, whatever its type or
                                                    // height. A new anchor is created on every such
                                                    // frame.
                                                    // It is detached below as soon as its pose is read.
                                                    if (plane != null) {
                                                        anchor = plane.createAnchor(plane.getCenterPose());
                                                    } else {
                                                        anchor = null;
                                                    }
                                                }
                                                // The anchor here is either the stored floor anchor
                                                // or a temporary one made in this frame.
                                                if (anchor != null) {
                                                    float[] anchorMatrix = new float[16];
                                                    // The pose is read into the matrix before a
                                                    // temporary anchor is detached, so detaching does
                                                    // not affect the matrix.
                                                    anchor.getPose().inverse().toMatrix(anchorMatrix, 0);
                                                    if (anchor != manager.anchor) {
                                                        anchor.detach();
                                                    }
                                                    Matrix42 anchorTransform = new Matrix42(anchorMatrix);
                                                    float[] cameraMatrix = new float[16];
                                                    camera.getDisplayOrientedPose().toMatrix(cameraMatrix, 0);
                                                    // Multiplying the inverse anchor matrix by the
                                                    // camera pose (column-major, as
                                                    // android.opengl.Matrix uses) gives the camera pose
                                                    // relative to the anchor.
                                                    Matrix.multiplyMM(cameraMatrix, 0, anchorMatrix, 0, cameraMatrix, 0);
                                                    // Column 3 is the position, scaled from ARCore
                                                    // metres by 1000; e.g. a camera 1.5 m above the
                                                    // anchor gives y = 1500.
                                                    Vector32 position = new Vector32(cameraMatrix[12], cameraMatrix[13], cameraMatrix[14]);
                                                    position.scale(1000.0F);
                                                    // The view direction is the negated third column and
                                                    // the up vector is the second column, both
                                                    // normalised before being passed to the host.
                                                    Vector32 direction = new Vector32(-cameraMatrix[8], -cameraMatrix[9], -cameraMatrix[10]);
                                                    direction.normalize();
                                                    Vector32 up = new Vector32(cameraMatrix[4], cameraMatrix[5], cameraMatrix[6]);
                                                    up.normalize();
                                                    ((ArSceneController) manager.arTrackingState).updateCamera2(position.x, position.y,
                                                            position.z, up.x, up.y, up.z, direction.x, direction.y, direction.z);
                                                    // Until tracking is reached, anchors from random hit
                                                    // tests build up a point cloud that is drawn as a
                                                    // hidden mesh.
                                                    if (manager.trackingState != TrackingState2.TRACKING) {
                                                        for (Plane plane : manager.session.getAllTrackables(Plane.class)) {
                                                            // The 200 limit is checked once per plane before
                                                            // sampling, so one plane's hits can take the list
                                                            // past 200.
                                                            if (manager.anchorList.size() < 200) {
                                                                // Sample random image points and keep the hits on this plane
                                                                ArrayList<HitResult> hits = new ArrayList<>();
                                                                // Five random pixels inside the swapped image size
                                                                // are hit-tested, and only hits whose pose lies in
                                                                // this plane's polygon become anchors.
                                                                for (int i = 0; i < 5; i++) {
                                                                    hits.addAll(frame.hitTest((int) Math.floor(Math.random()
                                                                            * imageWidth), (int) Math.floor(Math.random() * imageHeight)));
                                                                }
                                                                for (HitResult hit : hits) {
                                                                    Pose hitPose = hit.getHitPose();
                                                                    if (plane.isPoseInPolygon(hitPose)) {
                                                                        manager.anchorList.add(plane.createAnchor(hitPose));
                                                                    }
                                                                }
                                                            }
                                                            // Each anchor adds x, y, z and a w of 1, four floats
                                                            // in all; the cloud is rebuilt inside the plane
                                                            // loop, once for each plane.
                                                            FloatBuffer buffer = FloatBuffer.allocate(manager.anchorList.size() * 4);
                                                            for (Anchor pointAnchor : manager.anchorList) {
                                                                float[] translation = pointAnchor.getPose().getTranslation();
                                                                buffer.put(translation[0]);
                                                                buffer.put(translation[1]);
                                                                buffer.put(translation[2]);
                                                                buffer.put(1.0F);
                                                            }
                                                            if (buffer != null) {
                                                                Matrix42 cloudTransform = new Matrix42(anchorMatrix);
                                                                PointCloudHolder pointCloud = SceneRenderer.getInstance().camera;
                                                                ComponentHolder previous = pointCloud.component;
                                                                // The previous point cloud container's engines are
                                                                // removed before its replacement is built.
                                                                if (previous != null) {
                                                                    ComponentManager.removeAllEngines(previous);
                                                                }
                                                                // The arrays fit 1000 points; the loop stops at 1000
                                                                // even if the buffer holds more.
                                                                float[] points = new float[3000];
                                                                short[] indices = new short[1000];
                                                                ((Buffer) buffer).rewind();
                                                                for (int i = 0; buffer.hasRemaining() && i < 1000; i++) {
                                                                    Vector32 point = new Vector32(buffer.get(), buffer.get(),
                                                                            buffer.get());
                                                                    // Each point goes through the same inverse anchor
                                                                    // transform as the camera and is scaled by 1000, so
                                                                    // cloud and camera share units and frame.
                                                                    point.mul(cloudTransform);
                                                                    point.scale(1000.0F);
                                                                    int offset = i * 3;
                                                                    points[offset] = point.x;
                                                                    points[offset + 1] = point.y;
                                                                    points[offset + 2] = point.z;
                                                                    // Skip the w component
                                                                    buffer.get();
                                                                    // Indices simply count 0, 1, 2, so each point is its
                                                                    // own vertex.
                                                                    indices[i] = (short) i;
                                                                }
                                                                // The mesh carries position only and is placed on
                                                                // the default layer; its representation is hidden,
                                                                // and the holder is kept so the next rebuild can
                                                                // remove it.
                                                                MeshData meshData = new MeshData(points, indices,
                                                                        ComponentFlags.COMPONENT_POSITION.value, RenderLayerKey.DEFAULT);
                                                                CountingDescriptor descriptor = new CountingDescriptor(NameGenerator.generate("PointCloud"), meshData);
                                                                ComponentHolder holder = ComponentManager.createContainer(new ProviderSwitch(descriptor, 1));
                                                                ((Representation3D) holder.getComponent(scene.render.SceneRenderer.renderKey)).visible = false;
                                                                pointCloud.component = holder;
                                                            }
                                                        }
                                                    } else {
                                                        // Once tracking is reached, the tracked planes are
                                                        // synchronised with anchorMap each frame, and the
                                                        // floor is found again by its stored hash.
                                                        ArrayList<Plane> trackedPlanes = new ArrayList<>();
                                                        Iterator<Plane> iterator = manager.session.getAllTrackables(Plane.class)
                                                                .iterator();
                                                        Plane floor = null;
                                                        while (iterator.hasNext()) {
                                                            Plane plane = iterator.next();
                                                            if (plane.getTrackingState() != TrackingState.TRACKING) {
                                                                continue;
                                                            }
                                                            if (Integer.toString(plane.hashCode()).equals(manager.anchorId)) {
                                                                floor = plane;
                                                            }
                                                            trackedPlanes.add(plane);
                                                        }
                                                        // Planes to remove are collected first so anchorMap
                                                        // is not changed while its key set is being
                                                        // iterated.
                                                        ArrayList<Plane> removedPlanes = new ArrayList<>();
                                                        for (Plane plane : manager.anchorMap.keySet()) {
                                                            // A plane is kept if it is the floor, is subsumed by
                                                            // the floor or is still tracked; when the floor is
                                                            // not tracked in this frame, floor is null, and a
                                                            // plane whose getSubsumedBy returns null is also
                                                            // kept.
                                                            if (Integer.toString(plane.hashCode()).equals(manager.anchorId)
                                                                    || (plane.getSubsumedBy() == floor
                                                                    || trackedPlanes.contains(plane))) {
                                                                continue;
                                                            }
                                                            removedPlanes.add(plane);
                                                        }
                                                        for (Plane plane : removedPlanes) {
                                                            // Removed planes are reported with a new Matrix42
                                                            // rather than the anchor transform, and then dropped
                                                            // from anchorMap.
                                                            DetectedPlane detectedPlane = new DetectedPlane(plane, new Matrix42(), false);
                                                            ChangeType changeType = ChangeType.REMOVED;
                                                            ((ArSceneController) manager.arTrackingState).addObject(detectedPlane, changeType);
                                                            manager.anchorMap.remove(plane);
                                                        }
                                                        // Every tracked plane is reported each frame:
                                                        // CREATED the first time it enters anchorMap,
                                                        // UPDATED after that.
                                                        for (Plane plane : trackedPlanes) {
                                                            ChangeType changeType = ChangeType.UPDATED;
                                                            if (!manager.anchorMap.containsKey(plane)) {
                                                                manager.anchorMap.put(plane, plane);
                                                                changeType = ChangeType.CREATED;
                                                            }
                                                            DetectedPlane detectedPlane = new DetectedPlane(plane, anchorTransform, false);
                                                            ((ArSceneController) manager.arTrackingState).addObject(detectedPlane, changeType);
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            manager.reset();
                                        }
                                        // The anchor update flag is cleared at the end of each
                                        // uninterrupted tracking pass.
                                        if (manager.hasAnchorUpdate) {
                                            manager.hasAnchorUpdate = false;
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            }
                            // Elapsed time is copied to the renderer whenever the manager is
                            // ready, including frames where it is paused.
                            if (((ArCoreManager) controller.cameraConfig).isReady()) {
                                float elapsed = ((ArCoreManager) controller.cameraConfig).getElapsed();
                                SceneRenderer.getInstance().elapsed = elapsed;
                            }
                        }
                        CommandQueue commandQueue = CommandBus.getBus();
                        TrackingController session = controller.session;
                        // Run the commands that are due; the others wait one more frame
                        LinkedBlockingDeque<Command> deferred = new LinkedBlockingDeque<>();
                        LinkedBlockingDeque<Command> queue;
                        while (true) {
                            // The queue is read again on each pass, so a command added while
                            // another runs is handled in the same frame.
                            queue = commandQueue.queue;
                            if (queue.isEmpty()) {
                                break;
                            }
                            Command command = queue.removeFirst();
                            // A command's index counts the frames it must wait: index 2 becomes 1
                            // and then 0 on the next two frames, and the command runs on the
                            // third.
                            int delay = command.index;
                            if (delay == 0) {
                                try {
                                    if (false) {
                                        throw (FileNotFoundException) null;
                                    }
                                    // Commands with no delay run against the tracking session;
                                    // continue skips the deferral below.
                                    command.execute(session);
                                    continue;
                                } catch (FileNotFoundException | ResourceException exception) {
                                    exception.printStackTrace();
                                    if (app.scene.MergedSceneHolder.sceneErrorChannel == null) {
                                        app.scene.MergedSceneHolder.sceneErrorChannel = new app.scene.MergedSceneHolder(16,
                                                0);
                                    }
                                    ((BehaviorSubject) app.scene.MergedSceneHolder.sceneErrorChannel.heldValue).emit(exception);
                                    continue;
                                }
                            }
                            delay--;
                            command.index = delay;
                            deferred.add(command);
                        }
                        // Deferred commands go back at the end of the queue in their original
                        // order, to be seen on the next frame.
                        while (!deferred.isEmpty()) {
                            queue.add(deferred.removeFirst());
                        }
                        // The frame events fire in a fixed order, update phases first and then the
                        // render phases around the actual draw.
                        FrameEvent.UPDATE.trigger();
                        FrameEvent.END_UPDATE.trigger();
                        FrameEvent.PRE_RENDER.trigger();
                        FrameEvent.BEGIN_RENDER.trigger();
                        FrameEvent.RENDER.trigger();
                        TimedOperation.UPDATE_PERIOD.tock();
                        TimedOperation renderPeriod = TimedOperation.RENDER_PERIOD;
                        renderPeriod.tick();
                        // With partial redraw the scene is drawn with the host's cameraUpdated
                        // flag, which is then cleared; otherwise it is always drawn as updated.
                        if (controller.session.state.partialRedraw) {
                            SceneRenderer.render(ArSceneController.sceneController.cameraHolder, controller.cameraUpdated);
                            controller.cameraUpdated = false;
                        } else {
                            SceneRenderer.render(ArSceneController.sceneController.cameraHolder, true);
                        }
                        FrameEvent.END_RENDER.trigger();
                        FovAdjustable sceneCamera = ArSceneController.sceneController.cameraHolder;
                        // The overlay is drawn after the scene unless the renderer is disabled.
                        if (!SceneRenderer.getInstance().disabled) {
                            SceneRenderer.getInstance().overlay.render(sceneCamera, false);
                        }
                        renderPeriod.tock();
                        FrameEvent.POST_RENDER.trigger();
                        // The current screen's priority decides whether the pending actions may
                        // run in this frame.
                        int screenId = app.component.ComponentHolder.getInstance().component.getPriority();
                        ArrayList<PendingTask> listeners = controller.listeners;
                        if (!listeners.isEmpty()) {
                            boolean started = controller.started;
                            // Actions run when started with mode 0 on the AR or grid screen, or
                            // when not started on any other screen; e.g. started, mode 0, grid
                            // screen runs them all.
                            if (started && controller.mode == 0 && (screenId == ArScene.screenId || screenId == GridScreen.screenId)
                                    || !started && screenId != ArScene.screenId && screenId != GridScreen.screenId) {
                                for (PendingTask action : listeners) {
                                    // Null entries are skipped, and every other entry is cast to
                                    // ScreenAction and its callback invoked.
                                    if (action != null) {
                                        ScreenAction screenAction = (ScreenAction) action;
                                        switch (screenAction.kind) {
                                            case 0:
                                                screenAction.callback.invoke();
                                                continue;
                                            default:
                                                screenAction.callback.invoke();
                                                continue;
                                        }
                                    }
                                }
                                // The list is cleared only after all actions have run; actions
                                // whose conditions are not met stay until a later frame.
                                listeners.clear();
                            }
                        }
                        // While started, the host's mode counts down by one each frame, e.g. 3
                        // reaches 0 after three frames and only then allows started actions to
                        // run.
                        if (controller.started) {
                            int remaining = controller.mode;
                            if (remaining > 0) {
                                controller.mode = remaining - 1;
                                return;
                            }
                        }
                        return;
                    }
                    // For a disabled host the scene is drawn with the update flag false, and no AR
                    // update, commands or events run.
                    SceneRenderer.render(ArSceneController.sceneController.cameraHolder, false);
                    FovAdjustable sceneCamera = ArSceneController.sceneController.cameraHolder;
                    if (!SceneRenderer.getInstance().disabled) {
                        SceneRenderer.getInstance().overlay.render(sceneCamera, false);
                    }
                    return;
                }
            case 2:
                // Modes 2 and 3 only switch the flag; the change takes effect on the next frame
                // run.
                host.enabled = false;
                return;
            case 3:
                host.enabled = true;
                return;
            default:
                {
                    // Teardown clears started and drops pending actions without running them,
                    // fires onStop, clears every global listener and drops the renderer instance.
                    ArSceneController controller = host;
                    controller.started = false;
                    controller.listeners.clear();
                    EventBus.onStop.fire();
                    InnerArrayIterator iterator = GlobalListeners.getListeners().iterator();
                    while (iterator.hasNext()) {
                        ((Clearable) iterator.next()).clear();
                    }
                    if (SceneRenderer.instance != null) {
                        SceneRenderer.instance = null;
                    }
                    return;
                }
        }
    }
}
