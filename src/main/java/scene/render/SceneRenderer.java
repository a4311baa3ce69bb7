/*
 * Engine that owns the scene's two drawers and a default light environment, and builds a
 * Representation3D for each component key it receives. The constructor registers two UpdateTask
 * instances: the BEGIN_UPDATE task clears the buffers and the UPDATE task advances animations.
 * execute then draws the visible components once dirty. disposeAll releases the GPU objects held
 * by both drawers and by the shared default reflection texture.
 */
package scene.render;

import app.assets2.AssetCache;
import app.components.ComponentUpdateSystem;
import app.descriptors.TypedDescriptor;
import app.geometry2.Matrix42;
import app.lighting.LightSource;
import app.material2.TextureUsageAttribute;
import app.poi.ComponentFactory2;
import app.render.BackgroundRenderer;
import app.render.selection.SelectionStyles;
import app.render.shader.LightSettings;
import app.scene3d.ModelRenderable;
import app.shader.Nv12Shader;
import app.shader.RgbaSpriteShader;
import app.shader.YuvI420Shader;
import camera.FovAdjustable;
import color.ClearColor;
import app.geometry.Color2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentCreationException;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.ParentEngine;
import events.FrameEvent;
import app.assets.api.AssetLoadException;
import pipeline.BackgroundDrawer;
import pipeline.SceneDrawer;
import shader.ShaderType;
import shader.StencilInfo;
import transform.TransformComponent;
import transform.TransformSystem;

public final class SceneRenderer extends ParentEngine {

  /**
   * Computed once at class load; applyShaders clears with this color at the start of each update.
   */
  public static final Color2 shaderProvider = ClearColor.DEFAULT.toColor();

  public static final TypedDescriptor defaultEnvironment =
      new TypedDescriptor(
          "3d/textures/filteredTexture/garage-studio-env.env", null, null, LightSource.class, true);

  /**
   * Registers the factory associated to this engine to the ComponentManager.
   */
  public static final int renderKey = ComponentManager.registerFactory(new ComponentFactory2(9));

  /**
   * Shared by every component in the alpha-only selection pass, instead of each component's own
   * shaderDescription.
   */
  public static final StencilInfo selectionShader = new StencilInfo(ShaderType.SELECTION_SHADER);

  /**
   * The constructor looks up ComponentUpdateSystem directly, so that engine must already exist
   * when this one is built.
   */
  public static final int[] renderRequirements =
      new int[] {TransformSystem.TYPE_ID, ComponentUpdateSystem.TYPE_ID};

  public static byte releaseResources =
      (byte) 1;

  /**
   * Field initializers run before the constructor body, so both drawers are fetched before the
   * constructor dereferences them; execute and disposeAll cast them to concrete renderer classes.
   */
  public final SceneDrawer environmentCache =
      (SceneDrawer) app.support.AppHelpers.gameService(SceneDrawer.class);

  public final BackgroundDrawer environmentTexture =
      (BackgroundDrawer) app.support.AppHelpers.gameService(BackgroundDrawer.class);

  /**
   * Passed to beginScene on every dirty frame as the lighting environment.
   */
  public final LightSource environment;

  /** Instantiates the environment. */
  public SceneRenderer() {
    final ComponentUpdateSystem handler =
        (ComponentUpdateSystem) ComponentManager.findEngine(ComponentUpdateSystem.TYPE_ID);
    final AssetCache assetCache = handler.meshUpdater;
    // Dereferences the drawer so that a missing service fails here with a NullPointerException
    // instead of later during rendering.
    this.environmentCache.getClass();
    // The default reflection is static and created only when null, so several renderers share one
    // texture; disposeAll resets it to null so the next construction recreates it.
    if (LightSettings.defaultReflection == null) {
      LightSettings.defaultReflection =
          new TextureUsageAttribute(
              TextureAttribute.Reflection,
              new Texture(Gdx.files.internal("3d/textures/defaultReflection.jpg")));
    }
    this.environmentTexture.getClass();
    // Mode 0 clears the buffers through flushShaders. Mode 1, like any other nonzero mode,
    // advances animations.
    FrameEvent.BEGIN_UPDATE.register(new UpdateTask(this, 0));
    FrameEvent.UPDATE.register(new UpdateTask(this, (int) 1));
    try {
      // A failed load is wrapped in UniformKey, so the renderer is never built without an
      // environment.
      this.environment = (LightSource) assetCache.load(defaultEnvironment);
    } catch (AssetLoadException exception) {
      throw new UniformKey(
          "An error occured during the default environment loading:", exception);
    }
  }

