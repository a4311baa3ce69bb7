/*
 * Drives a view's selection display through a SelectionHelper. activate clears both selection
 * groups, marks linked models, and builds translucent flat grid groups around linked accessories
 * and around the view's own content. update reselects according to the helper's mode and zone, and
 * release removes every grid group and restores the global flags. The static helpers filter
 * accessories and merge bounding boxes for the reductions. release relies on the group and the
 * components list that activate fills.
 */
package app.selection3;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.ComposedObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import collection.InnerArray;
import collection.InnerArrayIterator;
import frustum.Frustum;
import app.scene5.FunctionAdapter;
import app.geometry.Color2;
import graphics.RenderLayerKey;
import app.shape.ShapeParams;
import app.render.selection.SelectionBorderEffect;
import app.render.selection.SelectionGroup;
import app.render.selection.SelectionGroupComponent;
import app.render.selection.SelectionRenderer;
import interaction.InteractionSettings;
import iteration.BodyFilter;
import iteration.FilteredIterator;
import iteration.Reducer;
import app.geometry2.Matrix42;
import app.scene3.CompositeObj;
import app.selection2.SelectionHelper;
import tree.AccessorySlots;
import tree.NodePath;
import tree.PathIterator;
import app.geometry.Vector32;

public final class SelectionManager implements SelectionListener {
    /**
     * Grid groups built for linked accessories in activate; release removes their engines and
     * empties the list.
     */
    public final InnerArray components = new InnerArray();
    public ComponentHolder group;

    public static boolean canSelectOther(final SelectionHelper helper, final AccessorySlots accessoryRef) {
        return isSelectableOther(helper, accessoryRef);
    }

    public static Frustum collectSelection(final SelectionHelper helper, final NodePath accessory) {
        return collectFrom(helper, accessory);
    }

    public static Frustum extendBoundsOther(final Frustum bounds, final AccessorySlots object) {
        return extendBoundingBox(bounds, object);
    }

    public static ComponentHolder createGroup(final Frustum entityBounds) {
        final ComponentHolder group = new ComponentHolder(null);
        final Vector32 size = entityBounds.getSize();
        final Matrix42 offsettedMatrix = entityBounds.matrix.copy();
        final Vector32 center = entityBounds.getCenter();
        // The grid lies flat, spanning the bounds' x and z sizes at their centre with height
        // forced to 0. Example: a centre of (1, 0.5, 2) and a size of (2, 1, 4) give a 2 by 4 grid
        // at (1, 0, 2), drawn in the primary colour at 0.7 alpha.
        offsettedMatrix.setTranslation(center.x, 0.0f, center.z);
        final Color2 color = RenderLayerKey.PRIMARY_COLOR.copy();
        color.setAlpha(0.7f);
        final ShapeParams gridComponent = new ShapeParams(size.x, size.z, offsettedMatrix, color);
        ComponentManager.addComponentsTo(group, gridComponent);
        return group;
    }
    private static boolean isSelectableOther(final SelectionHelper selectionHelper, final AccessorySlots object) {
        // Requires a scene other than the helper's own view, plus a model, which the bounding-box
        // merges below read.
        final boolean b = object.scene != selectionHelper.view && object.scene.model != null;
        return b;
    }

    public static boolean hasModel(final AccessorySlots accessory) {
        return hasModelRef(accessory);
    }

    public static Frustum boundsOf(final Frustum fromBounds, final AccessorySlots bbObj) {
        return mergeBoundingBox(fromBounds, bbObj);
    }

    private static Frustum collectFrom(final SelectionHelper helper, final NodePath refNode) {
        // Folds the filtered nodes under refNode into one Frustum, starting from an empty one, so
        // a path with no matching nodes yields that empty Frustum.
        return (Frustum) Reducer.reduce(new BodyFilter(new SelectionAdapter(helper), refNode), new FunctionAdapter(4), new Frustum());
    }

