/*
 * Maintains a dimension display for the root of a composite object: an oriented box (dimensionBox)
 * fitted around its parts, a trail built from that box by the active style, an optional
 * translucent floor arrow, and an optional screen overlay whose texture follows the view mode.
 * Subclasses implement refreshDisplay; ObjectDimensionDisplay's version fits the box through
 * updateBox and then redraws through drawDimension. The constructor refreshes once and runs update
 * once. After that, transform changes and mode switches only set dirty, and the next update call
 * refreshes, places the overlay and redraws when the style asks for it. The public static methods
 * ending in Of expose the private one-step helpers (box checks, pair accessors, dot products,
 * comparisons) under public names.
 */
package app.dimension2;

import app.ar.scene.ArSceneController;
import app.assets2.AssetCache;
import camera.FovAdjustable;
import app.descriptors.CountingDescriptor;
import app.descriptors.ProviderDescriptor;
import app.dimension.AbstractDimensionDisplay;
import app.events.UpdateListener;
import app.geometry2.Matrix42;
import com.badlogic.gdx.math.Rectangle;
import app.garrenex.ProviderSwitch;
import app.render.CameraWrapper;
import app.scene.animation.ShadeColors;
import app.scene2.SceneRenderer;
import app.scene3.CompositeObj;
import app.scene3.FurnitureDispatcher;
import app.scene3.LinkedFurniture;
import app.scene3.UpdateDispatcher;
import app.scene7.TextStyle;
import app.scene7.ViewMode;
import app.ui2.CallbackDispatcher;
import app.vehicle.TrailEffect;
import assets.AssetDependency;
import collection.InnerArray;
import app.util2.Pair2;
import app.geometry.Color2;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import dimensions.DimensionsComponent;
import dimensions.DimensionsState;
import frustum.Frustum;
import app.geometry.Vector32;
import iteration.BodyFilter;
import iteration.Traversable;
import iteration.Reductions;
import iteration.ConcatIterator;
import iteration.MappedIterable;
import iteration.Queries;
import layout.OverlayKeys;
import layout.OverlayOffset;
import transform.ComponentTypes;
import transform.TransformComponent;
import measure.ComponentBase;
import overlay.OverlayController;
import scene.render.Representation3D;
import shapes.DimensionArrow;
import texture.OverlayState;
import texture.TextureSource;
import tree.AccessorySlots;
import tree.NodePath;
import tree.Tree;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

/**
 * Registers itself as a listener on the owner's transform component, so a move marks the display
 * dirty instead of rebuilding at once.
 */
public abstract class DimensionDisplay extends AbstractDimensionDisplay implements UpdateListener {
    /**
     * Always the root parent of the object given to the constructor, so the box covers the whole
     * assembly and not just one part.
     */
    public final CompositeObj owner;
    public final TextStyle styles;
    public final FovAdjustable updateContext;
    /**
     * Set by onUpdate and onModeChanged and cleared in update after refreshDisplay runs, so
     * several changes between two frames cost a single refresh.
     */
    public boolean dirty = false;
    /**
     * Chooses the trail style everywhere it is used: DIMENSION uses styles.textFill, and every
     * other mode uses styles.background.
     */
    public ViewMode mode = ViewMode.DIMENSION;
    /**
     * The box that is measured and drawn. updateBox rebuilds it in place, and getShape returns
     * this same instance, so callers see later changes.
     */
    public final Frustum dimensionBox = new Frustum();
    /**
     * Holds the floor arrow added by drawDimension; its engines are removed on every redraw and
     * the object itself is removed in clear.
     */
    public final SimpleObj displayObj = new SimpleObj(null);
    /**
     * Null when the constructor rejected the owner's dimension bounds; then update places no
     * overlay and clear has no overlay to remove.
     */
    public final OverlayController overlay;
    public static boolean sharedFlag;

    /**
     * Both textures are loaded from the skin when the overlay is built and are unloaded again in
     * clear.
     */
    public static final ProviderDescriptor flipHorsToutTexture = ArSceneController.newRequest("flip_2_horsTout.png");
    public static final ProviderDescriptor flipNormalTexture = ArSceneController.newRequest("flip_2_normal.png");

