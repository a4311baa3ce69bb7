/*
 * Background quad fed from the current frame's Y plane and its planeAlpha plane. Each draw puts
 * duplicates of those two planes into the binding's PlanesBuffer, then renders the inherited quad
 * with the YV12 background shader.
 */
package app.background;

import app.render.BackgroundRenderer;

import capture.FrameSnapshot;
import capture.FrameSource;

import scene.render.Representation3D;
import scene.render.SceneRenderer;

import scene2.SceneCameraBase;

import pipeline.BackgroundDrawer;
import shader.ShaderBinding;
import shader.ShaderType;

import tracking.ArSession;
import tracking.PlanesBuffer;

public final class BackgroundYv12View extends BackgroundQuadView {

  public final ShaderBinding texture = new ShaderBinding(ShaderType.BACKGROUNDYV12_SHADER);

  public BackgroundYv12View(final ArSession source) {
    super(source);
    this.texture.data = new PlanesBuffer();
  }

  @Override
  public final void drawBackground(final BackgroundDrawer renderer) {
    super.drawBackground(renderer);
    // FrameSource.current must be set when drawing. The planes are taken even while no quad is
    // attached, and planeU and planeV are not touched.
    final FrameSnapshot snapshot = FrameSource.current;
    ((PlanesBuffer) this.texture.data).planeY = snapshot.planes.planeY.duplicate();
    ((PlanesBuffer) this.texture.data).planeAlpha = snapshot.planes.planeAlpha.duplicate();

    if (this.entity != null) {
      final BackgroundRenderer bgRenderer = (BackgroundRenderer) renderer;
      bgRenderer.beginCamera(SceneCameraBase.sceneCamera);
      bgRenderer.disableDepthWrite();
      bgRenderer.render(((Representation3D) this.entity.getComponent(SceneRenderer.renderKey)).renderable, this.texture);
      bgRenderer.endPass();
      bgRenderer.enableDepthWrite();
    }
  }

}
