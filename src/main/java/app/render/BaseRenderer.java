/*
 * Base for renderers, holding the RenderableSet that scene draws attach.
 */
package app.render;

import base.AssetDescriptor2;
import app.render3.RenderableSet;

public abstract class BaseRenderer extends AssetDescriptor2 {
    public RenderableSet config;

    public BaseRenderer(Object obj) {
        super(obj);
    }
}