    /**
     * Order matters: refreshDisplay and update run before overlay is assigned, so during those
     * first calls overlay still reads as null and no overlay offset is set; subclass fields also
     * still hold their default values then.
     */
    public DimensionDisplay(TextStyle styles, CompositeObj owner, FovAdjustable updateContext) {
        super(styles);
        this.styles = styles;
        this.updateContext = updateContext;
        this.owner = owner.getRootParent();
        refreshDisplay();
        update(updateContext);
        // The owner model must carry a DimensionsComponent, because the component is cast and
        // dereferenced directly.
        final DimensionsState parameters = ((ComponentBase) this.owner.model.getComponent(DimensionsComponent.dimensionsComponentId)).parameters;
        final Vector32 maxBounds = parameters.maxBounds;
        // Works on a copy, so the stored minimum bound is left unchanged.
        final Vector32 minBounds = parameters.minBounds.copy().copy();
        // No overlay is built when any max extent is zero, when max equals min, or when any
        // coordinate of either bound is infinite; for example, maxBounds (1, 0, 2) gives no
        // overlay.
        if (
            maxBounds.x == 0.0f || maxBounds.y == 0.0f || maxBounds.z == 0.0f ||
            maxBounds.equals(minBounds) ||
            Float.isInfinite(maxBounds.x) || Float.isInfinite(maxBounds.y) || Float.isInfinite(maxBounds.z) ||
            Float.isInfinite(minBounds.x) || Float.isInfinite(minBounds.y) || Float.isInfinite(minBounds.z)
        ) {
            overlay = null;
        } else {
            AssetCache skin = SceneRenderer.getSkin();
            final AssetDependency asset = (AssetDependency) skin.load(flipHorsToutTexture);
            final AssetDependency asset2 = (AssetDependency) skin.load(flipNormalTexture);
            this.overlay = new OverlayController(asset, asset2);
            this.overlay.bind(new UpdateDispatcher(this, 3));
        }
        ((TransformComponent) this.owner.getComponent(ComponentTypes.TRANSFORM)).addListener(this);
    }

    /**
     * Pairs the given node path with a box that starts as a copy of dimensionBox centered at (1,
     * 1, 1). Every valid box produced by the chained mapping and filtering steps over the path is
     * then merged into it, and invalid boxes are skipped.
     */
    private Pair2 collectChain(final NodePath selectedNodePath) {
        final MappedIterable switchAfterTwo = new MappedIterable(new SwitchingFunction(2), selectedNodePath);
        final BodyFilter bodyFilter = new BodyFilter(new SwitchingFunction(3), switchAfterTwo);
        final MappedIterable nextSwitchFour = new MappedIterable(new SwitchingFunction(4), bodyFilter);
        final BodyFilter treeWalker = new BodyFilter(new SwitchingFunction(5), nextSwitchFour);

        // Works on a copy, so dimensionBox itself is never changed by this method.
        final Frustum frustum = this.dimensionBox.copy();
        frustum.setCenter(new Vector32(1.0f, 1.0f, 1.0f));
        final Iterator components = new ConcatIterator(treeWalker.iterator(), new SwitchingFunction(6), null);

        // merge every valid box found below the node
        while (components.hasNext()) {
            // The concatenated iterator must yield Frustum instances, or this cast fails.
            final Frustum component = (Frustum) components.next();
            if (component.isValid()) {
                frustum.mergeWith(component);
            }
        }
        return new Pair2(selectedNodePath, frustum);
    }

    /**
     * Expects the second item of the pair to be a Frustum.
     */
    private static boolean hasValidBox(final Pair2 pair2) {
        return ((Frustum) pair2.second).isValid();
    }

    public static boolean hasValidBoxOf(final Pair2 pair2) {
        return hasValidBox(pair2);
    }

