/*
 * Draws scene model instances through a FilteredModelBatch, routing each ShaderType either to a
 * fixed shader or to the batch's ShaderResolver. It also exposes depth, culling, stencil and
 * colour-mask switches for the passes. Before each draw it replaces the instance's userData with a
 * SceneState holding the stencil request and the RenderableSet stored by beginScene. Two maps hold
 * parallel routes, one for single draws and one for draws that pass an InnerArray along. The call
 * order is beginScene or beginCamera, then draws, then endScene.
 */
package app.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.utils.DefaultRenderableSorter;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;

import java.util.EnumMap;

import app.render2.OutlineShader;
import app.render2.StencilObjectShader;
import app.render2.MultiModeShader;
import app.scene3d.ModelRenderable;
import app.render3.RenderableSet;
import app.lighting.LightSource;
import pipeline.SceneDrawer;
import shader.ShaderType;
import shader.StencilInfo;
import camera.FovAdjustable;
import app.mesh.MeshBuffer;
import app.geometry.Color2;
import collection.InnerArray;
import errors.TypeMismatchException;

public final class SceneRenderer extends BaseRenderer implements SceneDrawer {
    public final OutlineShader backgroundBatch;
    public final StencilObjectShader selectionBatch;
    public final MultiModeShader overlayBatch;
    /**
     * Built with ShaderResolver, which picks shaders for the scene route.
     */
    public final FilteredModelBatch sceneRenderer;
    /**
     * Both maps hold the same keys and indices. renderWithShader casts values to RouteTarget and
     * the batch method to RouteEntry, so each map must keep its class.
     */
    public final EnumMap<ShaderType, BaseShaderProvider2> shaderMap;
    public final EnumMap<ShaderType, RouteEntryBase> stencilMap;

    public SceneRenderer(RenderContext renderContext) {
        super(renderContext);
        this.backgroundBatch = new OutlineShader();
        this.selectionBatch = new StencilObjectShader();
        this.overlayBatch = new MultiModeShader(0);
        this.shaderMap = new EnumMap<>(ShaderType.class);
        this.stencilMap = new EnumMap<>(ShaderType.class);

        this.sceneRenderer = new FilteredModelBatch(renderContext, new ShaderResolver(), new DefaultRenderableSorter());

        ShaderType sceneKey = ShaderType.SCENE_SHADER;
        // Scene
        ShaderType selectionKey = ShaderType.SELECTION_SHADER;
        // Selection
        ShaderType overlayKey = ShaderType.OVERLAY_SHADER;
        // Overlay
        ShaderType gradientKey = ShaderType.GRADIANT_SHADER;
        // Gradient

        this.shaderMap.put(sceneKey, new RouteTarget(this.sceneRenderer, 3));
        // Route indices: 0 draws with OutlineShader, 1 with StencilObjectShader, 2 with the
        // multi-mode shader, and 3 lets the batch resolve the shader. For example, OVERLAY_SHADER
        // maps to 1, the StencilObjectShader.
        this.shaderMap.put(selectionKey, new RouteTarget(this, 0));
        this.shaderMap.put(overlayKey, new RouteTarget(this, 1));
        this.shaderMap.put(gradientKey, new RouteTarget(this, 2));


        this.stencilMap.put(sceneKey, new RouteEntry(this.sceneRenderer, 3));
        this.stencilMap.put(selectionKey, new RouteEntry(this, 0));
        this.stencilMap.put(overlayKey, new RouteEntry(this, 1));
        this.stencilMap.put(gradientKey, new RouteEntry(this, 2));
    }

    public final void renderWithShader(MeshBuffer renderableAsset, ShaderType shaderType, StencilInfo stencilRequest) {
        if (!(renderableAsset instanceof ModelRenderable)) {
            throw new TypeMismatchException(SceneRenderer.class, ModelRenderable.class);
        }

        ModelRenderable sceneRenderable = (ModelRenderable) renderableAsset;
        // A new SceneState is made per draw. Its config is null if beginScene has not run since
        // construction.
        SceneState iRenderableObj = new SceneState(stencilRequest, this.config);
        sceneRenderable.instance.userData = iRenderableObj;

        // A type with no route returns null, and the index read throws NullPointerException.
        BaseShaderProvider2 baseShaderProvider = this.shaderMap.get(shaderType);
        int index = ((RouteTarget) baseShaderProvider).index;
        ModelInstance instance = sceneRenderable.instance;
        Object target = ((RouteTarget) baseShaderProvider).target;

        switch (index) {
            case 0:
                SceneRenderer sceneRenderer = (SceneRenderer) target;
                OutlineShader outlineShader = sceneRenderer.backgroundBatch;
                sceneRenderer.sceneRenderer.render(instance, outlineShader);
                break;
            case 1:
                SceneRenderer sceneRenderer2 = (SceneRenderer) target;
                StencilObjectShader stencilObjectShader = sceneRenderer2.selectionBatch;
                sceneRenderer2.sceneRenderer.render(instance, stencilObjectShader);
                break;
            case 2:
                SceneRenderer sceneRenderer3 = (SceneRenderer) target;
                MultiModeShader multiModeShader = sceneRenderer3.overlayBatch;
                sceneRenderer3.sceneRenderer.render(instance, multiModeShader);
                break;
            default:
                // For the scene route the target is the batch itself, drawn without an explicit
                // shader.
                FilteredModelBatch filteredModelBatch = (FilteredModelBatch) target;
                filteredModelBatch.render(instance);
                break;
        }
    }

