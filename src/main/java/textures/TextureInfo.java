package textures;

import app.geometry.Vec2;

import assets.AssetDependency;

/**
 * A region of a texture asset: where it starts in the texture and its size, in pixels (the whole
 * texture by default).
 */
public final class TextureInfo {
    public final AssetDependency asset;
    public final Vec2 offset = new Vec2(0f, 0f);
    public final Vec2 size;
    /** The part of the texture shown, in texture coordinates (TexturedQuadModelBuilder). */
    public final Vec2 uvStart = new Vec2(0f, 0f);
    public final Vec2 uvEnd = new Vec2(1f, 1f);

    public TextureInfo(AssetDependency asset) {
        this.asset = asset;
        this.size = new Vec2(asset.getWidth(), asset.getHeight());
    }

    /** Repeats the texture scaleU x scaleV times over the quad, shifted by the offsets. */
    public void setUvTransform(float scaleU, float scaleV, float offsetU, float offsetV) {
        this.uvStart.set(offsetU, offsetV);
        this.uvEnd.set(offsetU + scaleU, offsetV + scaleV);
    }
}
