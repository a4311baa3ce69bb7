/*
 * Draws an overlay button from a state it shares with its owner. The size comes from the state's
 * current texture and the position from the state's offset. A new texture or offset takes effect
 * on the next draw and hit test without rebuilding the element.
 */
package overlay;

import app.components.Point2;
import app.components.RenderComponent;
import app.geometry.Vec2;
import app.render.SpriteRenderer;
import rendering.SpriteDrawer;
import texture.OverlayState;
import textures.TextureInfo;

/**
 * The sprite of an overlay button: the state's texture at the state's offset, hit anywhere on it.
 */
public final class OverlayButton extends RenderComponent {
    public final OverlayState state;

    public OverlayButton(final OverlayState state) {
        this.state = state;
    }

    @Override
    public Vec2 getSize() {
        return state.source == null ? new Vec2() : new Vec2(state.source.texture.getWidth(), state.source.texture.getHeight());
    }

    @Override
    public Point2 hitTest(final float x, final float y) {
        final Vec2 size = getSize();
        final Vec2 offset = state.offset;
        // All four edges count as inside, and a hidden button never hits.
        if (visible && x >= offset.x && x <= offset.x + size.x && y >= offset.y && y <= offset.y + size.y) {
            return new Point2(x, y);
        }
        return Point2.NONE;
    }

    @Override
    public void drawBack(final SpriteDrawer renderer) {
    }

    @Override
    public void draw(final SpriteDrawer renderer) {
        if (state.source == null) return;
        final Vec2 size = getSize();
        final SpriteRenderer sprites = (SpriteRenderer) renderer;
        // Resets the tint to opaque white so that a colour left by an earlier draw doesn't tint
        // the texture.
        sprites.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        sprites.drawTexturePatch(new TextureInfo(state.source.texture), state.offset.x, state.offset.y, size.x, size.y);
    }

    @Override
    public void dispose() {
    }
}
