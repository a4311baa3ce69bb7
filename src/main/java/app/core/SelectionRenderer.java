/*
 * Drives selection of a composite 3D view and draws the selected entities into the stencil buffer,
 * while most of the other callbacks it implements (onDrag, put, clear and the like) do nothing.
 * activate and update first clear both selection groups on the root parent, then choose new
 * selections from the helper's classic POI mode, its zone and the root's linked placement; release
 * clears both groups. render walks the selection groups from last to first and draws each
 * non-empty group's entities with the selection shader. compute interpolates an angle in degrees
 * the shorter way round the circle. The only state is the kind number, used by toString.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;

import aurelienribon.tweenengine.TweenPath;

import app.concurrent.ExecutorDefaults;
import com.bumptech.glide.load.engine.cache.DiskCache;
import app.render.SceneRenderer;
import app.render.selection.Effect;
import app.render.selection.SelectionGroup;
import app.render.selection.SelectionGroupState;
import app.render.selection.SelectionStyles;
import app.scene3.CompositeObj;
import app.selection2.SelectionHelper;
import app.selection3.SelectionListener;
import com.bumptech.glide.load.Key;
import camera.FovAdjustable;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import pool.Resetter;
import pipeline.SceneDrawer;
import shader.ShaderType;
import scene.render.Representation3D;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

public class SelectionRenderer implements Downsampler.DecodeCallbacks, ExecutorDefaults, DiskCache, Lifecycle, Resetter, SelectionListener, TweenPath, Effect {
    /**
     * Only read by toString, where 28 gives the name REMOVE_FROZEN.
     */
    public final int kind;

    public SelectionRenderer(int kind) {
        this.kind = kind;
    }

    /**
     * Clears both groups on the root before selecting anything, so a selection from an earlier
     * call never stays behind.
     */
    @Override
    public final void activate(SelectionHelper selectionHelper) {
        CompositeObj compositeObj = selectionHelper.view;
        compositeObj.getRootParent().deselect(SelectionGroup.SELECTION_GROUP_1);
        compositeObj.getRootParent().deselect(SelectionGroup.SELECTION_GROUP_2);
        // Classic POI mode puts the whole root into group 1; group 2 stays empty after the
        // deselect above.
        if (selectionHelper.isClassicPoiMode()) {
            compositeObj.getRootParent().select(SelectionGroup.SELECTION_GROUP_1);
            return;
        }
        boolean linked = compositeObj.getRootParent().getPlacementState().linked;
        String zoneId = selectionHelper.zoneId;
        // A linked placement with no zone selects the linked models into group 1 only, leaving
        // group 2 empty.
        if (linked && zoneId == null) {
            compositeObj.selectLinkedModels(SelectionGroup.SELECTION_GROUP_1);
            return;
        }
        // Otherwise the zone, which is null here when the placement is not linked and no zone is
        // set, is selected on the view itself rather than on the root.
        compositeObj.select(SelectionGroup.SELECTION_GROUP_1, zoneId);
        compositeObj.selectShadables(SelectionGroup.SELECTION_GROUP_2);
    }

    public final void onAttach(Activity activity) {
    }

    public void onCreate() {
    }

    /**
     * Starts the listener at once and keeps no reference to it, so removeListener has nothing to
     * undo.
     */
    @Override
    public final void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public final void onDecodeComplete(BitmapPool info, Bitmap bitmap) {
    }

    @Override
    public final void removeListener(LifecycleListener listener) {
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void onObtainBounds() {
    }

    @Override
    public final void delete(Key key) {
    }

    public void onDetach() {
    }

    public void onDrag(float x, float y) {
    }

    public void onFling(float x, float y) {
    }

    /**
     * Reads the start angle at index 0 and the end at index 2 and blends them by t, choosing the
     * direction so the turn is under 180 degrees, or exactly 180 with a positive difference.
     */
    @Override
    public final float compute(float t, float[] points, int pointsCount) {
        float value;
        // Short turn, plain linear blend: from 10 to 30 at t 0.5 gives (30 - 10) * 0.5 + 10 = 20.
        if (Math.abs(points[2] - points[0]) < 180.0f) {
            value = points[0];
            return ValueUtils.scaleOffset(points[2], value, t, value);
        }
        float value2 = points[2] - points[0];
        if (value2 > 0.0f) {
            // going the other way round the circle
            value = points[0];
            // From 0 to 270: (0 + 360 - 90 * t) % 360 gives 0 at t 0, 315 at t 0.5 and 270 at t 1,
            // passing down through 360.
            return (value + 360.0f - (360.0f - value2) * t) % 360.0f;
        }
        // From 270 to 0 the difference is -270: (90 * t + 270) % 360 gives 315 at t 0.5 and 0 at t
        // 1.
        return ((value2 + 360.0f) * t + points[0]) % 360.0f;
    }

    public void onPause() {
    }

    @Override
    public final void reset(Object obj) {
    }

    public void onReset() {
    }

    public void onRotate(float x, float y) {
    }

    public void onScale(float value) {
    }

    /**
     * Always answers null, so every disk-cache lookup misses; put stores nothing either.
     */
    @Override
    public final File get(Key key) {
        return null;
    }

    public void onMove(float x, float y) {
    }

    @Override
    public final void put(Key key, DiskCache.Writer writer) {
    }

    /**
     * Same choices as activate, except that the zone is selected on the root parent rather than on
     * the view; shadables still come from the view.
     */
    @Override
    public final void update(SelectionHelper selectionHelper) {
        CompositeObj root = selectionHelper.view.getRootParent();
        root.deselect(SelectionGroup.SELECTION_GROUP_1);
        root.deselect(SelectionGroup.SELECTION_GROUP_2);
        if (selectionHelper.isClassicPoiMode()) {
            root.select(SelectionGroup.SELECTION_GROUP_1);
            return;
        }
        boolean linked = root.getPlacementState().linked;
        CompositeObj compositeObj = selectionHelper.view;
        String zoneId = selectionHelper.zoneId;
        if (linked && zoneId == null) {
            compositeObj.selectLinkedModels(SelectionGroup.SELECTION_GROUP_1);
            return;
        }
        root.select(SelectionGroup.SELECTION_GROUP_1, zoneId);
        compositeObj.selectShadables(SelectionGroup.SELECTION_GROUP_2);
    }

    /**
     * Clears group 2 and then group 1 on the root, without checking the helper's mode.
     */
    @Override
    public final void release(SelectionHelper selectionHelper) {
        selectionHelper.view.getRootParent().deselect(SelectionGroup.SELECTION_GROUP_2);
        selectionHelper.view.getRootParent().deselect(SelectionGroup.SELECTION_GROUP_1);
    }

    /**
     * For each non-empty group, opens a pass for the camera, sets the stencil state, draws every
     * entity of the group with the selection shader and ends the pass.
     */
    @Override
    public final void render(FovAdjustable camera, app.render.selection.SelectionRenderer overlay) {
        int length = SelectionGroup.values().length;
        SceneDrawer renderer = app.render.selection.SelectionRenderer.getRendererA(overlay);
        for (int i = 0; i < length; i++) {
            // The index runs from length - 1 down to 0, so groups are drawn in reverse declaration
            // order.
            SelectionGroup selectionGroup = SelectionGroup.values()[(length - 1) - i];
            // Set before the empty check, so after the loop the style holds the first declared
            // group even if that group drew nothing.
            SelectionStyles.GROUP_1_STYLE.styleValue = selectionGroup;
            Collection collection = (Collection) overlay.selectedByGroup.get(selectionGroup);
            if (!collection.isEmpty()) {
                // The drawer handed out by the overlay must be a SceneRenderer, or this cast
                // throws.
                SceneRenderer sceneRenderer = (SceneRenderer) renderer;
                sceneRenderer.beginCamera(camera);
                // Stencil on, colour mask all false, depth tested but not written, culling on:
                // this state has to be in place before any entity of the group is drawn.
                sceneRenderer.enableStencil();
                sceneRenderer.setColorMask(false, false, false, false);
                sceneRenderer.enableDepthTest();
                sceneRenderer.disableDepthWrite();
                sceneRenderer.enableCulling();
                SelectionStyles.GROUP_2_STYLE.styleValue = Boolean.FALSE;
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    SelectionGroupState selectionGroupState = (SelectionGroupState) it.next();
                    // Each entity's mask is set to this group's stencil key just before its draw,
                    // so entities shared by several groups take the key of the group being drawn.
                    selectionGroupState.entity.shaderDescription.setMask(selectionGroup.getStencilKey(), 0);
                    Representation3D entity = selectionGroupState.entity;
                    sceneRenderer.renderWithShaderBatch(app.render.selection.SelectionRenderer.getGeometryB(entity), ShaderType.SELECTION_SHADER, entity.shaderDescription, selectionGroupState.selectionSet);
                }
                // Closes the pass opened by beginCamera for this group; empty groups open no pass
                // and so close none.
                sceneRenderer.endScene();
            }
        }
    }

    public void onTilt(float value) {
    }

    public void onZoom(float value) {
    }

    /**
     * Names kind 28 only; every other kind falls back to Object's class-and-hash text.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 28:
                return "REMOVE_FROZEN";
            default:
                return super.toString();
        }
    }
}