    /**
     * Rebuilds the render representation in a fixed order. It removes the previous engine under
     * the renderer key, builds a trail from the current box with the style for the mode, registers
     * that trail, and copies the style's priority onto the shader. It redraws the floor arrow only
     * when the trail is continuous.
     */
    public final void drawDimension(final FovAdjustable updateContext) {
        final int renderKey = scene.render.SceneRenderer.renderKey;
        // Removing first keeps a redraw from stacking a second trail representation under the same
        // key.
        ComponentManager.removeEngineFrom(this, renderKey);
        final TrailEffect trailEffect = (this.mode == ViewMode.DIMENSION) ? this.styles.textFill : this.styles.background;
        final Frustum box = this.dimensionBox;
        final InnerArray buildTrail = trailEffect.buildTrail(box, updateContext);
        ComponentManager.addComponentsTo(this, new ProviderSwitch(new CountingDescriptor(buildTrail, "FurnitureDimensionDisplay"), 1));
        ((Representation3D) this.getComponent(renderKey)).shaderDescription.priority = this.styles.priority;
        final SimpleObj displayObj = this.displayObj;
        // Cleared before the continuity check, so switching to a non-continuous style also drops
        // the old arrow.
        ComponentManager.removeAllEngines(displayObj);
        if (trailEffect.isContinuous()) {
            final Vector32 size = box.getSize();
            final Matrix42 copy = box.matrix.copy();
            final Vector32 center = box.getCenter();
            final Vector32 min = box.getMin();
            // Places the arrow on the bottom face of the box, at its center in x and z and at its
            // minimum y, while keeping the box's rotation.
            copy.setTranslation(center.x, min.y, center.z);
            final float x = size.x;
            final float z = size.z;
            final Color2 copy2 = Color2.HIGHLIGHT.copy();
            copy2.setAlpha(0.2f);
            // The arrow spans the box footprint; for example, a box sized 2 × 1 × 3 gives a 2 by 3
            // arrow.
            ComponentManager.addComponentsTo(displayObj, new DimensionArrow(x, z, copy, copy2));
        }
    }

    /**
     * Compares by identity, so only the very same NodePath instance matches, not an equal one.
     */
    private static boolean matchesOwner(final NodePath nodePath, final Pair2 pair2) {
        return pair2.first == nodePath;
    }

    public static boolean matchesOwnerOf(final NodePath nodePath, final Pair2 pair2) {
        return matchesOwner(nodePath, pair2);
    }

    /**
     * Returns the size vector that computeBoundingBox produces for the owner's link tree, after
     * each entry is forwarded through SceneForwarder and filtered.
     */
    public Vector32 computeBoundingCenter() {
        final CompositeObj owner = this.owner;
        return this.computeBoundingBox(new InnerArray(new BodyFilter(new FurnitureDispatcher(28), new MappedIterable(new SceneForwarder(this), new Tree(owner.links)))));
    }

    /**
     * Returns the slot's scene model, which can be null; hasObject tests exactly this.
     */
    private static SimpleObj getObject(final AccessorySlots accessorySlots) {
        return accessorySlots.scene.model;
    }

    public static SimpleObj getObjectOf(final AccessorySlots accessorySlots) {
        return getObject(accessorySlots);
    }

    private static SimpleObj getSceneModel(final AccessorySlots accessorySlots) {
        return accessorySlots.scene.model;
    }

    public static SimpleObj getSceneModelOf(final AccessorySlots accessorySlots) {
        return getSceneModel(accessorySlots);
    }

    /**
     * The base class refreshes on any furniture event; ObjectDimensionDisplay narrows this to
     * furniture under its own root.
     */
    @Override
    public void applyEvent(final LinkedFurniture linkedFurniture) {
        this.refreshDisplay();
    }

    @Override
    public void setProperties(final Map map) {
        this.refreshDisplay();
    }

    /**
     * Must recompute dimensionBox and redraw it. Because the constructor calls it before subclass
     * fields are assigned, implementations must cope with default field values.
     */
    public abstract void refreshDisplay();

    /**
     * Resets dimensionBox from two new vectors and applies the rotation matrix. It then places the
     * box at the owner's position and folds the filtered and mapped items of the iterable into it
     * with reduce, using dimensionBox as the seed.
     */
    public final void updateBox(final Traversable iterable, final Matrix42 matrix42) {
        final Vector32 vector32 = new Vector32();
        final Vector32 vector33 = new Vector32();
        final Frustum dimensionBox = this.dimensionBox;
        dimensionBox.setCenteredBox(vector32, vector33);
        dimensionBox.applyMatrix(matrix42);
        // Done after applyMatrix, so the owner's position replaces whatever translation matrix42
        // carried; callers pass a matrix whose translation is zeroed.
        dimensionBox.setTranslation(this.owner.getPosition());
        iterable.filter(new FurnitureDispatcher(29)).map(new SwitchingFunction(0)).reduce(new SwitchingFunction(1), dimensionBox);
    }

    private static ComponentBase getDimensions(final SimpleObj simpleObj) {
        return (ComponentBase) simpleObj.getComponent(DimensionsComponent.dimensionsComponentId);
    }

    public static ComponentBase getDimensionsOf(final SimpleObj simpleObj) {
        return getDimensions(simpleObj);
    }