    /**
     * Follows the same routing as renderWithShader but passes bVar to the batch.
     */
    public final void renderWithShaderBatch(MeshBuffer renderableAsset, ShaderType shaderType, StencilInfo stencilRequest, InnerArray bVar) {
        if (!(renderableAsset instanceof ModelRenderable)) {
            throw new TypeMismatchException(SceneRenderer.class, ModelRenderable.class);
        }

        ModelRenderable sceneRenderable = (ModelRenderable) renderableAsset;
        SceneState iRenderableObj = new SceneState(stencilRequest, this.config);
        sceneRenderable.instance.userData = iRenderableObj;

        RouteEntryBase routeEntryBase = this.stencilMap.get(shaderType);
        int index = ((RouteEntry) routeEntryBase).index;
        ModelInstance instance = sceneRenderable.instance;
        Object target = ((RouteEntry) routeEntryBase).target;

        switch (index) {
            case 0:
                SceneRenderer sceneRenderer = (SceneRenderer) target;
                OutlineShader outlineShader = sceneRenderer.backgroundBatch;
                sceneRenderer.sceneRenderer.renderProvider(instance, outlineShader, bVar);
                break;
            case 1:
                SceneRenderer sceneRenderer2 = (SceneRenderer) target;
                StencilObjectShader stencilObjectShader = sceneRenderer2.selectionBatch;
                sceneRenderer2.sceneRenderer.renderProvider(instance, stencilObjectShader, bVar);
                break;
            case 2:
                SceneRenderer sceneRenderer3 = (SceneRenderer) target;
                MultiModeShader multiModeShader = sceneRenderer3.overlayBatch;
                sceneRenderer3.sceneRenderer.renderProvider(instance, multiModeShader, bVar);
                break;
            default:
                FilteredModelBatch filteredModelBatch = (FilteredModelBatch) target;
                filteredModelBatch.renderInstance(instance, bVar);
                break;
        }
    }

    public void render2(MeshBuffer renderableAsset, Object obj) {
        // obj must be a StencilInfo, and its type selects the route.
        StencilInfo stencilRequest = (StencilInfo) obj;
        renderWithShader(renderableAsset, stencilRequest.type, stencilRequest);
    }

    public final void beginScene(FovAdjustable canvasController, LightSource iLightingState) {
        if (!(iLightingState instanceof RenderableSet)) {
            throw new TypeMismatchException(SceneRenderer.class, RenderableSet.class);
        }

        // The set is kept for every draw until the next beginScene call.
        this.config = (RenderableSet) iLightingState;
        RenderContext context = (RenderContext) this.context;
        context.begin();
        // canvasController is cast without a check, so a non-CameraWrapper throws
        // ClassCastException.
        CameraWrapper cameraWrapper = (CameraWrapper) canvasController;
        Camera ciCamera = cameraWrapper.camera;
        FilteredModelBatch filteredModelBatch = this.sceneRenderer;
        filteredModelBatch.begin(ciCamera);
    }

    /**
     * Unlike beginScene, this leaves config unchanged, so draws reuse the last stored set.
     */
    public final void beginCamera(FovAdjustable iCameraWrapper) {
        if (!(iCameraWrapper instanceof CameraWrapper)) {
            throw new TypeMismatchException(SceneRenderer.class, CameraWrapper.class);
        }

        RenderContext context = (RenderContext) this.context;
        context.begin();
        CameraWrapper cameraWrapper = (CameraWrapper) iCameraWrapper;
        FilteredModelBatch filteredModelBatch = this.sceneRenderer;
        filteredModelBatch.begin(cameraWrapper.camera);
    }

    public void clearBuffers(Color2 color) {
        // Alpha is always cleared to 0, whatever the colour holds.
        Gdx.gl.glClearColor(color.red, color.green, color.blue, 0.0f);
        // The stencil write mask is opened first because glClear only touches writable stencil
        // bits.
        Gdx.gl.glStencilMask(255);
        // The stencil buffer is cleared to 1.
        Gdx.gl.glClearStencil(1);
        Gdx.gl.glClear(17664);
    }

    public void disableCulling() {
        RenderContext context = (RenderContext) this.context;
        // A face of 0 makes RenderContext turn culling off.
        context.setCullFace(0);
    }

    public void disableDepthTest() {
        RenderContext context = (RenderContext) this.context;
        context.setDepthTest(0);
    }

    public void disableDepthWrite() { Gdx.gl.glDepthMask(false); }

    public void disableStencil() { Gdx.gl.glDisable(2960);      }

    public void enableCulling() {
        RenderContext context = (RenderContext) this.context;
        context.setCullFace(1029);
    }

    public void enableDepthTest() {
        RenderContext context = (RenderContext) this.context;
        context.setDepthTest(515);
    }

    public void enableDepthWrite() {
        Gdx.gl.glDepthMask(true);
    }

    public void enableStencil() {
        Gdx.gl.glEnable(2960);
        // Sets the stencil operations and opens all eight mask bits for writing.
        Gdx.gl.glStencilOp(7680, 7680, 7681);
        Gdx.gl.glStencilMask(255);
    }

    public final void endScene() {
        FilteredModelBatch filteredModelBatch = this.sceneRenderer;
        // The batch ends before the context so its queued draws flush under the active state.
        filteredModelBatch.end();
        RenderContext context = (RenderContext) this.context;
        context.end();
    }

    public void setColorMask(boolean z, boolean z2, boolean z3, boolean z4) {
        Gdx.gl20.glColorMask(z, z2, z3, z4);
    }

    /**
     * The comparison function is fixed. i is the reference and i2 the mask, as in
     * setStencilFunc(1, 255).
     */
    public void setStencilFunc(int i, int i2) { Gdx.gl.glStencilFunc(519, i, i2); }
}
