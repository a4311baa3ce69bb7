package overlay;

import app.components.ComponentCache;
import app.components.ComponentUpdateSystem;
import app.geometry.Vec2;
import app.render.SpriteRenderer;
import assets.AssetDependency;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import drawing.DrawingComponent;
import images.ImageLoader;
import rendering.SpriteDrawer;

/**
 * An image drawn over the scene at a screen position, at the size of its texture. The texture is
 * loaded through the entity's asset cache when the image is built.
 */
public final class OverlayImage extends DrawingComponent {
    public final AssetDependency texture;
    public final Object layout;
    private final Vec2 position = new Vec2();

    public OverlayImage(final ComponentContainer2 holder, final ImageLoader key) {
        final ComponentCache cache = holder.requireComponent(ComponentUpdateSystem.TYPE_ID);
        this.texture = cache.getOrCreate(AssetDependency.class, key.descriptor);
        this.layout = key.layout;
    }

    public Vec2 getSize() {
        return new Vec2(texture.getWidth(), texture.getHeight());
    }

    public void setPosition(final float x, final float y) {
        position.x = x;
        position.y = y;
    }

    /** The image is drawn inside the sprite batch only. */
    @Override
    public void draw(final SpriteDrawer renderer) {
    }

    @Override
    public void drawBatched(final SpriteDrawer renderer) {
        if (!visible) return;
        ((SpriteRenderer) renderer).drawTexture(texture, position.x, position.y, texture.getWidth(), texture.getHeight());
    }

    @Override
    public void dispose() {
        visible = false;
    }
}