    /**
     * A missing component counts as disabled instead of failing.
     */
    private static boolean isEnabled(final ComponentBase componentBase) {
        return componentBase != null && componentBase.parameters.enabled;
    }

    public static boolean isEnabledOf(final ComponentBase componentBase) {
        return isEnabled(componentBase);
    }

    private static boolean isPresent(final SimpleObj simpleObj) {
        return simpleObj != null;
    }

    public static boolean isPresentOf(final SimpleObj simpleObj) {
        return isPresent(simpleObj);
    }

    /**
     * False for a null object and for one whose world bounding box is degenerate.
     */
    private static boolean isBoxVisible(final SimpleObj simpleObj) {
        return simpleObj != null && !simpleObj.getWorldBoundingBox().isDegenerate();
    }

    public static boolean isBoxVisibleOf(final SimpleObj simpleObj) {
        return isBoxVisible(simpleObj);
    }

    /**
     * Expects second to be a nested Pair2 as built by findNearest; the result is true when a
     * nearest ancestor box was found.
     */
    private static boolean hasLink(final Pair2 pair2) {
        return ((Pair2) pair2.second).second != null;
    }

    public static boolean hasLinkOf(final Pair2 pair2) {
        return hasLink(pair2);
    }

    /**
     * Transform listener callback: it only marks the display dirty and leaves the rebuild to the
     * next update.
     */
    @Override
    public void onUpdate(final Object value) {
        this.dirty = true;
    }

    @Override
    public final Frustum getShape() {
        return this.dimensionBox;
    }

    /**
     * Undoes what the constructor set up: it removes the arrow object and the overlay if present,
     * detaches the transform listener when the component still exists, and unloads both skin
     * textures.
     */
    @Override
    public final void clear() {
        super.clear();
        this.displayObj.remove();
        final OverlayController overlay = this.overlay;
        if (overlay != null) {
            overlay.remove();
        }
        final TransformComponent listenerComponent = (TransformComponent) this.owner.getComponent(ComponentTypes.TRANSFORM);
        if (listenerComponent != null) {
            listenerComponent.removeListener(this);
        }
        final AssetCache skin = SceneRenderer.getSkin();
        skin.unload(DimensionDisplay.flipHorsToutTexture);
        skin.unload(DimensionDisplay.flipNormalTexture);
    }

    /**
     * Works in three passes over pairs of a node path and a box. First, alignBox snaps each box to
     * the world axes. Then, for each of X, Y and Z, every mapped pair that has a linked box is
     * shifted against that box by adjustBox. Finally, the boxes the iterator yields are merged
     * into a fresh Frustum, whose size is returned.
     */
    public final Vector32 computeBoundingBox(final InnerArray array) {
        final Iterator iterator = array.iterator();
        while (iterator.hasNext()) {
            alignBoxOf(this, (Pair2) iterator.next());
        }
        final MappedIterable filtration = new MappedIterable(new FilterPredicate(array), array);
        // The mapped pairs are collected once and reused by all three axis passes.
        final Iterable innerArray = new InnerArray(filtration);
        final Vector32[] array2 = { Vector32.UNIT_X, Vector32.UNIT_Y, Vector32.UNIT_Z };
        final dimensions.KindComparator comparator = new dimensions.KindComparator(10);
        // Axis order is X, then Y, then Z, and each pass works on the boxes as the earlier passes
        // left them.
        for (int i = 0; i < 3; ++i) {
            final Vector32 vector32 = array2[i];
            for (final Object element : innerArray) {
                if (hasLinkOf((Pair2) element)) {
                    adjustBox(vector32, comparator, (Pair2) element);
                }
            }
        }
        final SwitchingFunction switchingFunction = new SwitchingFunction(14);
        final Frustum frustum = new Frustum();
        final Iterator iterator3 = array.iterator();
        // Merges every box the concatenated iterator yields for the pairs; starting from a new
        // Frustum means the result ignores dimensionBox.
        final Iterator filteringIterator = new ConcatIterator(iterator3, switchingFunction, null);
        while (filteringIterator.hasNext()) {
            frustum.mergeWith((Frustum) filteringIterator.next());
        }
        return frustum.getSize();
    }

    private static boolean hasObject(final AccessorySlots accessorySlots) {
        return accessorySlots.scene.model != null;
    }

    public static boolean hasObjectOfNode(final AccessorySlots accessorySlots) {
        return hasObject(accessorySlots);
    }

