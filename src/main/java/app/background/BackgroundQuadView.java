/*
 * Base for camera-image backgrounds. It keeps one quad as tall as the device canvas, with the
 * image's aspect ratio, built on attach from the ArCoreManager session's image size and the
 * display orientation. Subclasses add the per-frame data and drawing. detach and release remove
 * the quad, and refresh rebuilds it only while attached.
 */
package app.background;

import app.descriptors.CountingDescriptor;
import app.garrenex.ProviderSwitch;

import augmented.reality.ArCoreManager;

import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import display.DisplayState;

import definitions.TexturedDefinition;

import naming.NameGenerator;

import scene.render.Representation3D;
import scene.render.SceneRenderer;

import scene2.CameraOrientationAdjuster;

import tracking.ArSession;

import app.geometry.Vec2;

import app.geometry.Vector32;

public abstract class BackgroundQuadView extends CameraOrientationAdjuster {

  public final ArSession source;
  /**
   * Null while detached; attach builds only when null.
   */
  public ComponentHolder entity;

  public BackgroundQuadView(final ArSession source) {
    this.source = source;
  }

  /**
   * The quad's height is the canvas height and its width keeps the image aspect ratio. height must
   * be non-zero, or the width becomes infinite or NaN.
   */
  public static ComponentHolder createQuad(final int width, final int height) {

    final float canvasHeight = app.support.AppHelpers.currentDevice().getHeight();
    final TexturedDefinition source = new TexturedDefinition();
    source.lit = false;

    final Vec2 bot = new Vec2(0, 1f);
    final Vec2 left = new Vec2(1f, 1f);
    final Vec2 top = new Vec2(1f, 0);
    final Vec2 right = new Vec2(0, 0);

    // Example: with canvas height 2000 and a portrait call with width 1080 and height 1920, rate =
    // 2000 / 1920 * 1080 = 1125.
    final float rate = (canvasHeight / height) * width;

    source.positions[0] = new Vector32(-rate * 0.5f, -canvasHeight * 0.5f, 0);
    source.positions[1] = new Vector32(rate * 0.5f, -canvasHeight * 0.5f, 0);
    source.positions[2] = new Vector32(rate * 0.5f, canvasHeight * 0.5f, 0);
    source.positions[3] = new Vector32(-rate * 0.5f, canvasHeight * 0.5f, 0);

    // Portrait shifts the four UVs by one vertex, which turns the image a quarter turn on the
    // quad. Landscape keeps the −y edge at v = 1, as in the other views.
    if (DisplayState.getInstance().portrait) {
      source.uvs[0] = left;
      source.uvs[1] = top;
      source.uvs[2] = right;
      source.uvs[3] = bot;
    } else {
      source.uvs[0] = bot;
      source.uvs[1] = left;
      source.uvs[2] = top;
      source.uvs[3] = right;
    }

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
    if (entity == null) {
      // Portrait passes the image height as the width, since the image is turned on the quad.
      if (DisplayState.getInstance().portrait) {
        final ArCoreManager session = (ArCoreManager) source;
        this.entity = createQuad(session.imageHeight, session.imageWidth);
      } else {
        final ArCoreManager session = (ArCoreManager) source;
        this.entity = createQuad(session.imageWidth, session.imageHeight);
      }
    }
  }

  @Override
  public final void refresh() {
    if (this.entity != null) {
      detach();
      attach();
    }
  }

}
