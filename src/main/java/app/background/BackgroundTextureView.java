/*
 * Fills the device canvas with a static texture behind the scene, cropped so it covers the canvas
 * without stretching. attach needs frameTexture to be set: it reads the texture's size to choose
 * the visible UV window and binds the texture into the quad definition. detach removes the quad,
 * and release also disposes the texture. drawBackground draws the quad with the AR background
 * shader in a pass with depth writes off.
 */
package app.background;

import app.core2.DeviceInfo2;
import app.descriptors.CountingDescriptor;
import app.garrenex.ProviderSwitch;
import app.render.BackgroundRenderer;

import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import definitions.TexturedDefinition;

import naming.NameGenerator;

import scene.render.Representation3D;
import scene.render.SceneRenderer;

import scene2.SceneCameraBase;

import pipeline.BackgroundDrawer;
import shader.ShaderBinding;
import shader.ShaderType;

import assets.AssetDependency;
import textures.TextureInfo;

import app.geometry.Vec2;

import app.geometry.Vector32;

public final class BackgroundTextureView extends SceneCameraBase {

  public static final ShaderBinding SHADER = new ShaderBinding(ShaderType.BACKGROUNDAR_SHADER);

  /**
   * Must be non-null before attach, which reads its size and stores it in the quad.
   */
  public AssetDependency frameTexture;
  public ComponentHolder entity;

  @Override
  public final void release() {
    // Release disposes the texture and clears both fields (attach needs a new one), so nothing can
    // read the disposed texture.
    if (this.frameTexture != null) {
      frameTexture.dispose();
      frameTexture = null;
    }
    if (entity != null) {
      ComponentManager.removeAllEngines(entity);
      entity = null;
    }
  }

  @Override
  public final void detach() {
    if (this.entity != null) {
      ComponentManager.removeAllEngines(this.entity);
      this.entity = null;
    }
  }

  @Override
  public final void attach() {
    if (this.entity == null) {
      final DeviceInfo2 canvas = app.support.AppHelpers.currentDevice();
      final float width = canvas.getWidth();
      final float height = canvas.getHeight();

      final int textureWidth = this.frameTexture.getWidth();
      final int textureHeight = this.frameTexture.getHeight();
      final float canvasWidth = app.support.AppHelpers.currentDevice().getWidth();
      final float canvasHeight = app.support.AppHelpers.currentDevice().getHeight();

      float u0 = 0;
      float v0 = 1;
      float u1 = 1f;
      float v1 = 0;

      // Cropping is needed only when the texture size differs from the canvas, compared as whole
      // pixels. Otherwise the whole texture is mapped.
      if (textureWidth != (int) canvasWidth || textureHeight != (int) canvasHeight) {
        // Scale the texture to cover the canvas, then crop the overflowing side through the UVs.
        float tmpHeight = canvasWidth / textureWidth * textureHeight;
        float tmpWidth;
        // Example: for a 1080x1920 canvas and a 1920x1080 texture, 1080 / 1920 * 1080 = 607.5 is
        // shorter than 1920, so the texture is scaled to 3413.3x1920.
        if (tmpHeight < canvasHeight) {
          tmpWidth = (float) textureWidth / textureHeight * canvasHeight;
          tmpHeight = canvasHeight;
        } else {
          tmpWidth = canvasWidth;
        }

        // Width matches, so the height overflows. For a 1080x2400 texture on a 1080x1920 canvas, t
        // = 1 - 1920 / 2400 = 0.2 and v runs from 0.9 to 0.1, trimming a tenth at top and bottom.
        if ((int) tmpWidth == (int) canvasWidth) {
          final float t = 1 - ((canvasHeight / tmpHeight));
          u0 = 0;
          v0 = 1 - (t * 0.5f);
          u1 = 1f;
          v1 = t * 0.5f;
        } else if ((int) tmpHeight == (int) canvasHeight) {
          final float t = 1 - ((canvasWidth / tmpWidth));
          u0 = t * 0.5f;
          v0 = 1f;
          u1 = 1 - (t * 0.5f);
          v1 = 0;
        }
      }

      final TexturedDefinition source = new TexturedDefinition();
      source.lit = false;

      source.positions[0] = new Vector32(-width / 2f, -height / 2f, 0);
      source.positions[1] = new Vector32(width / 2f, -height / 2f, 0);
      source.positions[2] = new Vector32(width / 2f, height / 2f, 0);
      source.positions[3] = new Vector32(-width / 2f, height / 2f, 0);

      source.uvs[0] = new Vec2(u0, v0);
      source.uvs[1] = new Vec2(u1, v0);
      source.uvs[2] = new Vec2(u1, v1);
      source.uvs[3] = new Vec2(u0, v1);

      // Unlike in the camera views, the texture itself is bound into the definition.
      source.textureInfo = new TextureInfo(this.frameTexture);

      source.normal.set(0, 0, 1);
      source.color.set(1, 1, 1, 1);
      final CountingDescriptor descriptor = new CountingDescriptor(NameGenerator.generate("Background3D"), source);
      final ProviderSwitch modelSwitch = new ProviderSwitch(descriptor, 1);
      this.entity = ComponentManager.createContainer(modelSwitch);
      ((Representation3D) this.entity.getComponent(SceneRenderer.renderKey)).visible = false;

    }
  }

  @Override
  public final void refresh() {
    if (entity != null) {
      detach();
      attach();
    }
  }

  public final void drawBackground(final BackgroundDrawer renderer) {
    // Draws without checking entity, so attach must have succeeded first.
    final BackgroundRenderer bgRenderer = (BackgroundRenderer) renderer;
    bgRenderer.beginCamera(SceneCameraBase.sceneCamera);
    bgRenderer.disableDepthWrite();
    bgRenderer.render(((Representation3D) this.entity.getComponent(SceneRenderer.renderKey)).renderable, BackgroundTextureView.SHADER);
    bgRenderer.endPass();
    bgRenderer.enableDepthWrite();
  }

}
