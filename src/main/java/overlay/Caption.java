package overlay;

import app.components.Point2;
import app.components.RenderComponent;
import app.geometry.Vec2;
import app.render.SpriteRenderer;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import java.util.List;
import rendering.SpriteDrawer;

/**
 * The caption drawn at the bottom of a captured scene: a white band (shape pass) holding its lines
 * of text, one under the other (sprite pass). It cannot be hit.
 */
public final class Caption extends RenderComponent {
    public static final long typeId = RenderComponent.register("Caption", (container, data) -> ((CaptionComponent) data).caption);

    /** One line of text in its font. */
    public static final class Line {
        public final CaptionFont font;
        public final String text;

        public Line(final CaptionFont font, final String text) {
            this.font = font;
            this.text = text;
        }
    }

    public final List<Line> lines;
    public final int margin;

    public Caption(final List<Line> lines, final int margin) {
        this.lines = lines;
        this.margin = margin;
    }

    /** The band's size: the screen's width, and the height of the lines with the margins. */
    @Override
    public Vec2 getSize() {
        float height = margin;
        for (final Line line : lines) height += line.font.size + margin;
        return new Vec2(app.support.AppHelpers.currentDevice().getWidth(), height);
    }

    @Override
    public Point2 hitTest(final float x, final float y) {
        return Point2.NONE;
    }

    @Override
    public void drawBack(final SpriteDrawer renderer) {
        if (!visible || lines.isEmpty()) return;
        final SpriteRenderer sprites = (SpriteRenderer) renderer;
        final Vec2 size = getSize();
        sprites.setColor(1f, 1f, 1f, 0.85f);
        sprites.shapeRenderer.rect(anchor.x, anchor.y, size.x, size.y);
    }

    @Override
    public void draw(final SpriteDrawer renderer) {
        if (!visible) return;
        final SpriteRenderer sprites = (SpriteRenderer) renderer;
        float y = anchor.y + getSize().y - margin;
        for (final Line line : lines) {
            final BitmapFont font = line.font.get().font;
            font.draw(sprites.spriteBatch, line.text, anchor.x + margin, y);
            y -= line.font.size + margin;
        }
    }

    @Override
    public void dispose() {
        visible = false;
    }
}
