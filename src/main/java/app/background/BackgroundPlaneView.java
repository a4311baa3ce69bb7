/*
 * Draws a two-colour gradient along y that fills the device canvas behind the scene. attach builds
 * the quad from the canvas size and from the two key colours held by the shared background
 * registry. detach, refresh and onUpdate tear the quad down or rebuild it, and release also drops
 * this view from the registry's listener list. The colours are read once per build, so a key
 * change only shows after onUpdate or refresh.
 */
package app.background;

import app.core2.DeviceInfo2;
import app.descriptors.CountingDescriptor;
import app.events.UpdateListener;
import app.garrenex.ProviderSwitch;
import app.render.BackgroundRenderer;

import app.geometry.Color2;

import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import definitions.QuadDefinition;

import naming.NameGenerator;

import scene.render.Representation3D;
import scene.render.SceneRenderer;

import scene2.SceneCameraBase;

import pipeline.BackgroundDrawer;

import shader.ShaderBinding;
import shader.ShaderType;

import app.geometry.Vector32;

public final class BackgroundPlaneView extends SceneCameraBase implements UpdateListener {

  public static final ShaderBinding SHADER = new ShaderBinding(ShaderType.BACKGROUND3D_SHADER);

  /**
   * Null while detached; attach builds only when it is null.
   */
  public ComponentHolder planeEntity;

  @Override
  public final void release() {
    if (this.planeEntity != null) {
      ComponentManager.removeAllEngines(this.planeEntity);
      this.planeEntity = null;
    }
    // Unlike detach, release also leaves the registry's listener list.
    BackgroundSupport.getInstance().listeners.remove(this);
  }

  @Override
  public final void detach() {
    if (planeEntity != null) {
      ComponentManager.removeAllEngines(planeEntity);
      planeEntity = null;
    }
  }

  @Override
  public final void attach() {
    if (planeEntity == null) {
      final DeviceInfo2 canvas = app.support.AppHelpers.currentDevice();
      final float width = canvas.getWidth();
      final float height = canvas.getHeight();
      final Color2 firstKey = BackgroundSupport.getInstance().firstKey;
      final Color2 secondKey = BackgroundSupport.getInstance().secondKey;
      final QuadDefinition source = new QuadDefinition();
      source.lit = false;

      // Vertices run from the +x,+y corner around to +x,−y. The two +y vertices take firstKey and
      // the two −y vertices take secondKey.
      source.positions[0] = new Vector32(width / 2, height / 2, 0);
      source.positions[1] = new Vector32(-width / 2, height / 2, 0);
      source.positions[2] = new Vector32(-width / 2, -height / 2, 0);
      source.positions[3] = new Vector32(width / 2, -height / 2, 0);

      // Each vertex gets a new Color2 built from the key's channels, so the quad does not share
      // the registry's colour objects.
      source.vertexColors[0] = new Color2(firstKey.red,
                                    firstKey.green,
                                    firstKey.blue,
                                    firstKey.alpha);

      source.vertexColors[1] = new Color2(firstKey.red,
                                    firstKey.green,
                                    firstKey.blue,
                                    firstKey.alpha);
      source.vertexColors[2] = new Color2(secondKey.red,
                                    secondKey.green,
                                    secondKey.blue,
                                    secondKey.alpha);
      source.vertexColors[3] = new Color2(secondKey.red,
                                    secondKey.green,
                                    secondKey.blue,
                                    secondKey.alpha);
      source.useVertexColors = true;
      final CountingDescriptor descriptor = new CountingDescriptor(NameGenerator.generate("Background3D"), source);
      final ProviderSwitch modelSwitch = new ProviderSwitch(descriptor, 1);
      // The renderable is hidden from the scene; drawBackground draws it itself.
      this.planeEntity = ComponentManager.createContainer(modelSwitch);
      ((Representation3D) this.planeEntity.getComponent(SceneRenderer.renderKey)).visible = false;
    }

  }

  @Override
  public final void refresh() {
    // Rebuilds only when currently attached.
    if (planeEntity != null) {
      detach();
      attach();
    }
  }

  /** Draws the gradient behind the scene with the 3D background's shader, depth writes off. */
  @Override
  public final void drawBackground(final BackgroundDrawer renderer) {
    if (planeEntity != null) {
      final BackgroundRenderer bgRenderer = (BackgroundRenderer) renderer;
      bgRenderer.beginCamera(SceneCameraBase.sceneCamera);
      bgRenderer.disableDepthWrite();
      bgRenderer.render(((Representation3D) this.planeEntity.getComponent(SceneRenderer.renderKey)).renderable, BackgroundPlaneView.SHADER);
      bgRenderer.endPass();
      bgRenderer.enableDepthWrite();
    }
  }

  /**
   * Unlike refresh, this rebuilds unconditionally. An update event therefore also creates the quad
   * while the view is detached, using the current canvas size and key colours.
   */
  @Override
  public void onUpdate(final Object event) {
    detach();
    attach();
  }
}
