/*
 * Shows a background quad sized from the AR session's image dimensions, with its long side along y
 * in portrait and along x otherwise. attach builds the quad and keeps it in entity, detach and
 * release remove it, and refresh rebuilds it. drawBackground renders the quad with the shared AR
 * background shader in its own pass, with depth writes off. The session passed in must be an
 * ArCoreManager, since attach casts it.
 */
package app.background;

import app.descriptors.CountingDescriptor;
import app.garrenex.ProviderSwitch;
import app.render.BackgroundRenderer;

import augmented.reality.ArCoreManager;

import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import display.DisplayState;

import definitions.TexturedDefinition;

import naming.NameGenerator;

import scene.render.Representation3D;
import scene.render.SceneRenderer;

import scene2.CameraOrientationAdjuster;
import scene2.SceneCameraBase;

import pipeline.BackgroundDrawer;
import shader.ShaderBinding;
import shader.ShaderType;

import tracking.ArSession;

import app.geometry.Vec2;

import app.geometry.Vector32;

public final class BackgroundArView extends CameraOrientationAdjuster {

  /**
   * Static, so every instance renders through this same binding.
   */
  public static final ShaderBinding SHADER = new ShaderBinding(ShaderType.BACKGROUNDAR_SHADER);
  public final ArSession source;
  /**
   * Null while detached. attach builds a quad only when this is null, so calling attach again does
   * nothing.
   */
  public ComponentHolder entity;

  public BackgroundArView(final ArSession source) {
    this.source = source;
  }

  /**
   * Builds an unlit quad centred on the origin, width by height, with V flipped so the −y edge
   * samples v = 1. The renderable is hidden in the scene, and drawBackground draws it directly.
   */
  public static ComponentHolder createQuad(float width, float height) {
    final TexturedDefinition source = new TexturedDefinition();
    source.lit = false;

    source.positions[0] = new Vector32(-width / 2f, -height / 2f, 0);
    source.positions[1] = new Vector32(width / 2f, -height / 2f, 0);
    source.positions[2] = new Vector32(width / 2f, height / 2f, 0);
    source.positions[3] = new Vector32(-width / 2f, height / 2f, 0);

    source.uvs[0] = new Vec2(0, 1f);
    source.uvs[1] = new Vec2(1f, 1f);
    source.uvs[2] = new Vec2(1f, 0);
    source.uvs[3] = new Vec2(0, 0);

    source.textureInfo = null;

    source.normal.set(0, 0, 1);
    source.color.set(1, 1, 1, 1);
    final CountingDescriptor descriptor = new CountingDescriptor(NameGenerator.generate("Background3D"), source);
    final ProviderSwitch modelSwitch = new ProviderSwitch(descriptor, 1);
    final ComponentHolder playerEntity = ComponentManager.createContainer(modelSwitch);
    ((Representation3D) playerEntity.getComponent(SceneRenderer.renderKey)).visible = false;

    return playerEntity;
  }

  @Override
  public final void release() {
    if (entity != null) {
      ComponentManager.removeAllEngines(entity);
      entity = null;
    }
  }

  @Override
  public final void detach() {
    if (entity != null) {
      ComponentManager.removeAllEngines(entity);
      entity = null;
    }
  }

  @Override
  public final void attach() {
    final ArCoreManager session = (ArCoreManager) source;
    // With a 1920x1080 image, width is 1080 and height is 1920. Portrait then gives a quad 1080
    // wide and 1920 tall, and landscape swaps this to 1920 by 1080.
    final int width = Math.min(session.imageWidth, session.imageHeight);
    final int height = Math.max(session.imageWidth, session.imageHeight);
    if (entity == null) {
      if (DisplayState.getInstance().portrait) {

        this.entity = createQuad(width, height);
      } else {
        this.entity = createQuad(height, width);
      }
    }
  }

  @Override
  public final void refresh() {
    // Rebuilds only while attached, which picks up a new orientation or image size.
    if (this.entity != null) {
      detach();
      attach();
    }
  }

  @Override
  public final void drawBackground(final BackgroundDrawer renderer) {
    super.drawBackground(renderer);

    if (this.entity != null) {
      final BackgroundRenderer bgRenderer = (BackgroundRenderer) renderer;
      bgRenderer.beginCamera(SceneCameraBase.sceneCamera);
      // Depth writes are off so the quad leaves the depth buffer untouched and later scene
      // geometry is not hidden behind it. They are turned back on after endPass.
      bgRenderer.disableDepthWrite();
      bgRenderer.render(((Representation3D) this.entity.getComponent(SceneRenderer.renderKey)).renderable, BackgroundArView.SHADER);
      bgRenderer.endPass();
      bgRenderer.enableDepthWrite();
    }
  }

}
