/*
 * Creates a point marker from VeldeToData. It loads the style's default texture through the
 * container's ComponentCache. It builds a CirclePoint from that texture when the style has no
 * custom texture, and otherwise a TexturedPoint from the custom texture. Either marker is
 * positioned from the data before being returned.
 */
package veldeto;

import app.descriptors.Descriptor;
import app.components.ComponentCache;
import app.components.ComponentUpdateSystem;
import app.components.RenderComponent;
import app.components.RenderData;
import app.components.RenderFactory;
import app.geometry.Vec2;
import app.poi.PoiStyle;
import assets.AssetDependency;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;

/**
 * Builds a CirclePoint, or a TexturedPoint when the style has a custom texture.
 */
public final class VeldeToFactory implements RenderFactory {
    public VeldeToFactory(DefaultConstructorMarker marker) {
    }

    @Override
    public RenderComponent create(ComponentContainer2 container, RenderData data) {
        VeldeToData renderData = (VeldeToData)data;
        ComponentCache cache = (ComponentCache)container.getComponent(ComponentUpdateSystem.TYPE_ID);
        // The default sprite is loaded in both branches, because a TexturedPoint takes its width
        // and height from it.
        AssetDependency defaultSprite = (AssetDependency)cache.getOrCreate(AssetDependency.class, renderData.pointConfig.defaultTexture);
        PoiStyle config = renderData.pointConfig;
        Descriptor customTexture = config.customTexture;
        VeldeTo veldeTo;
        if (customTexture == null) {
            veldeTo = new CirclePoint(defaultSprite, config, renderData.scale);
        } else {
            AssetDependency customSprite = (AssetDependency)cache.getOrCreate(AssetDependency.class, customTexture);
            // The custom sprite is drawn but sized to the default sprite, so both marker kinds
            // share one footprint.
            veldeTo = new TexturedPoint(customSprite, renderData.pointConfig, renderData.scale, defaultSprite.getWidth(), defaultSprite.getHeight());
        }
        Vec2 position = renderData.position;
        float x = position.x;
        float y = position.y;
        // Positioning happens after construction, so TexturedPoint's override can centre with its
        // width and height, which are set only after the base constructor.
        veldeTo.setPosition(x, y);
        return veldeTo;
    }
}
