/*
 * Fades POIs in or out through one tween manager. The constructor registers a task with the frame
 * update event, tick advances every tween by the frame's delta time, and animatePois builds a
 * single parallel timeline of half-second alpha tweens, optionally ray-testing each POI against
 * its root object. pause, resume and releaseAll act on all tweens at once.
 */
package app.scene.animation;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.animator.InnerAnimator;

import app.poi.ConfigPoint;
import app.poi.PoiObject;
import app.poi.PoiVisibility;
import app.render.CameraWrapper;
import app.scene7.RunnableTask;
import camera.FovAdjustable;
import collection.InnerArray;
import config.GlobalFlags;
import events.FrameEvent;
import iteration.Traversable;
import collision.PickRay;
import app.dispatch.Intersection;
import app.geometry.Vector32;

public final class FurnitureAnimator extends InnerAnimator {
    public int frameCount;
    public final PickRay intersector;
    public final TweenManager tweenManager;
    /**
     * Each animatePois call appends every POI it fades, so a POI appears here once per call.
     */
    public final InnerArray animated;

    public static void tick(FurnitureAnimator furnitureAnimator) {
        furnitureAnimator.updateTweens();
    }

    private void updateTweens() {
        app.support.AppHelpers.currentDevice();
        // Advancing by the frame delta ties fade speed to real time: a 0.5 s tween ends after
        // about 30 frames at 60 fps.
        float deltaTime = Gdx.graphics.getDeltaTime();
        this.tweenManager.update(deltaTime);
    }

    /** Stops every running fade, leaving the POIs as they are. */
    public final void releaseAll() {
        this.tweenManager.killAll();
    }

    @Override
    public final void pause() {
        this.tweenManager.pause();
    }

    @Override
    public final void resume() {
        this.tweenManager.resume();
    }

    // Fades every POI in or out; a POI hidden behind its root object from the camera is faded out.
    public final void animatePois(FovAdjustable fovAdjustable, Traversable pois) {
        // All tweens start together; Tween.to needs an accessor registered for each POI class,
        // which PoiSet does for ConfigPoint and InfoPoint.
        Timeline timeline = Timeline.createParallel();
        for (PoiObject poiObject : (Iterable<PoiObject>) pois) {
            Tween tween = Tween.to(poiObject, 0, 0.5f);
            float alpha = 1.0f;
            // A POI in focus skips both checks and always fades to full alpha.
            if (poiObject.visibility != PoiVisibility.POI_FOCUS) {
                if (GlobalFlags.poiOcclusion) {
                    Vector32 cameraPosition = ((CameraWrapper) fovAdjustable).getPosition();
                    Vector32 direction = poiObject.getWorldPosition().copy();
                    direction.sub(cameraPosition.x, cameraPosition.y, cameraPosition.z);
                    direction.normalize();
                    PickRay ray = this.intersector;
                    ray.origin.set(cameraPosition);
                    Vector32 rayDirection = ray.direction;
                    rayDirection.set(direction.x, direction.y, direction.z);
                    rayDirection.normalize();
                    Vector32 worldPosition = poiObject.getWorldPosition();
                    // The ray counts as blocked only if the root is hit at least 10 units before
                    // the POI; with the POI 100 away, maxDistance is 90, so a hit at 95 keeps
                    // alpha 1 and a hit at 50 fades it.
                    float maxDistance = ray.origin.distance(worldPosition) - 10.0f;
                    Intersection intersect = poiObject.getRootPoi().intersect(ray);
                    // A POI whose componentPosition has zero length is faded too, whatever the ray
                    // hits.
                    if (intersect.isHit() && !(maxDistance < intersect.distance) || !(poiObject.componentPosition.length() > 0.0f)) {
                        alpha = 0.001f;
                    }
                } else if (poiObject instanceof ConfigPoint) {
                    ConfigPoint configPoint = (ConfigPoint) poiObject;
                    // Without occlusion testing only a ConfigPoint can fade: its parent's
                    // placement state must hide invisible POIs and the point itself must be
                    // invisible.
                    if (configPoint.getParentPoi().getPlacementState().hidesInvisiblePois && !configPoint.visible) {
                        alpha = 0.001f;
                    }
                }
            }
            tween.target(alpha);
            timeline.push(tween);
            this.animated.add(poiObject);
        }
        timeline.start(this.tweenManager);
    }

    public FurnitureAnimator() {
        this.intersector = new PickRay();
        this.tweenManager = new TweenManager();
        this.animated = new InnerArray();
        FrameEvent.UPDATE.register(new RunnableTask(this, 4));
    }
}
