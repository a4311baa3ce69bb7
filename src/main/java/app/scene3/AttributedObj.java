/*
 * Pushes values into the shader attributes of the object's Representation3D, which is looked up
 * under SceneRenderer.renderKey, for objects that implement Shadable. Each method does nothing
 * when the object has no such representation. Subclasses such as PanelObj can decide whether to
 * call through.
 */
package app.scene3;

import material.types.Key;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Shadable;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import functional.IteratorWrapper;
import rendering.base.UsageProperty;
import scene.render.Representation3D;
import scene.render.SceneRenderer;

public abstract class AttributedObj extends SimpleObj implements Shadable {
    @Override
    public void createAttribute(Key key, Object obj) {
        // The representation is fetched again on every call, so one attached after construction is
        // still found.
        Representation3D representation = (Representation3D) this.getComponent(SceneRenderer.renderKey);
        if (representation != null) {
            // The iterator must be an IteratorWrapper, or the cast throws ClassCastException. The
            // loop tests the wrapper's inner iterator but advances through the wrapper itself.
            IteratorWrapper it = (IteratorWrapper) representation.getAttributeNames().iterator();
            while (true) {
                if (!it.inner.hasNext()) {
                    break;
                }
                // Every attribute name gets the same value under the given key. A null property
                // here throws NullPointerException.
                UsageProperty n = representation.getAttribute((String) it.next(), key);
                n.setValue(obj);
            }
        }
    }

    @Override
    public void updateAttribute(String name, Key key, Object obj) {
        Representation3D representation = (Representation3D) this.getComponent(SceneRenderer.renderKey);
        if (representation != null) {
            UsageProperty texture = representation.getAttribute(name, key);
            // Only this method skips a missing attribute; both createAttribute variants call
            // setValue without a check.
            if (texture != null) {
                texture.setValue(obj);
            }
        }
    }

    @Override
    public void createAttribute(String name, Key key, Object obj) {
        Representation3D representation = (Representation3D) this.getComponent(SceneRenderer.renderKey);
        if (representation != null) {
            UsageProperty n = representation.getAttribute(name, key);
            n.setValue(obj);
        }
    }

    public AttributedObj(BasicObj parent) {
        super(parent);
    }
}
