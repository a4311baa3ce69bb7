/*
 * Base for groups of screen-space labels placed against a dimension display. Subclasses set the
 * axis texts and place the labels from a camera and a display. The bounding box and world hull are
 * fixed to freshly constructed default instances on every call, and tween values come through
 * TweenTarget.
 */
package labels;

import app.dimension.AbstractDimensionDisplay;
import app.dimension2.SwitchingFunction;
import app.scene7.ModelRenderSystem;
import app.tween.TweenTarget;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.ComposedObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.util.Iterator;

import camera.FovAdjustable;
import frustum.Frustum;
import frustum.Ordering;

public abstract class AbstractLabelsObj extends ComposedObj implements TweenTarget {
    public AbstractLabelsObj() {
        super(null);
        // This runs before any subclass constructor body, so only children present now are
        // visited. TextLabelObj children created later add the ModelRenderSystem key in their own
        // constructor.
        Iterator<SimpleObj> it = filter(new SwitchingFunction(25)).iterator();
        while (it.hasNext()) {
            ComponentManager.addComponentsTo(it.next(), new ComponentKey(ModelRenderSystem.TYPE_ID));
        }
    }

    // filter predicate: keeps only the simple objects
    public static boolean matchesSimpleObject(BasicObj basicObj) {
        return isSimpleObject(basicObj);
    }

    private static boolean isSimpleObject(BasicObj basicObj) {
        // instanceof is false for null, so a null object never matches.
        return basicObj instanceof SimpleObj;
    }

    @Override
    public final Frustum getObjectBoundingBox() {
        return new Frustum();
    }

    @Override
    public final Ordering getWorldHull() {
        return new Ordering();
    }

    public abstract void setAxisLabels(String str, String str2, String str3, String str4);

    public abstract void placeLabels(FovAdjustable camera, AbstractDimensionDisplay abstractDimensionDisplay);
}
