/*
 * Draws filled shapes and textures in 2D over an orthographic projection sized to the device
 * screen. beginPass starts the shape renderer and the render context, and it switches the shapes
 * to a ZoomCamera's matrices when one is given. endPass ends both in the same order. Colour and
 * state setters act on the shared context or GL directly.
 */
package app.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;

import app.core2.DeviceInfo2;
import camera.FovAdjustable;
import rendering.SpriteDrawer;
import assets.AssetDependency;
import textures.TextureInfo;
import textures.TextureHandle;
import errors.TypeMismatchException;
import base.AssetDescriptor2;

public final class SpriteRenderer extends AssetDescriptor2 implements SpriteDrawer {
    public final ShapeRenderer shapeRenderer;
    public final Matrix4 projectionMatrix;
    public final com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch;

    public SpriteRenderer(RenderContext context) {
        super(context);
        this.shapeRenderer = new ShapeRenderer();
        this.projectionMatrix = new Matrix4();
        this.spriteBatch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        DeviceInfo2 deviceInfo = app.support.AppHelpers.currentDevice();
        // The float sizes are truncated to int, so 1079.6 becomes 1079.
        int viewportWidth = (int) deviceInfo.getWidth();
        int viewportHeight = (int) deviceInfo.getHeight();
        // The origin is at the bottom-left, with one unit per pixel.
        this.projectionMatrix.setToOrtho2D(0.0f, 0.0f, (float) viewportWidth, (float) viewportHeight);
        this.shapeRenderer.setProjectionMatrix(this.projectionMatrix);
        this.spriteBatch.setProjectionMatrix(this.projectionMatrix);
    }

    public final void beginPass(FovAdjustable fovAdjustable) {
        // Shape drawing starts in filled mode before the context begins.
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        RenderContext context = (RenderContext) this.context;
        context.begin();
        // Only the shape renderer takes the ZoomCamera matrices; the sprite batch keeps the screen
        // projection.
        if (fovAdjustable instanceof ZoomCamera) {
            CameraWrapper zoomCamera = (ZoomCamera) fovAdjustable;
            this.shapeRenderer.setProjectionMatrix(((OrthographicCamera) zoomCamera.camera).projection);
            this.shapeRenderer.setTransformMatrix(((OrthographicCamera) zoomCamera.camera).view);
        }
    }

    public void disableDepthTest() {
        RenderContext context = (RenderContext) this.context;
        context.setDepthTest(0);
    }

    public void disableDepthWrite() { Gdx.gl.glDepthMask(false); }

    public final void drawTexture(AssetDependency assetDependency, float f, float f2, float f3, float f4) {
        // The exact-class check rejects subclasses of TextureHandle as well as other types.
        if (assetDependency.getClass() != TextureHandle.class) {
            throw new TypeMismatchException(SpriteRenderer.class, TextureHandle.class);
        }

        TextureHandle textureDependency = (TextureHandle) assetDependency;
        Texture texture = (Texture) textureDependency.texture;
        this.spriteBatch.draw(texture, f, f2, f3, f4);
    }

    public final void drawTexturePatch(TextureInfo textureRequirement, float f, float f2, float f3, float f4) {
        if (textureRequirement.asset.getClass() != TextureHandle.class) {
            throw new TypeMismatchException(SpriteRenderer.class, TextureHandle.class);
        }

        TextureHandle textureDependency = (TextureHandle) textureRequirement.asset;
        Texture texture = (Texture) textureDependency.texture;
        com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch = this.spriteBatch;
        float f5 = textureRequirement.offset.x;
        float f6 = textureRequirement.offset.y;
        float f7 = textureRequirement.size.x;
        float f8 = textureRequirement.size.y;
        // The float overload reads offset and size as the u, v, u2 and v2 texture coordinates.
        spriteBatch.draw(texture, f, f2, f3, f4, f5, f6, f7, f8);
    }

    public final void enableBlending() {
        RenderContext context = (RenderContext) this.context;
        // Turns blending on with a fixed source and destination factor pair.
        context.setBlending(true, 770, 771);
    }

    public void enableDepthTest() {
        RenderContext context = (RenderContext) this.context;
        context.setDepthTest(515);
    }

    public void enableDepthWrite() { Gdx.gl.glDepthMask(true);     }

    public final void endPass() {
        // Ending flushes the queued shapes before the context ends.
        this.shapeRenderer.end();
        RenderContext context = (RenderContext) this.context;
        context.end();
    }

    public final void setColor(float f, float f2, float f3, float f4) {
        this.shapeRenderer.setColor(f, f2, f3, f4);
        // The tint applies to shapes and sprites drawn afterwards.
        this.spriteBatch.setColor(f, f2, f3, f4);
    }

    public void setColorMask(boolean z, boolean z2, boolean z3, boolean z4) {
        Gdx.gl20.glColorMask(z, z2, z3, z4);
    }
}
