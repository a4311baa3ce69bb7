/*
 * Measures either the whole owner assembly or one selected sub-object. A change to an object under
 * the owner's root either selects that object, highlighting its Shadable parts, or clears the
 * selection. refreshDisplay fits the box to the selection's links when there is one and to the
 * owner's links otherwise. It then scales the size by the owner's unit factor and reports it with
 * the unit symbol.
 */
package app.dimension2;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Shadable;

import camera.FovAdjustable;
import app.geometry2.Matrix42;
import app.render.selection.SelectionGroup;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import app.scene7.TextStyle;
import collection.InnerArray;
import collection.InnerArrayIterator;
import dimensions.DimensionsComponent;
import frustum.Frustum;
import app.geometry.Vector32;
import iteration.Traversable;
import iteration.Queries;
import transform.ComponentTypes;
import transform.TransformComponent;
import measure.ComponentBase;
import measure.LengthUnit;
import tree.NodePath;

import java.util.Map;
import java.util.Set;

public class ObjectDimensionDisplay extends DimensionDisplay {
    /**
     * Null means the whole owner is measured; otherwise it is the sub-object whose parts are
     * highlighted in SELECTION_GROUP_1.
     */
    public CompositeObj selectedOwner;
    
    public ObjectDimensionDisplay(final TextStyle textStyle, final CompositeObj compositeObj, final FovAdjustable updateContext) {
        super(textStyle, compositeObj, updateContext);
    }
    
    /**
     * Ignores furniture events whose root is not this owner.
     */
    @Override
    public final void applyEvent(final LinkedFurniture linkedFurniture) {
        if (this.getOwner() != null && linkedFurniture.getRootParent() == this.getOwner()) {
            this.onObjectChanged(this.getOwner());
        }
    }
    
    @Override
    public final void setProperties(final Map map) {
        // Stops at the first key under this owner, so a single refresh covers every matching key.
        for (final CompositeObj compositeObj : (Set<CompositeObj>) map.keySet()) {
            if (compositeObj.getRootParent() == this.getOwner()) {
                this.onObjectChanged(this.getOwner());
                break;
            }
        }
    }
    
    /**
     * Acts only on active-placement objects that are the owner or share its root. If the object
     * already lies within the current selection, or any of its collected parts matches
     * SwitchingFunction(22), the selection is cleared. Otherwise getSelfIfModel becomes the
     * selection: the box is refreshed, the owner's group-1 highlight is cleared, and every
     * Shadable part of the new selection is highlighted.
     */
    @Override
    public void onObjectChanged(final CompositeObj compositeObj) {
        if (compositeObj != null && (this.getOwner() == compositeObj || this.getOwner().sharesRootWith(compositeObj)) && compositeObj.getPlacementState().active) {
            final InnerArray innerArray = new InnerArray();
            boolean contains = false;
            if (this.selectedOwner != null) {
                this.selectedOwner.collectAll(innerArray);
                contains = innerArray.contains(compositeObj);
            }
            final InnerArray collectAll = new InnerArray();
            compositeObj.collectAll(collectAll);
            final boolean b = Queries.any(collectAll, new SwitchingFunction(22));
            final CompositeObj owner = this.getOwner();
            if (!contains && !b) {
                // Emptied so the list collects only the new selection's parts.
                innerArray.clear();
                this.selectedOwner = compositeObj.getSelfIfModel();
                this.refreshDisplay();
                owner.deselect(SelectionGroup.SELECTION_GROUP_1);
                this.selectedOwner.collectAll(innerArray);
                final InnerArrayIterator iterator = innerArray.iterator();
                while (iterator.hasNext()) {
                    final BasicObj basicObj = (BasicObj) iterator.next();
                    if (basicObj instanceof Shadable) {
                        basicObj.select(SelectionGroup.SELECTION_GROUP_1);
                    }
                }
                return;
            }
            this.selectedOwner = null;
            this.refreshDisplay();
            owner.deselect(SelectionGroup.SELECTION_GROUP_1);
        }
    }
    
    /**
     * Uses only the rotation of the measured object's world transform, with translation zeroed,
     * because updateBox takes the position from the owner.
     */
    @Override
    public final void refreshDisplay() {
        Matrix42 matrix42;
        Traversable components;
        if (this.selectedOwner != null) {
            matrix42 = ((TransformComponent) this.selectedOwner.getComponent(ComponentTypes.TRANSFORM)).world.copy();
            matrix42.setTranslation(0.0f, 0.0f, 0.0f);
            components = NodePath.ofRoot(this.selectedOwner.links);
        }
        else {
            matrix42 = ((TransformComponent) this.getOwner().getComponent(ComponentTypes.TRANSFORM)).world.copy();
            matrix42.setTranslation(0.0f, 0.0f, 0.0f);
            components = this.getOwner().links;
        }
        this.updateBox(components, matrix42);
        this.drawDimension(this.updateContext);
        if (this.getOwner() != null) {
            // The owner model must carry a DimensionsComponent. For example, a box 1200 wide with
            // a conversionFromMm of 0.1 is reported as 120.
            final LengthUnit unit = ((ComponentBase) this.getOwner().model.getComponent(DimensionsComponent.dimensionsComponentId)).parameters.unit;
            // Scales a copy, leaving the size returned by getShape untouched.
            final Vector32 copy = this.getShape().getSize().copy();
            copy.scale(unit.conversionFromMm);
            this.updateDimensions(copy, unit.symbol);
        }
    }
    
    /**
     * True when there is no external model box or when that box is degenerate.
     */
    private static boolean hasEmptyExternalBox(final BasicObj basicObj) {
        final Frustum externalModelBB = basicObj.getExternalModelBB();
        return externalModelBB == null || externalModelBB.isDegenerate();
    }

    public static boolean isExternalModelEmpty(final BasicObj basicObj) {
        return hasEmptyExternalBox(basicObj);
    }
}
