/*
 * Draws a custom sprite stretched to a fixed width and height, with no back layer. The radius and
 * centring come from those dimensions instead of the sprite's own size. VeldeToFactory passes the
 * default sprite's width and height, so custom textures take the default marker's footprint.
 */
package veldeto;

import app.poi.PoiStyle;
import rendering.SpriteDrawer;
import app.render.SpriteRenderer;
import assets.AssetDependency;
import textures.TextureInfo;

/**
 * Draws the custom sprite at a fixed width and height.
 */
public final class TexturedPoint extends VeldeTo {
    public final float width;
    public final float height;

    public TexturedPoint(AssetDependency sprite, PoiStyle config, float baseSize, float width, float height) {
        super(sprite, config, baseSize);
        // This replaces the radius the base constructor took from the custom sprite, so hit
        // testing and getSize follow the drawn width. Example: width 32 and density 2 give radius
        // 18.
        this.radius = width / 2f + this.densityScale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void drawBack(SpriteDrawer renderer) {
    }

    @Override
    public final void draw(SpriteDrawer renderer) {
        float opacity = this.alpha;
        SpriteRenderer sprites = (SpriteRenderer)renderer;
        // White with alpha leaves the texture's colours untinted; only its opacity follows alpha.
        sprites.setColor(1.0f, 1.0f, 1.0f, opacity);
        TextureInfo spriteInfo = this.sprite;
        float x = this.position.x;
        float y = this.position.y;
        float w = this.width;
        float h = this.height;
        // The texture is scaled to width × height regardless of its own size.
        sprites.drawTexturePatch(spriteInfo, x, y, w, h);
    }

    @Override
    public final void setPosition(float x, float y) {
        // The base call first centres by the sprite's own size; the next lines overwrite position
        // to centre the width × height box instead. Example: x 100 and width 32 give x 84.
        super.setPosition(x, y);
        float nx = x - this.width / 2f;
        float ny = y - this.height / 2f;
        this.position.x = nx;
        this.position.y = ny;
    }
}