    private static boolean hasModelRef(final AccessorySlots accessoryRef) {
        return accessoryRef.scene.model != null;
    }

    private static Frustum extendBoundingBox(final Frustum frustum, final AccessorySlots accessoryRef) {
        // Merges into the frustum passed in and returns that same object, so reductions accumulate
        // in place; the accessory's scene must have a model.
        frustum.mergeWith(accessoryRef.scene.model.getWorldBoundingBox());
        return frustum;
    }

    private static Frustum mergeBoundingBox(final Frustum frustum, final AccessorySlots accessoryRef) {
        frustum.mergeWith(accessoryRef.scene.model.getWorldBoundingBox());
        return frustum;
    }

    @Override
    public final void activate(final SelectionHelper helper) {
        final ComposedObj root = helper.view.getRoot();
        // Both groups are cleared first so nothing from an earlier state stays highlighted.
        root.deselect(SelectionGroup.SELECTION_GROUP_1);
        helper.view.getRoot().deselect(SelectionGroup.SELECTION_GROUP_2);
        helper.view.selectLinkedModels(SelectionGroup.SELECTION_GROUP_1);
        final NodePath linked = NodePath.ofRoot(helper.view.getRoot().links);
        // Only paths passing SelectionAdapter's check are kept, and each produced bounds becomes
        // its own grid group tracked in components.
        final FilteredIterator iterator = new FilteredIterator(new PathIterator(linked), new SelectionAdapter(helper), null);
        while (iterator.source.hasNext()) {
            final ComponentHolder linkedGroup = createGroup((Frustum) iterator.next());
            this.components.add(linkedGroup);
        }
        final NodePath child = NodePath.ofRoot(helper.view.links);
        final Frustum mainBounds = (Frustum) Reducer.reduce(new BodyFilter(new FunctionAdapter(2), child), new FunctionAdapter(3), new Frustum());
        // Both global flags stay as set here until release flips them back.
        SelectionBorderEffect.enabled = true;
        InteractionSettings.enabled = false;
        this.group = createGroup(mainBounds);
        // The overlay component must be added before getComponent looks it up and selects group 1
        // on it.
        ComponentManager.addComponentsTo(this.group, new ComponentKey(SelectionRenderer.overlayLayer));
        ((SelectionGroupComponent) this.group.getComponent(SelectionRenderer.overlayLayer)).select(SelectionGroup.SELECTION_GROUP_1);
    }

    @Override
    public final void update(final SelectionHelper helper) {
        final CompositeObj first = helper.view.getRoot();
        first.deselect(SelectionGroup.SELECTION_GROUP_1);
        first.deselect(SelectionGroup.SELECTION_GROUP_2);
        // Classic POI mode puts the whole root in group 1. Otherwise, a linked placement with no
        // zone selects linked models and returns without marking shadables, and every other case
        // selects the zone in group 1 and shadables in group 2.
        if (helper.isClassicPoiMode()) {
            first.select(SelectionGroup.SELECTION_GROUP_1);
        } else {
            if (first.getPlacementState().linked) {
                if (helper.zoneId == null) {
                    helper.view.selectLinkedModels(SelectionGroup.SELECTION_GROUP_1);
                    return;
                }
            }
            first.select(SelectionGroup.SELECTION_GROUP_1, helper.zoneId);
            helper.view.selectShadables(SelectionGroup.SELECTION_GROUP_2);
        }
    }

    @Override
    public final void release(final SelectionHelper helper) {
        SelectionBorderEffect.enabled = false;
        InteractionSettings.enabled = true;
        ComponentManager.removeAllEngines(this.group);
        final InnerArray holders = this.components;
        final InnerArrayIterator iterator = holders.iterator();
        while (iterator.hasNext()) {
            final ComponentContainer2 component = (ComponentContainer2) iterator.next();
            ComponentManager.removeAllEngines(component);
        }
        // Emptying the list lets the next activate start fresh, with no stale groups left to
        // remove again.
        holders.clear();
    }

}
