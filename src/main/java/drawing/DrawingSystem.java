package drawing;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;
import images.ImageLoader;
import overlay.OverlayImage;
import rendering.SpriteDrawer;

/**
 * The engine of the entities' 2D drawings: asked with an ImageLoader key it builds the entity's
 * image (OverlayImage); ModelRenderSystem draws them through this engine's 2D renderer.
 */
public final class DrawingSystem extends Engine {
    public static final int TYPE_ID = ComponentManager.registerFactory(manager -> new DrawingSystem());
    public static final int[] DEPENDENCIES = new int[0];
    /** The 2D renderer the drawings are drawn with (the running GameApp's SpriteDrawer). */
    public final SpriteDrawer renderer = (SpriteDrawer) app.support.AppHelpers.gameService(SpriteDrawer.class);

    @Override
    public int[] getDependencies() {
        return DEPENDENCIES;
    }

    @Override
    public int getEngineId() {
        return TYPE_ID;
    }

    /** Keys other than ImageLoader carry nothing to draw. */
    @Override
    public Component buildComponent(final ComponentContainer2 holder, final ComponentKey key) {
        if (!(key instanceof ImageLoader)) return null;
        return new OverlayImage(holder, (ImageLoader) key);
    }
}
