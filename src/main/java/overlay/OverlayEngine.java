package overlay;

import app.components.RenderComponent;
import app.components.RenderData;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;
import rendering.SpriteDrawer;

/**
 * The engine of the 2D overlay elements (RenderComponent): asked with a RenderData key, it builds
 * the element through the factory registered for the key's type and attaches it in an
 * OverlayComponent.
 */
public final class OverlayEngine extends Engine {
    public static final int TYPE_ID = ComponentManager.registerFactory(manager -> new OverlayEngine());
    public static final int[] DEPENDENCIES = new int[0];
    /** The 2D renderer the elements draw through (the same service the scene renderers use). */
    public final SpriteDrawer renderer = (SpriteDrawer) app.support.AppHelpers.gameService(SpriteDrawer.class);

    @Override
    public int[] getDependencies() {
        return DEPENDENCIES;
    }

    @Override
    public int getEngineId() {
        return TYPE_ID;
    }

    /**
     * Draws the visible elements over the scene, every shape pass and then every sprite pass; with
     * updateOnly nothing is drawn.
     */
    public void render(final camera.FovAdjustable camera, final boolean updateOnly) {
        if (updateOnly) return;
        // Shapes are drawn inside the 2D renderer's pass and sprites inside its batch, as
        // ModelRenderSystem draws the drawings.
        final app.render.SpriteRenderer spriteRenderer = (app.render.SpriteRenderer) renderer;
        spriteRenderer.beginPass(camera);
        spriteRenderer.enableBlending();
        for (final Object component : components) {
            final OverlayComponent overlay = (OverlayComponent) component;
            if (overlay.element.isVisible()) overlay.element.drawBack(renderer);
        }
        spriteRenderer.endPass();
        spriteRenderer.spriteBatch.begin();
        for (final Object component : components) {
            final OverlayComponent overlay = (OverlayComponent) component;
            if (overlay.element.isVisible()) overlay.element.draw(renderer);
        }
        spriteRenderer.spriteBatch.end();
    }

    /** Keys other than RenderData carry no element to build. */
    @Override
    public Component buildComponent(final ComponentContainer2 container, final ComponentKey key) {
        if (!(key instanceof RenderData)) return null;
        final RenderData data = (RenderData) key;
        return new OverlayComponent(RenderComponent.factoryOf(data.typeId).create(container, data));
    }
}
