/*
 * Provides the base for sprite point markers. It registers the "ConfigVeldeTo" type with a
 * VeldeToFactory once, at class initialisation. Each instance wraps its sprite in a TextureInfo,
 * keeps the constructor's baseSize as alpha, and sets its radius to half the sprite width plus the
 * device density. setPosition stores the sprite's top-left corner. getSize and hitTest both use
 * radius around the inherited anchor.
 */
package veldeto;

import app.components.Point2;
import app.components.RenderComponent;
import app.geometry.Vec2;
import app.poi.PoiStyle;
import assets.AssetDependency;
import textures.TextureInfo;

/**
 * Base for point markers drawn from a sprite; handles position, size and hit testing.
 */
public abstract class VeldeTo extends RenderComponent {
    public static final long typeId = RenderComponent.register("ConfigVeldeTo", new VeldeToFactory(null));

    public static long getTypeId() {
        return typeId;
    }

    public final Vec2 position = new Vec2();
    /**
     * The density is read from the current device once per instance and then serves as both the
     * radius padding and the ring width.
     */
    public final float densityScale = app.support.AppHelpers.currentDevice().getDensityBucket().density;
    public final TextureInfo sprite;
    public float alpha;
    public final PoiStyle config;
    public float radius;

    public VeldeTo(AssetDependency sprite, PoiStyle config, float baseSize) {
        this.sprite = new TextureInfo(sprite);
        // baseSize is stored as alpha, so a value of 0 hides the marker through isVisible and
        // disables hits.
        this.alpha = baseSize;
        this.config = config;
        this.radius = sprite.getWidth() / 2f + this.densityScale;
    }

    @Override
    public final boolean isVisible() {
        return this.visible && this.alpha > 0f;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Example: a 24×24 sprite placed at (100, 50) stores position (88, 38), centring the
        // sprite on the point.
        float nx = x - this.sprite.size.x / 2f;
        float ny = y - this.sprite.size.y / 2f;
        this.position.x = nx;
        this.position.y = ny;
    }

    @Override
    public final Vec2 getSize() {
        float r = this.radius;
        // Both components are the radius, not the diameter.
        return new Vec2(r, r);
    }

    @Override
    public final Point2 hitTest(float x, float y) {
        Vec2 anchor = this.anchor;
        float dx = anchor.x - x;
        float dy = anchor.y - y;
        // The touch area is half again the drawn radius. Example: radius 10 gives 15, and an
        // offset of (9, 12) hits because 81 + 144 = 225 ≤ 225.
        float hitRadius = this.radius * 1.5f;
        if (this.alpha > 0.001f && dy * dy + dx * dx <= hitRadius * hitRadius) {
            // The returned point is the query coordinates, not the anchor. An alpha at or below
            // 0.001 never hits, even though isVisible accepts any positive alpha.
            return new Point2(x, y);
        }
        return Point2.NONE;
    }

    @Override
    public final void dispose() {
    }
}