  @Override
  public final void disposeAll() {
    // The parent's cleanup runs first, then this engine releases each pass, batch and shader of
    // both drawers.
    super.disposeAll();
    final BackgroundRenderer backgroundRendererA = (BackgroundRenderer) this.environmentTexture;
    backgroundRendererA.modelBatch.dispose();
    backgroundRendererA.backgroundPass.dispose();
    backgroundRendererA.stagePass.dispose();
    backgroundRendererA.overlayPass.dispose();
    backgroundRendererA.quadShader.dispose();

    // These three shaders may be absent, so each is disposed only when non-null.
    final YuvI420Shader shadowMaterial = backgroundRendererA.yuvShader;
    if (shadowMaterial != null) {
      shadowMaterial.dispose();
    }
    final Nv12Shader shadowPass = backgroundRendererA.nv12Shader;
    if (shadowPass != null) {
      shadowPass.dispose();
    }
    final RgbaSpriteShader spritesBatch = backgroundRendererA.rgbaShader;
    if (spritesBatch != null) {
      spritesBatch.dispose();
    }
    final app.render.SceneRenderer backgroundRendererB = (app.render.SceneRenderer) this.environmentCache;
    backgroundRendererB.sceneRenderer.dispose();
    backgroundRendererB.backgroundBatch.dispose();
    backgroundRendererB.overlayBatch.dispose();
    // Disposes the shared texture and clears the static reference, which affects every other
    // renderer still using it.
    final TextureAttribute environmentReflection = LightSettings.defaultReflection;
    if (environmentReflection != null) {
      ((Texture)
              (environmentReflection.textureDescription.texture))
          .dispose();
      LightSettings.defaultReflection = null;
    }
  }

  @Override
  public final int[] getDependencies() {
    return SceneRenderer.renderRequirements;
  }

  @Override
  public final int getEngineId() {
    return SceneRenderer.renderKey;
  }

  @Override
  public Component buildComponent(
      final ComponentContainer2 sceneComponents, final ComponentKey asset) {
    // The key must be a SceneModifierFactory; its create2 supplies the descriptor, and
    // Representation3D rejects any descriptor whose type is not MeshSource.
    final SceneModifierFactory factory = (SceneModifierFactory) asset;
    try {
      final Representation3D representation =
          new Representation3D(sceneComponents, factory.create2(sceneComponents));
      final TransformComponent transform =
          (TransformComponent) sceneComponents.getComponent(TransformSystem.TYPE_ID);
      // Without a transform component, the representation is never registered as a listener and
      // keeps the renderable's own transform.
      if (transform != null) {
        transform.addListener(representation);
        final Matrix42 localTransform = transform.world;
        // Applies the current world matrix once now; later changes reach the representation
        // through its onUpdate, which sets the matrix again.
        representation.renderable.setTransform(localTransform);
      }
      return representation;
    } catch (AssetLoadException exception) {
      // Only AssetLoadException is wrapped here, naming this engine and the component class that
      // failed.
      throw new ComponentCreationException(
          SceneRenderer.class, Representation3D.class, exception);
    }
  }

