/*
 * Drives an ARCore session for the scene. startSession sizes the camera background to the screen
 * and starts tracking; setRunning hooks the tracking controller and swaps or suspends the scene
 * background; updateFieldOfView derives the view angle from camera intrinsics. Tracking state
 * changes reach listeners through stateHolder's subject. Light estimates are read under lightLock
 * and anchor data under anchorLock. ArStateObserver feeds the point cloud mode back through the
 * static setters. startSession needs renderer set, or it throws.
 */
package augmented.reality;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.google.ar.core.Anchor;
import com.google.ar.core.Camera;
import com.google.ar.core.Frame;
import com.google.ar.core.Plane;
import com.google.ar.core.LightEstimate;
import com.google.ar.core.Session;

import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import app.ar.scene.ArSceneController;
import app.background.BackgroundArView;
import background.BackgroundEmptyView;
import app.background.BackgroundNv12View;
import app.background.BackgroundRgbaView;
import app.background.BackgroundYv12View;
import app.component.ComponentHolder;
import app.component.ComponentSession;
import app.tracking.TrackingStateMachine;
import app.tracking.TrackingStateListener;
import app.events.EventDispatcher;
import hosting.BackgroundRendererFactories;
import hosting.BackgroundRendererFactory;
import hosting.SceneHost;
import app.observable.Disposable2;
import app.observable.BehaviorSubject;
import scene.render.RenderableComponent;
import scene2.SceneCameraBase;
import scene2.SceneComponent;
import scene2.SceneListener;
import app.sensors.SensorController;
import app.sensors.SensorDataSink;
import app.sensors.SensorHost;
import app.sensors.SensorHub;
import app.sensors.SensorType;
import app.svg2.PoseTracker;
import pipeline.BackgroundDrawer;
import tracking.ArEngine;
import tracking.ArListener;
import tracking.ArSession;
import tracking.PendingTask;
import tracking.PointCloudMode;
import tracking.TrackingState2;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArCoreManager implements ArSession {
    /**
     * Holds the last emitted tracking state and the subject that broadcasts it; setTrackingState
     * keeps the two in step.
     */
    public final PoseTracker stateHolder = new PoseTracker(3);
    public boolean isActive;
    public boolean isPaused;
    /**
     * Start time in milliseconds for getElapsed; both startSession and reset set it to the current
     * time.
     */
    public long lastUpdateTime;
    public Session session;
    /**
     * Holds degrees once updateFieldOfView has run.
     */
    public double fieldOfView;
    /**
     * Camera texture size from startSession, read when setRunning sizes the scene background.
     */
    public int imageWidth;
    public int imageHeight;
    public final ArrayList<Anchor> anchorList = new ArrayList<>();
    public final HashMap<Plane, Plane> anchorMap = new HashMap<>();
    /**
     * Guards anchor, anchorId, anchorList and anchorMap in reset and startSession.
     */
    public final Object anchorLock = new Object();
    public TrackingState2 trackingState = TrackingState2.SEARCHING;
    public Anchor anchor;
    public String anchorId;
    public Disposable2 subscription;
    /**
     * Guards lightEstimate for hasValidLight and getLightIntensity.
     */
    public final Object lightLock = new Object();
    public LightEstimate lightEstimate;
    public final SensorController planeRegistry = new SensorController();
    public ArListener arTrackingState;
    /**
     * While this is still true, setRunning(true) returns without doing anything.
     */
    public boolean firstFrame = true;
    public boolean hasAnchorUpdate;
    public Activity activity;
    public BackgroundRenderer renderer;
    public PointCloudMode cloudStatus;
    public boolean cloudRecovering;
    public boolean initialized;
    public boolean swapDimensions;
    public boolean flipped;

    /**
     * Static entry to the private factory; the hub listens to the gravity sensor using the
     * manager's activity.
     */
    public static SensorHost createGravityHitFor(ArCoreManager manager, SensorDataSink listener) {
        return manager.createGravityHit(listener);
    }

    public static PointCloudMode getCloudStatus(ArCoreManager manager) {
        return manager.cloudStatus;
    }

    private SensorHost createGravityHit(SensorDataSink listener) {
        return new SensorHub(this.activity, listener, SensorType.GRAVITY);
    }

    public final float getLightIntensity() {
        synchronized (this.lightLock) {
            // hasValidLight takes the same lock again; Java monitors are reentrant, so this does
            // not block.
            if (!this.hasValidLight()) {
                return 0.0F;
            } else {
                float intensity = this.lightEstimate.getPixelIntensity();
                // Maps pixel intensity p to (2p - 1) / 4: p = 0.5 gives 0 and p = 1 gives 0.25.
                return (intensity * 2.0F - 1.0F) * 0.25F;
            }
        }
    }

    public final void startSession(Camera camera, boolean isMirrored, boolean isRotated) {
        int[] imageDimensions = camera.getTextureIntrinsics().getImageDimensions();
        int width = imageDimensions[0];
        this.imageWidth = width;
        int height = imageDimensions[1];
        this.imageHeight = height;
        BackgroundRenderer renderer = this.renderer;
        // Throws NullPointerException here if no renderer is set, before any sizing.
        renderer.getClass();
        int w = Gdx.graphics.getWidth();
        float h = (float) Gdx.graphics.getHeight();
        float rotatedwidth = (float) w;
        float bgwidth;
        float bgheight;
        // When mirrored, the image keeps its orientation for the ratio; otherwise its width and
        // height are swapped.
        if (isMirrored) {
            bgwidth = (float) width;
            bgheight = (float) height;
        } else {
            bgwidth = (float) height;
            bgheight = (float) width;
        }

        float bgratio = bgwidth / bgheight;
        float displayratio = h / rotatedwidth;
        float scale;
        // The scale makes one side match the screen exactly. Example: a mirrored 1920x1080 image
        // on a 1080x2220 screen gives bgratio 1.78 and displayratio 2.06, so scale = 2220 / 1920 =
        // 1.156 and the texture becomes 2220x1248.
        if (displayratio < bgratio) {
            scale = rotatedwidth / bgheight;
        } else {
            scale = h / bgwidth;
        }

        Vector2 bgTextureSize = new Vector2((float) width * scale, (float) height * scale);
        // The sizes are truncated to int; updateQuad and updateFieldOfView read them.
        renderer.textureWidth = (int) bgTextureSize.x;
        renderer.textureHeight = (int) bgTextureSize.y;
        renderer.updateQuad(isMirrored, isRotated);
        this.setRunning(true);
        // Any previous anchor is dropped, so tracking starts without one.
        synchronized (this.anchorLock) {
            this.anchor = null;
        }
        // Point cloud mode changes now reach ArStateObserver; the disposable is kept in
        // subscription.
        this.subscription = TrackingStateMachine.cloudDisableState.subscribe(new ArStateObserver(this));
        this.lastUpdateTime = TimeUtils.millis();
        // Emits SEARCHING only if the state was something else.
        this.setTrackingState(TrackingState2.SEARCHING);
    }

    /** Ready once the first camera frame has set up the background. */
    public final boolean isReady() {
        return this.initialized && this.renderer != null;
    }

    /** Seconds since tracking last (re)started. */
    public final float getElapsed() {
        // Example: 2500 ms since the last restart gives 2.5.
        return TimeUtils.timeSinceMillis(this.lastUpdateTime) / 1000.0F;
    }

    public final boolean hasValidLight() {
        boolean valid;
        synchronized (this.lightLock) {
            LightEstimate estimate = this.lightEstimate;
            valid = estimate != null && estimate.getState().equals(LightEstimate.State.VALID);
        }
        return valid;
    }

    public final void setTrackingState(TrackingState2 state) {
        // There are two checks, against the manager's own field and against the holder's last
        // emitted value, so a state is broadcast only when it differs from both.
        if (state != this.trackingState) {
            this.trackingState = state;
            PoseTracker holder = this.stateHolder;
            if (state != (TrackingState2) holder.jsEnablePageLoadButtonPlug) {
                ((BehaviorSubject) holder.jsEnablePageLoadTime).emit(state);
                holder.jsEnablePageLoadButtonPlug = state;
            }
        }
    }

    public final void setRunning(boolean running) {
        // Stopping always proceeds; starting is skipped while firstFrame is set.
        if (running && firstFrame)
            return;

        // arTrackingState must be an ArSceneController here, or the cast throws.
        ArSceneController arSceneController = (ArSceneController) arTrackingState;
        arSceneController.started = running;
        if (running) {
            // The tracking controller starts, waiting for the floor.
            arSceneController.session.prepareFloorCrop();
            // Let the tracking controller follow the tracking state
            TrackingStateMachine tc = arSceneController.session.stateMachine;
            // An ARCore floor has no marker to align the furniture to: the alignment waits for
            // tracking only where no AR engine tracks, as refreshSession asks for it.
            tc.awaitingTracking = !tc.usesArEngine;
            // Subscribes the tracking controller to the state subject of the controller's own
            // session, which need not be this manager.
            PoseTracker holder = ((ArCoreManager) arSceneController.cameraConfig).stateHolder;
            tc.getClass();
            if (holder != null) {
                ((BehaviorSubject) holder.jsEnablePageLoadTime).subscribe(new TrackingStateListener(tc));
                tc.updatePlaneMode(false);
            }
        }

        // Swap or suspend the scene background to follow the running state
        RenderableComponent o_render = (SceneComponent) ComponentManager.findEngine(SceneComponent.ENGINE_ID);
        // When no scene engine is registered, only the tracking side changes.
        if (o_render != null) {
            ArSession arSession = arSceneController.cameraConfig;
            EventDispatcher dispatcher = ComponentSession.dispatcher;
            SceneListener listener = ((SceneComponent) o_render).listener;
            // Only a SceneHost listener has a background to swap or suspend.
            if (listener instanceof SceneHost) {
                SceneHost hostListener = (SceneHost) listener;
                if (running) {
                    // When starting, any old background is released first. The replacement stays
                    // null if there is no session or if the engine ordinal matches no case.
                    SceneCameraBase previous = hostListener.background;
                    if (previous != null) {
                        previous.release();
                    }
                    SceneCameraBase backgroundRenderer = null;

                    if (arSession != null) {
                        ArCoreManager session = (ArCoreManager) arSession;
                        int width = session.imageWidth;
                        int height = session.imageHeight;
                        final BackgroundRendererFactory backgroundRendererFactory = BackgroundRendererFactories.DEFAULT;
                        final ArEngine arEngine = ArEngine.ARCORE_ENGINE;
                        // The engine is fixed to ARCORE_ENGINE, so only one branch of the switch
                        // is ever taken. The NV12, YV12 and RGBA views first resize the
                        // environment texture to the camera image size.
                        BackgroundRendererFactory.prepare(backgroundRendererFactory, arEngine);
                        int engineIndex = arEngine.ordinal();
                        BackgroundDrawer vox = o_render.environmentTexture;

                        switch (engineIndex) {
                            case 0:
                            case 1:
                                backgroundRenderer = new BackgroundArView(arSession);
                                break;
                            case 2:
                                ((app.render.BackgroundRenderer) vox).resize(width, height);
                                backgroundRenderer = new BackgroundNv12View(arSession);
                                break;
                            case 3:
                                ((app.render.BackgroundRenderer) vox).resize(width, height);
                                backgroundRenderer = new BackgroundYv12View(arSession);
                                break;
                            case 4:
                                backgroundRenderer = new BackgroundEmptyView();
                                break;
                            case 5:
                                ((app.render.BackgroundRenderer) vox).resize(width, height);
                                backgroundRenderer = new BackgroundRgbaView(arSession);
                                break;
                        }
                    }

                    hostListener.background = backgroundRenderer;
                }

                // Attach happens only on a start while suspended, and detach only on a stop while
                // not suspended, so repeated calls with the same flag change nothing here.
                if (hostListener.suspended) {
                    if (running) {
                        // Resume the scene and run the task queued while it was suspended
                        hostListener.suspended = false;
                        hostListener.background.attach();

                        PendingTask pendingTask = hostListener.pendingTask;
                        if (pendingTask != null) {
                            // A task queued during suspension is handed to the controller once and
                            // then cleared.
                            arSceneController.addListener(pendingTask);
                            hostListener.pendingTask = null;
                        }
                    }
                } else if (!running) {
                    // AR stopped, suspend scene
                    hostListener.suspended = true;
                    hostListener.background.detach();
                }
            }
        }
    }

    /**
     * Returns tracking to a fresh start: anchors are dropped, the state goes back to SEARCHING,
     * and getElapsed counts from zero.
     */
    public final void reset() {
        synchronized (this.anchorLock) {
            this.anchor = null;
            this.anchorId = null;
            this.anchorList.clear();
            this.anchorMap.clear();
            this.setTrackingState(TrackingState2.SEARCHING);
            this.lastUpdateTime = TimeUtils.millis();
        }
    }

    public final void updateFieldOfView(Frame frame, boolean tangentHalf) {
        Camera camera = frame.getCamera();
        int[] imageDimensions = frame.getCamera().getImageIntrinsics().getImageDimensions();
        int width = imageDimensions[0];
        int height = imageDimensions[1];
        float[] focalLength = camera.getImageIntrinsics().getFocalLength();
        // Field of view is 2·atan(size / 2f), where tangentHalf uses width and fx, and otherwise
        // height and fy. Example: height 480 and fy 500 give 2·atan(0.48), about 51.3 degrees.
        if (tangentHalf) {
            this.fieldOfView = Math.atan((double) ((float) width / (2.0F * focalLength[0]))) * 2.0D;
        } else {
            this.fieldOfView = Math.atan((double) ((float) height / (2.0F * focalLength[1]))) * 2.0D;
        }

        this.fieldOfView = Math.toDegrees(this.fieldOfView);
        double verticalFOV = this.fieldOfView;
        // When the background was scaled to exactly the screen width, the angle is rescaled by the
        // ratio of screen height to texture height. Example: 51.3 degrees, screen height 2220 and
        // texture height 2400 give 2·atan(1110 · 0.48 / 1200), about 47.9 degrees.
        if (this.renderer.textureWidth == Gdx.graphics.getWidth()) {
            BackgroundRenderer renderer = this.renderer;
            float bgHeightValue = (float) renderer.textureHeight / 2.0F;
            // 0.017453292 and 57.295776 convert degrees to radians and back.
            float radiansVerticalFOV = (float) Math.tan(this.fieldOfView * (double) 0.017453292F / 2.0D);
            float screenHeight2 = (float) Gdx.graphics.getHeight() / 2.0F;
            verticalFOV = 2.0F * (float) Math.atan((double) (screenHeight2 * radiansVerticalFOV / bgHeightValue)) * 57.295776F;
        }

        this.fieldOfView = verticalFOV;
    }

    /**
     * The static setters return the value they store; ArStateObserver uses them.
     */
    public static final PointCloudMode setCloudStatus(ArCoreManager manager, PointCloudMode status) {
        manager.cloudStatus = status;
        return status;
    }

    public static final boolean setCloudRecovering(ArCoreManager manager, boolean value) {
        manager.cloudRecovering = value;
        return value;
    }

}
