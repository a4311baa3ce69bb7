/*
 * Draws camera-feed backgrounds, point clouds and occlusion masks for model instances through one
 * ModelBatch, choosing a shader per ShaderType. The constructor builds the passes and a mask
 * shader, then maps each ShaderType to a ShaderEntry whose index render switches on. For the
 * frame-based indices, render first loads the per-frame data carried by the ShaderBinding into the
 * chosen shader. Calls go beginCamera, then render calls, then endPass. resize must run before any
 * index 2, 3 or 4 draw, because those three shaders stay null until it does.
 */
package app.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.EnumMap;

import app.shader.TextureShader;
import app.shader.YuvI420Shader;
import app.shader.Nv12Shader;
import app.shader.RgbaSpriteShader;
import app.render2.TextureMaskShader;
import app.render2.MultiModeShader;
import app.scene2.SceneRenderer;
import app.scene3d.ModelRenderable;
import pipeline.BackgroundDrawer;
import shader.ShaderType;
import shader.ShaderBinding;
import tracking.PlanesBuffer;
import tracking.RawFrame;
import points.PointContext;
import textures.TextureHandle;
import app.mesh.MeshBuffer;
import errors.TypeMismatchException;
import camera.FovAdjustable;

public final class BackgroundRenderer extends BaseRenderer implements BackgroundDrawer {
    public final TextureShader backgroundPass;
    public final MultiModeShader stagePass;
    public final MultiModeShader overlayPass;
    /**
     * Each value is a ShaderEntry pointing back to this renderer, and render casts to ShaderEntry,
     * so other entry classes would fail there.
     */
    public final EnumMap<ShaderType, ShaderEntryBase> shaderMap;
    public final ModelBatch modelBatch;
    /**
     * Null until resize runs, and replaced on every later resize.
     */
    public YuvI420Shader yuvShader;
    public Nv12Shader nv12Shader;
    public RgbaSpriteShader rgbaShader;
    public final TextureMaskShader quadShader;

    public BackgroundRenderer(RenderContext renderContext) {
        super(renderContext);
        this.backgroundPass = new TextureShader();
        this.stagePass = new MultiModeShader(1);
        this.overlayPass = new MultiModeShader(2);
        this.shaderMap = new EnumMap<>(ShaderType.class);
        TextureMaskShader textureMaskShader = new TextureMaskShader();
        // The vertex stage passes positions through with no matrix, so the mesh must already be in
        // clip space. The fragment stage discards texels whose red channel is above 0.5 and writes
        // opaque white elsewhere. For example, red 0.8 is discarded and red 0.3 becomes white.
        textureMaskShader.program = new ShaderProgram("#ifdef GL_ES                                                                       \nprecision highp float;                                                             \n#endif                                                                             \nattribute vec4 a_position;                                                         \nattribute vec2 a_texCoord0;                                                        \nvarying vec2 v_texCoords;                                                          \nvoid main() {                                                                      \n    v_texCoords = a_texCoord0;                                                     \n    gl_Position = a_position;                                        \n}                                                                                  \n", "#ifdef GL_ES                                                                       \nprecision highp float;                                                             \n#endif                                                                             \nvarying vec2 v_texCoords;                                                          \nuniform sampler2D u_texture;                                                       \nvoid main() {                                                                      \n        vec3 color = texture2D(u_texture, v_texCoords).rgb;                        \n        if (color.x > 0.5)                                                         \n            discard;                                                               \n        else                                                                       \n            gl_FragColor = vec4(1.0, 1.0, 1.0, 1.0);                               \n}                                                                                  \n");
        // A compile failure throws with the GL log, so construction fails rather than keeping an
        // unusable program.
        if (!textureMaskShader.program.isCompiled()) {
            throw new GdxRuntimeException(textureMaskShader.program.getLog());
        }
        this.quadShader = textureMaskShader;
        // Every render call below passes its shader explicitly, and this provider never builds
        // one.
        this.modelBatch = new ModelBatch(renderContext, new NullShaderProvider());
        // Indices 0 to 5 are the explicit cases in render, and index 6 falls to the default
        // branch.
        this.shaderMap.put(ShaderType.BACKGROUND3D_SHADER, new ShaderEntry(this, 0));
        this.shaderMap.put(ShaderType.BACKGROUNDAR_SHADER, new ShaderEntry(this, 1));
        this.shaderMap.put(ShaderType.BACKGROUNDNV12_SHADER, new ShaderEntry(this, 2));
        this.shaderMap.put(ShaderType.BACKGROUNDYV12_SHADER, new ShaderEntry(this, 3));
        this.shaderMap.put(ShaderType.BACKGROUND_RGBA_SHADER, new ShaderEntry(this, 4));
        this.shaderMap.put(ShaderType.BACKGROUNDPOINTCLOUD_SHADER, new ShaderEntry(this, 5));
        this.shaderMap.put(ShaderType.OCCLUSION_SHADER, new ShaderEntry(this, 6));
    }

