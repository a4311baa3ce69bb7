package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Sine;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.animator.InnerAnimator;

import app.geometry.Vector32;
import app.scene.animation.PoiSet;
import app.scene3.CompositeObj;
import coords.SphericalCoords;
import frustum.Frustum;

/**
 * Animates a trackball's camera through CameraAccessor: the start animation from the begin pose
 * to the end pose, the return to the default view, the focus on a furniture, and the turn around
 * the scene once the user has left the camera alone for the turn-around time.
 */
public class CameraAnimator extends InnerAnimator {
    /** How much the camera moves on its own when a furniture or point of interest is selected. */
    public enum AnimationCamMode {
        NONE,
        MODERATE,
        FULL
    }

    /** Duration of the restore and focus animations, in seconds. */
    public static final float MOVE_DURATION = 1f;

    public final TrackballManipulator trackball;
    public final PoiSet pois;
    public final TweenManager manager = new TweenManager();
    public AnimationCamMode animationCamMode = AnimationCamMode.MODERATE;
    /** Seconds for one full turn around the scene; 0 turns nothing. */
    public float speedTurnAround;
    /** Seconds since the camera was last moved by the user. */
    public float idleTime;
    public float lastDelta;
    public boolean paused;

    public CameraAnimator(TrackballManipulator trackball, PoiSet pois) {
        this.trackball = trackball;
        this.pois = pois;
        Tween.registerAccessor(TrackballManipulator.class, new CameraAccessor());
    }

    public final AnimationCamMode getAnimationCamMode() {
        return animationCamMode;
    }

    public final void setAnimationCamMode(AnimationCamMode animationCamMode) {
        this.animationCamMode = animationCamMode;
    }

    public final void setSpeedTurnAround(float timeFor1Turn) {
        this.speedTurnAround = timeFor1Turn;
    }

    /** The user moved the camera: the turn around stops and waits for a new idle period. */
    public final void stopCameraRotation() {
        idleTime = 0f;
    }

    public final boolean isRunnning() {
        return manager.getRunningTweensCount() > 0;
    }

    /**
     * Adds this frame's turn to the target's angle, once the camera has been idle for
     * turnAroundTime seconds (a negative time never turns).
     */
    public final void turnAroundScene(SphericalCoords target, float turnAroundTime, boolean isValid,
            SphericalCoords position) {
        if (!isValid || paused || turnAroundTime < 0f || speedTurnAround <= 0f || idleTime < turnAroundTime) {
            return;
        }
        target.theta += 2.0 * Math.PI * lastDelta / speedTurnAround;
    }

    public final void update(float delta) {
        lastDelta = delta;
        if (paused) {
            return;
        }
        idleTime += delta;
        manager.update(delta);
    }

    /**
     * Moves the camera from the begin pose to the end pose in the given time: it comes down to the
     * end height and in to the end distance.
     */
    public final void runStartAnimation(float duration) {
        SceneScaleHandler handler = trackball.sceneScaleHandler;
        handler.update();
        Vector32 center = handler.getCenterDefault().copy();
        trackball.setCenter(center);
        Vector32 begin = handler.getCameraBeginPosition();
        Vector32 end = handler.getCameraEndPosition();
        Vector32 up = handler.getUpEndPosition();
        Vector32 dir = center.copy();
        dir.sub(end);
        if (duration <= 0f) {
            trackball.set(end, dir, up);
            return;
        }
        Vector32 beginDir = center.copy();
        beginDir.sub(begin);
        beginDir.normalize();
        trackball.set(begin, beginDir, up);
        start(Timeline.createParallel()
                .push(Tween.to(trackball, CameraAccessor.POSITION_Y, duration).target(end.y).ease(Sine.INOUT))
                .push(Tween.to(trackball, CameraAccessor.DISTANCE_FROM_CENTER, duration).target(center.distance(end)).ease(Sine.INOUT)));
    }

    /** Moves the camera back to the default view of the scene. */
    public final void runRestoreOriginalPositionAnimation() {
        SceneScaleHandler handler = trackball.sceneScaleHandler;
        handler.update();
        Vector32 center = handler.getCenterDefault().copy();
        Vector32 end = handler.getCameraEndPosition();
        Vector32 up = handler.getUpEndPosition();
        Vector32 centeredEnd = end.copy();
        centeredEnd.sub(center);
        CameraAccessor.setCenter(center);
        start(Timeline.createParallel()
                .push(Tween.to(trackball, CameraAccessor.CENTER_XYZ, MOVE_DURATION).target(center.x, center.y, center.z))
                .push(Tween.to(trackball, CameraAccessor.ROTATION_AROUND_CENTER, MOVE_DURATION).target(CameraAccessor.getCurrentRotation(centeredEnd)))
                .push(Tween.to(trackball, CameraAccessor.POSITION_Y, MOVE_DURATION).target(end.y))
                .push(Tween.to(trackball, CameraAccessor.DISTANCE_FROM_CENTER, MOVE_DURATION).target(center.distance(end)))
                .push(Tween.to(trackball, CameraAccessor.UP_CAMERA, MOVE_DURATION).target(up.x, up.y, up.z)));
    }

    /**
     * Centers the view on the furniture; in FULL mode the camera also comes close enough to see
     * all of it. NONE leaves the camera where it is.
     */
    public final void runFocusFurniture(CompositeObj composite) {
        if (animationCamMode == AnimationCamMode.NONE || composite == null) {
            return;
        }
        Frustum box = composite.getWorldBoundingBox();
        Vector32 center = box.getCenter();
        if (animationCamMode == AnimationCamMode.FULL) {
            float distance = trackball.sceneScaleHandler.closestDistanceToSee(box);
            start(Timeline.createParallel()
                    .push(Tween.to(trackball, CameraAccessor.CENTER_XYZ, MOVE_DURATION).target(center.x, center.y, center.z))
                    .push(Tween.to(trackball, CameraAccessor.DISTANCE_FROM_CENTER, MOVE_DURATION).target(distance)));
        } else {
            start(Tween.to(trackball, CameraAccessor.CENTER_XYZ, MOVE_DURATION).target(center.x, center.y, center.z));
        }
    }

    private void start(BaseTween<?> animation) {
        manager.killTarget(trackball);
        onAnimationBegin();
        animation.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                onAnimationEnd();
            }
        });
        animation.setCallbackTriggers(TweenCallback.COMPLETE);
        animation.start(manager);
    }

    @Override
    public final void pause() {
        paused = true;
    }

    @Override
    public final void resume() {
        paused = false;
    }

    public final void dispose() {
        manager.killAll();
    }
}
