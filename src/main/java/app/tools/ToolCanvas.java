package app.tools;

import app.support.MergedListHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ShortArray;

import app.canvas.ShapeStyle;
import app.geometry.Vec2;
import app.render.PixelBuffer;
import app.svg2.CanvasController;

import java.util.List;

/**
 * The path being edited, drawn over the picture in the colours and sizes of its style: its edges
 * and its points, laid over the actor's bounds (the picture as shown). The path itself is in
 * picture units (the view state's view size), y going down from the picture's top.
 */
public class ToolCanvas extends Actor {
    public final CanvasController controller;
    public final ViewState state;
    public ShapeStyle style;

    public ToolCanvas(final CanvasController controller, final ViewState state) {
        this.controller = controller;
        this.state = state;
    }

    /** The path or the view changed: asks for a new frame. */
    public static void onVoidUpdate(final ToolCanvas canvas, final Void unused) {
        if (Gdx.graphics != null) Gdx.graphics.requestRendering();
    }

    private List<Vec2> points() {
        return (List<Vec2>) ((MergedListHolder) this.controller.path).heldItems;
    }

    private float scaleX() {
        return this.state.viewSize.x > 0f ? getWidth() / this.state.viewSize.x : 1f;
    }

    private float scaleY() {
        return this.state.viewSize.y > 0f ? getHeight() / this.state.viewSize.y : 1f;
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        final ShapeStyle style = this.style;
        final List<Vec2> points = points();
        if (style == null || points.isEmpty()) return;
        if (style.renderer == null) style.renderer = new ShapeRenderer();
        final ShapeRenderer renderer = style.renderer;
        batch.end();
        renderer.setProjectionMatrix(batch.getProjectionMatrix());
        renderer.setTransformMatrix(batch.getTransformMatrix());
        final float sx = scaleX(), sy = scaleY();
        // The picture's rows go down from its top, the stage's y up.
        final float top = getY() + getHeight();
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(style.primaryColor);
        // Edges between consecutive points, closed once the path has three points or more.
        final int edges = points.size() > 2 ? points.size() : points.size() - 1;
        for (int i = 0; i < edges; i++) {
            final Vec2 a = points.get(i);
            final Vec2 b = points.get((i + 1) % points.size());
            renderer.rectLine(getX() + a.x * sx, top - a.y * sy, getX() + b.x * sx, top - b.y * sy, style.smallSize);
        }
        for (int i = 0; i < points.size(); i++) {
            final Vec2 p = points.get(i);
            // The first point, where the path closes, stands out in the accent colour.
            renderer.setColor(i == 0 ? style.accentColor : style.secondaryColor);
            renderer.circle(getX() + p.x * sx, top - p.y * sy, style.largeSize);
        }
        renderer.end();
        batch.begin();
    }

    /**
     * Draws the path into a picture of the view size (the actor's size when none is set): the
     * inside of the closed path in white on a transparent ground, and its points as well when
     * asked. Its rows go up, as pixels read back from GL (the picture's last row first), which is how
     * the picture is written out (ArModeConfiguration.saveImage).
     */
    public PixelBuffer capture(final boolean withPoints) {
        final int width = Math.max(1, (int) (this.state.viewSize.x > 0f ? this.state.viewSize.x : getWidth()));
        final int height = Math.max(1, (int) (this.state.viewSize.y > 0f ? this.state.viewSize.y : getHeight()));
        final PixelBuffer buffer = new PixelBuffer(width, height, Pixmap.Format.RGBA8888);
        final Pixmap pixmap = buffer.pixmap;
        pixmap.setColor(0f, 0f, 0f, 0f);
        pixmap.fill();
        final List<Vec2> points = points();
        pixmap.setColor(Color.WHITE);
        if (points.size() > 2) {
            final float[] vertices = new float[points.size() * 2];
            for (int i = 0; i < points.size(); i++) {
                vertices[i * 2] = points.get(i).x;
                vertices[i * 2 + 1] = height - 1 - points.get(i).y;
            }
            final ShortArray triangles = new EarClippingTriangulator().computeTriangles(vertices);
            for (int i = 0; i + 2 < triangles.size; i += 3) {
                final int a = triangles.get(i) * 2, b = triangles.get(i + 1) * 2, c = triangles.get(i + 2) * 2;
                pixmap.fillTriangle((int) vertices[a], (int) vertices[a + 1], (int) vertices[b], (int) vertices[b + 1],
                        (int) vertices[c], (int) vertices[c + 1]);
            }
        }
        if (withPoints && this.style != null) {
            for (final Vec2 p : points) pixmap.fillCircle((int) p.x, (int) (height - 1 - p.y), (int) this.style.largeSize);
        }
        return buffer;
    }
}