    public void render(MeshBuffer renderableAsset, Object obj) {
        // obj must be a ShaderBinding, or the cast throws ClassCastException.
        ShaderBinding renderInfo = (ShaderBinding) obj;
        if (!(renderableAsset instanceof ModelRenderable)) {
            throw new TypeMismatchException(BackgroundRenderer.class, ModelRenderable.class);
        }
        // A key with no entry returns null, so the index read below throws NullPointerException.
        ShaderEntry shaderEntry = (ShaderEntry) this.shaderMap.get(renderInfo.key);
        ModelRenderable modelRenderable = (ModelRenderable) renderableAsset;
        ModelInstance instance = modelRenderable.instance;
        int index = shaderEntry.shaderIndex;
        BackgroundRenderer renderer = shaderEntry.renderer;
        switch (index) {
            case 0:
                BackgroundRenderer backgroundRenderer = renderer;
                backgroundRenderer.modelBatch.render(instance, backgroundRenderer.stagePass);
                return;
            case 1:
                BackgroundRenderer backgroundRenderer2 = renderer;
                backgroundRenderer2.modelBatch.render(instance, backgroundRenderer2.backgroundPass);
                return;
            case 2:
                BackgroundRenderer backgroundRenderer3 = renderer;
                YuvI420Shader yuvI420Shader = backgroundRenderer3.yuvShader;
                // The planes are stored on the shader before render so this draw sees the current
                // frame.
                yuvI420Shader.frame = (PlanesBuffer) renderInfo.data;
                backgroundRenderer3.modelBatch.render(instance, yuvI420Shader);
                return;
            case 3:
                BackgroundRenderer backgroundRenderer4 = renderer;
                Nv12Shader nv12Shader = backgroundRenderer4.nv12Shader;
                nv12Shader.frame = (PlanesBuffer) renderInfo.data;
                backgroundRenderer4.modelBatch.render(instance, nv12Shader);
                return;
            case 4:
                BackgroundRenderer backgroundRenderer5 = renderer;
                RgbaSpriteShader rgbaSpriteShader = backgroundRenderer5.rgbaShader;
                RawFrame rawFrame = (RawFrame) renderInfo.data;
                // These getClass calls throw NullPointerException if the shader or frame is null,
                // before any texture work.
                rgbaSpriteShader.getClass();
                rawFrame.getClass();
                rgbaSpriteShader.frame = rawFrame;
                // The texture is rebuilt only when the frame size changes. For example, a 640x480
                // texture and a 1280x720 frame dispose the old texture and create a 1280x720
                // RGBA8888 one, while a same-size frame reuses it.
                if (rgbaSpriteShader.texture.getWidth() != rawFrame.width || rgbaSpriteShader.texture.getHeight() != rawFrame.height) {
                    rgbaSpriteShader.texture.dispose();
                    if (SceneRenderer.getInstance().loaded) {
                        rgbaSpriteShader.texture = new Texture(rawFrame.width, rawFrame.height, Pixmap.Format.RGBA8888);
                    } else {
                        rgbaSpriteShader.texture = new Texture(rawFrame.width, rawFrame.height, Pixmap.Format.RGBA8888);
                    }
                    rgbaSpriteShader.sprite = new Sprite(rgbaSpriteShader.texture);
                    // The rebuilt sprite is flipped vertically, not horizontally.
                    rgbaSpriteShader.sprite.setFlip(false, true);
                }
                backgroundRenderer5.modelBatch.render(instance, backgroundRenderer5.rgbaShader);
                return;
            case 5:
                BackgroundRenderer backgroundRenderer6 = renderer;
                // The ShaderBinding itself must be a PointContext, and so must the overlay pass
                // context; the transform is copied into it, not shared.
                PointContext pointContext = (PointContext) renderInfo;
                MultiModeShader multiModeShader = backgroundRenderer6.overlayPass;
                ((PointContext) multiModeShader.context).transform.set(pointContext.transform);
                ((PointContext) multiModeShader.context).pointSize = pointContext.pointSize;
                backgroundRenderer6.modelBatch.render(instance, backgroundRenderer6.overlayPass);
                return;
            default:
                BackgroundRenderer backgroundRenderer7 = renderer;
                // Index 6 needs data that is a TextureHandle. A null texture is still assigned to
                // the shader but skips the filter call.
                Texture texture = (Texture) ((TextureHandle) renderInfo.data).texture;
                TextureMaskShader textureMaskShader = backgroundRenderer7.quadShader;
                textureMaskShader.texture = texture;
                if (texture != null) {
                    // Linear filtering is applied to both minification and magnification.
                    Texture.TextureFilter textureFilter = Texture.TextureFilter.Linear;
                    texture.setFilter(textureFilter, textureFilter);
                }
                backgroundRenderer7.modelBatch.render(instance, backgroundRenderer7.quadShader);
                return;
        }
    }

    /**
     * Only a CameraWrapper is accepted. The context begins before the batch, and endPass undoes
     * them in reverse.
     */
    public final void beginCamera(FovAdjustable iCameraWrapper) {
        if (!(iCameraWrapper instanceof CameraWrapper)) {
            throw new TypeMismatchException(BackgroundRenderer.class, CameraWrapper.class);
        }
        CameraWrapper cameraWrapper = (CameraWrapper) iCameraWrapper;
        RenderContext context = (RenderContext) this.context;
        context.begin();
        this.modelBatch.begin(cameraWrapper.camera);
    }

    public void disableDepthTest() {
        RenderContext context = (RenderContext) this.context;
        // In RenderContext a depth function of 0 turns depth testing off.
        context.setDepthTest(0);
    }

    /**
     * Goes straight to GL rather than through RenderContext.
     */
    public void disableDepthWrite() { Gdx.gl.glDepthMask(false); }

    public void enableDepthTest() {
        RenderContext context = (RenderContext) this.context;
        // Any nonzero function turns depth testing on with that comparison.
        context.setDepthTest(515);
    }

    public void enableDepthWrite() { Gdx.gl.glDepthMask(true);    }

    public final void resize(int i, int i2) {
        // Replaces all three frame shaders, passing the same size values to each constructor.
        this.yuvShader = new YuvI420Shader(i, i2);
        this.nv12Shader = new Nv12Shader(i, i2);
        this.rgbaShader = new RgbaSpriteShader(i, i2);
    }

    public final void endPass() {
        RenderContext context = (RenderContext) this.context;
        // The batch ends first so its queued draws flush while the context state is still active.
        this.modelBatch.end();
        context.end();
    }
}