  /**
   * Each component is cast to Representation3D and its controller advanced by the frame delta;
   * models without a controller are skipped.
   */
  private void advanceAnimations() {
    for (final Object element : this.components) {
      final ModelRenderable parent = (ModelRenderable) ((Representation3D) element).renderable;
      final AnimationController animationController = parent.animationPlayer.controller;
      if (animationController != null) {
        parent.animationPlayer.controller.update(Gdx.graphics.getDeltaTime());
      }
    }
  }

  @Override
  public final void execute(final FovAdjustable fovAdjustable, final boolean modelDirty) {
    // Nothing is drawn unless the model is flagged dirty.
    if (modelDirty) {
      // render meshes with their own shaders
      final app.render.SceneRenderer backgroundRenderer = (app.render.SceneRenderer) this.environmentCache;
      backgroundRenderer.beginScene(fovAdjustable, this.environment);
      backgroundRenderer.enableDepthTest();
      backgroundRenderer.enableCulling();
      backgroundRenderer.enableStencil();
      // Each visible component is drawn with its own shader description while depth test, culling
      // and stencil are on; the three are turned off after endScene.
      for (final Object parent : this.components) {
        final Representation3D renderable3D = (Representation3D) parent;
        if (renderable3D.visible) {
          final StencilInfo shaderDesc = renderable3D.shaderDescription;
          backgroundRenderer.render2(renderable3D.renderable, shaderDesc);
        }
      }
      backgroundRenderer.endScene();
      backgroundRenderer.disableDepthTest();
      backgroundRenderer.disableCulling();
      backgroundRenderer.disableStencil();
      // The second pass writes only alpha, with culling and stencil re-enabled but no depth test,
      // and redraws just the visible SCENE_SHADER components with the shared selection shader.
      if (app.support.AppHelpers.capturedPoseShown) {
        backgroundRenderer.beginCamera(fovAdjustable);
        backgroundRenderer.setColorMask(false, false, false, true);
        backgroundRenderer.enableCulling();
        backgroundRenderer.enableStencil();
        // Both style flags are cleared for this pass; afterwards GROUP_3 is set back to true while
        // GROUP_2 stays false.
        SelectionStyles.GROUP_2_STYLE.styleValue = (Boolean) false;
        SelectionStyles.GROUP_3_STYLE.styleValue = (Boolean) false;
        for (final Object parent : this.components) {
          final Representation3D representation = (Representation3D) parent;
          if (representation.visible
              && representation.shaderDescription.type == ShaderType.SCENE_SHADER) {
            // render meshes with the selection shader
            backgroundRenderer.render2(
                representation.renderable, SceneRenderer.selectionShader);
          }
        }

        backgroundRenderer.endScene();
        SelectionStyles.GROUP_3_STYLE.styleValue = (Boolean) true;
        // The full color mask and a disabled stencil are restored; culling stays enabled after
        // this pass.
        backgroundRenderer.setColorMask(true, true, true, true);
        backgroundRenderer.disableStencil();
      }
    }
  }

  /**
   * Static bridges let UpdateTask reach the private per-frame methods.
   */
  public static void updateAnimations(final SceneRenderer renderer) {
    renderer.advanceAnimations();
  }

  public static void flushShaders(final SceneRenderer renderer) {
    renderer.applyShaders();
  }

  private void applyShaders() {
    final Color2 shaderProvider = SceneRenderer.shaderProvider;
    final app.render.SceneRenderer backgroundRenderer =
        (app.render.SceneRenderer) this.environmentCache;
    // Clears the drawer's buffers with the fixed class-level color.
    backgroundRenderer.clearBuffers(shaderProvider);
  }

  /**
   * Used by RenderableComponent to share this renderer's drawers.
   */
  public static BackgroundDrawer getCacheA(final SceneRenderer renderer) {
    return renderer.environmentTexture;
  }

  public static SceneDrawer getCacheB(final SceneRenderer renderer) {
    return renderer.environmentCache;
  }
}