    /**
     * Per-frame step: it applies a pending refresh, keeps the overlay beside the box on screen,
     * and redraws only when the active style reports that the box or view needs rebuilding.
     */
    @Override
    public final void update(final FovAdjustable updateContext) {
        super.update(updateContext);
        if (this.dirty) {
            this.refreshDisplay();
            this.dirty = false;
        }
        final Frustum box = this.dimensionBox;
        final OverlayController overlay = this.overlay;
        // Overlay placement is skipped entirely while AppHelpers.capturedPoseShown is set.
        if (overlay != null && !app.support.AppHelpers.capturedPoseShown) {
            final float height = app.support.AppHelpers.currentDevice().getHeight();
            final Vector32 center = box.getCenter();
            // The update context must be a CameraWrapper for this projection; any other
            // FovAdjustable fails the cast.
            final CameraWrapper camera = (CameraWrapper) updateContext;
            final Vector32 project = camera.project(center.x, center.y, center.z);
            final float x = project.x;
            final float y = project.y;
            final Vector32 max = box.getMax();
            final Vector32 project2 = camera.project(max.x, max.y, max.z);
            final float x2 = project2.x;
            final float y2 = project2.y;
            // ArSceneController.instanceCount serves as the margin n, which keeps the overlay off
            // the right and top limits given by ShadeColors.neutralShade (width c, height d).
            final int margin = ArSceneController.instanceCount;
            final Rectangle limits = ShadeColors.neutralShade;
            final float c = limits.width;
            final float d = limits.height;
            final OverlayOffset offset = (OverlayOffset) overlay.getComponent(OverlayKeys.KEY);
            // Worked example: with the center projected to x = 100 and the corner to x2 = 200, the
            // overlay x is 200 + 100 × 0.2 = 220, clamped to [0, c − n]. y is pushed the same 20%
            // past the corner, converted through d − (height − y), and clamped to [0, d − n].
            final float n = margin;
            // place the overlay just past the projected box corner, kept inside the screen
            offset.setOffset(Math.max(Math.min(x2 + (x2 - x) * 0.2f, c - n), 0.0f), Math.max(Math.min(d - (height - (y2 + (y2 - y) * 0.2f)), d - n), 0.0f));
        }
        // Uses the same choice of style by mode as drawDimension, so the check and the redraw
        // agree.
        if (((this.mode == ViewMode.DIMENSION) ? this.styles.textFill : this.styles.background).needsRebuild(box, updateContext)) {
            this.drawDimension(updateContext);
        }
    }

    /**
     * Collects the trail for the current box from the style for the mode without touching the
     * render components, unlike drawDimension.
     */
    @Override
    public final InnerArray createDisplayable(final FovAdjustable updateContext) {
        return ((this.mode == ViewMode.DIMENSION) ? this.styles.textFill : this.styles.background).collectTrail(this.dimensionBox, updateContext);
    }

    @Override
    public final CompositeObj getOwner() {
        return this.owner;
    }

    /**
     * Requires an overlay. It advances the view mode, and the overlay then shows overallTexture in
     * OVERALL mode and dimensionTexture otherwise. It also sets dirty, so the next update
     * refreshes the box and redraws with the new mode's style.
     */
    private void onModeChanged(final Void unused) {
        final ViewMode mode = this.mode = this.mode.next();
        final OverlayController overlay = this.overlay;
        final OverlayState state = (OverlayState) overlay.getComponent(OverlayKeys.KEY);
        final TextureSource source = new TextureSource(mode == ViewMode.OVERALL ? overlay.overallTexture : overlay.dimensionTexture);
        // Stores a copy of the new source rather than the temporary object.
        state.source = TextureSource.copyOf(source);
        this.dirty = true;
    }

    public static void onModeChangedOf(final DimensionDisplay display, final Void unused) {
        display.onModeChanged(unused);
    }

