/*
 * Draws a point marker in two passes. drawBack draws a circle of the full radius at the anchor
 * after setting the front colour, then a smaller circle after setting the back colour. draw then
 * renders the sprite at the stored top-left position after setting the front colour. Alpha is
 * applied to every setColor call. The colour is reset to opaque white at the end of draw.
 */
package veldeto;

import app.geometry.Color2;
import app.geometry.Vec2;
import app.poi.PoiStyle;
import rendering.SpriteDrawer;
import app.render.SpriteRenderer;
import assets.AssetDependency;
import textures.TextureInfo;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Draws a point as two nested circles (front colour, then back colour) with the sprite
 * tinted in the front colour on top.
 */
public final class CirclePoint extends VeldeTo {
    public CirclePoint(AssetDependency sprite, PoiStyle config, float baseSize) {
        super(sprite, config, baseSize);
    }

    @Override
    public final void drawBack(SpriteDrawer renderer) {
        Color2 frontColor = this.config.front;
        float fr = frontColor.red;
        float fg = frontColor.green;
        float fb = frontColor.blue;
        float opacity = this.alpha;
        SpriteRenderer sprites = (SpriteRenderer)renderer;
        // The colour uses the front RGB with this marker's alpha, which VeldeTo takes from its
        // constructor argument baseSize.
        sprites.setColor(fr, fg, fb, opacity);
        Vec2 anchor = this.anchor;
        float cx = anchor.x;
        float cy = anchor.y;
        float radius = this.radius;
        ShapeRenderer shapes = sprites.shapeRenderer;
        shapes.circle(cx, cy, radius);
        Color2 backColor = this.config.back;
        float br = backColor.red;
        float bg = backColor.green;
        float bb = backColor.blue;
        sprites.setColor(br, bg, bb, this.alpha);
        cx = anchor.x;
        cy = anchor.y;
        // The inner circle is smaller by densityScale, so a front-coloured ring of that width can
        // show around it. Example: radius 18 and density 2 give an inner radius of 16.
        radius = this.radius - this.densityScale;
        shapes.circle(cx, cy, radius);
    }

    @Override
    public final void draw(SpriteDrawer renderer) {
        Color2 frontColor = this.config.front;
        float fr = frontColor.red;
        float fg = frontColor.green;
        float fb = frontColor.blue;
        float opacity = this.alpha;
        SpriteRenderer sprites = (SpriteRenderer)renderer;
        sprites.setColor(fr, fg, fb, opacity);
        float x = this.position.x;
        float y = this.position.y;
        TextureInfo spriteInfo = this.sprite;
        float w = spriteInfo.size.x;
        float h = spriteInfo.size.y;
        // The sprite is drawn at its own size from position, which setPosition has already offset
        // by half that size to centre it.
        sprites.drawTexturePatch(spriteInfo, x, y, w, h);
        // Resetting to opaque white keeps this tint from carrying into later draws on the shared
        // renderer.
        sprites.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