    /**
     * Falls back in stages. It returns an empty Frustum when there is no model or the dimension
     * component is missing or disabled, and the component's flooring box when the model's world
     * box is not degenerate. Otherwise it returns a box of the flooring's size placed by the
     * matrix of the first matching object among the links, or an empty Frustum when there is no
     * such object.
     */
    private static Frustum computeBox(final CompositeObj compositeObj) {
        if (compositeObj.model == null) {
            return new Frustum();
        }
        final ComponentBase componentBase = (ComponentBase) compositeObj.model.getComponent(DimensionsComponent.dimensionsComponentId);
        if (componentBase == null || !componentBase.parameters.enabled) {
            return new Frustum();
        }
        final Frustum flooring = componentBase.createFlooring();
        if (!compositeObj.model.getWorldBoundingBox().isDegenerate()) {
            return flooring;
        }
        final MappedIterable mapping = new MappedIterable(new SwitchingFunction(17), compositeObj.links);
        final Pickable pickable = (BasicObj) Queries.first(new SwitchingFunction(18), mapping);
        final Frustum frustum;
        if (pickable != null) {
            // Only the flooring's size is kept; the position and rotation come from the found
            // object's matrix.
            frustum = new Frustum(flooring.getSize());
            frustum.applyMatrix(pickable.getMatrix());
        } else {
            frustum = new Frustum();
        }
        return frustum;
    }

    public static Frustum computeBoxOf(final CompositeObj compositeObj) {
        return computeBox(compositeObj);
    }

    private static Frustum getBox(final Pair2 pair2) {
        return (Frustum) pair2.second;
    }

    public static Frustum getBoxOf(final Pair2 pair2) {
        return getBox(pair2);
    }

    private static NodePath getFirstNode(final Pair2 pair2) {
        return (NodePath) pair2.first;
    }

    public static NodePath getFirstNodeOf(final Pair2 pair2) {
        return getFirstNode(pair2);
    }

    /**
     * Overwrites a copy of the third vector with the first and then takes the dot product with the
     * second, so the result is the dot product of the first two vectors; for example, (1, 2, 3)
     * and (0, 1, 0) give 2.
     */
    private static Float computeLength(final Vector32 vector32, final Vector32 vector33, final Vector32 vector34) {
        final Vector32 copy = vector34.copy();
        copy.set(vector32.x, vector32.y, vector32.z);
        return copy.dot(vector33.x, vector33.y, vector33.z);
    }

    public static Float computeLengthOf(final Vector32 vector32, final Vector32 vector33, final Vector32 vector34) {
        return computeLength(vector32, vector33, vector34);
    }

    /**
     * Snaps nearly axis-aligned box axes to the exact world axes while keeping size and
     * translation. An axis is replaced when the magnitude of its dot product with its world
     * counterpart is above 0.95, that is, within about 18 degrees. This includes an axis pointing
     * the opposite way, which is replaced by the positive world axis.
     */
    private void alignBox(final Pair2 pair2) {
        final Frustum frustum = (Frustum) pair2.second;
        final Vector32 size = frustum.getSize();
        final Vector32 translationCopy = frustum.translation.copy();
        final Vector32 xAxis = frustum.xAxis;
        if (Math.abs(xAxis.copy().dot(Vector32.UNIT_X)) > 0.95) {
            frustum.setFromAxes(size, Vector32.UNIT_X, frustum.yAxis.copy(), frustum.zAxis.copy(), translationCopy);
        }
        final Vector32 zAxis = frustum.zAxis;
        final Vector32 yAxis = frustum.yAxis;
        if (Math.abs(yAxis.copy().dot(Vector32.UNIT_Y)) > 0.95) {
            frustum.setFromAxes(size, xAxis.copy(), Vector32.UNIT_Y, zAxis.copy(), translationCopy);
        }
        if (Math.abs(zAxis.copy().dot(Vector32.UNIT_Z)) > 0.95) {
            frustum.setFromAxes(size, xAxis.copy(), yAxis.copy(), Vector32.UNIT_Z, translationCopy);
        }
    }

    public static void alignBoxOf(final DimensionDisplay display, final Pair2 pair2) {
        display.alignBox(pair2);
    }

    /**
     * Returns the minimum, under the comparator, of innerArray mapped through BinaryOperation with
     * the two vectors; findOffset differs only in the operation's last argument.
     */
    private static Float findDistance(final InnerArray innerArray, final Vector32 vector32, final Comparator comparator, final Vector32 vector33) {
        return (Float) Reductions.min(new MappedIterable(new BinaryOperation(vector33, vector32, 1), innerArray), comparator);
    }

    public static Float findDistanceOf(final InnerArray innerArray, final Vector32 vector32, final Comparator comparator, final Vector32 vector33) {
        return findDistance(innerArray, vector32, comparator, vector33);
    }

    private static Float findOffset(final InnerArray innerArray, final Vector32 vector32, final Comparator comparator, final Vector32 vector33) {
        return (Float) Reductions.min(new MappedIterable(new BinaryOperation(vector33, vector32, 0), innerArray), comparator);
    }

    public static Float findOffsetOf(final InnerArray innerArray, final Vector32 vector32, final Comparator comparator, final Vector32 vector33) {
        return findOffset(innerArray, vector32, comparator, vector33);
    }

    /**
     * Expects pair2.second to be a Pair2 of (box, linked box). Each of the box's 8 corners is
     * mapped through SortedFunction against the linked box's 8 corners along the axis, and the
     * smallest value under the comparator becomes the offset.
     */
    private static void adjustBox(final Vector32 axis, final Comparator comparator, final Pair2 pair2) {
        final Frustum box = (Frustum) ((Pair2) pair2.second).first;
        final InnerArray corners = new InnerArray(8);
        corners.addAll(box.getCorners());
        final InnerArray linkedCorners = new InnerArray(8);
        linkedCorners.addAll(((Frustum) ((Pair2) pair2.second).second).getCorners());
        final SortedFunction projection = new SortedFunction(linkedCorners, axis, comparator, 1);
        final Float offset = (Float) Reductions.min(new MappedIterable(projection, corners), comparator);
        // snap the box against its linked box only for small, meaningful offsets
        if (Math.abs(offset) > 0.01f && offset * offset < 10000.0f) {
            // Reached only for offsets whose magnitude lies between 0.01 and 100 (square below
            // 10000); for example, offset 0.5 on UNIT_X sets the translation to (0.5, 0, 0).
            final Vector32 shift = axis.copy();
            shift.scale(offset);
            box.setTranslation(shift);
        }
    }

    public static void adjustBoxOf(final Vector32 axis, final Comparator comparator, final Pair2 pair2) {
        adjustBox(axis, comparator, pair2);
    }

    private static Frustum getObjectBox(final AccessorySlots accessorySlots) {
        return accessorySlots.scene.model.getWorldBoundingBox();
    }

    public static Frustum getObjectBoxOf(final AccessorySlots accessorySlots) {
        return getObjectBox(accessorySlots);
    }

    /**
     * Computes the same value as computeLength: the dot product of the first two vectors.
     */
    private static Float computeDistance(final Vector32 vector32, final Vector32 vector33, final Vector32 vector34) {
        final Vector32 copy = vector34.copy();
        copy.set(vector32.x, vector32.y, vector32.z);
        return copy.dot(vector33.x, vector33.y, vector33.z);
    }

    public static Float computeDistanceOf(final Vector32 vector32, final Vector32 vector33, final Vector32 vector34) {
        return computeDistance(vector32, vector33, vector34);
    }

    /**
     * Builds (path, (box, ancestorBox)), where ancestorBox comes from the first entry of the
     * iterable matched for the nearest listed ancestor. It is null when no ancestor is listed,
     * which is the case hasLink tests.
     */
    private static Pair2 findNearest(final Traversable iterable, final Pair2 pair2) {
        NodePath nodePath;
        // walk up to the closest ancestor that is part of the list
        for (nodePath = ((NodePath) pair2.first).parent; nodePath != null && !iterable.map(new SwitchingFunction(16)).contains(nodePath); nodePath = nodePath.parent) {}
        final Frustum frustum = (nodePath != null) ? ((Frustum) ((Pair2) iterable.first(new CallbackDispatcher(nodePath, 9))).second) : null;
        return new Pair2(pair2.first, new Pair2(((Frustum) pair2.second), frustum));
    }

    public static Pair2 findNearestOf(final Traversable iterable, final Pair2 pair2) {
        return findNearest(iterable, pair2);
    }

    /**
     * Orders by magnitude, because the squares are compared: −3 sorts after 2 (9 > 4), and −2 ties
     * with 2.
     */
    private static int compareSquared(final Float n, final Float n2) {
        return Float.compare(n * n, n2 * n2);
    }

    public static int compareSquaredOf(final Float n, final Float n2) {
        return compareSquared(n, n2);
    }

    /**
     * Compares the same way as compareSquared, by squared value.
     */
    private static int compareMagnitudes(final Float n, final Float n2) {
        return Float.compare(n * n, n2 * n2);
    }

    public static int compareMagnitudesOf(final Float n, final Float n2) {
        return compareMagnitudes(n, n2);
    }

    public static Pair2 collectChainOf(final DimensionDisplay display, final NodePath nodePath) {
        return display.collectChain(nodePath);
    }
}
