/*
 * Background quad fed from the current frame's Y, U and V planes. Each draw puts duplicates of the
 * three planes into the binding's PlanesBuffer, then renders the inherited quad with the NV12
 * background shader.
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

public final class BackgroundNv12View extends BackgroundQuadView {

  /**
   * Per-instance binding whose data is the PlanesBuffer set in the constructor and refilled on
   * every draw.
   */
  public final ShaderBinding texture = new ShaderBinding(ShaderType.BACKGROUNDNV12_SHADER);

  public BackgroundNv12View(final ArSession source) {
    super(source);
    this.texture.data = new PlanesBuffer();
  }

  @Override
  public final void drawBackground(final BackgroundDrawer renderer) {
    super.drawBackground(renderer);
    // FrameSource.current must be set by the time a frame is drawn. The planes are refreshed even
    // while no quad is attached.
    final FrameSnapshot snapshot = FrameSource.current;
    ((PlanesBuffer) this.texture.data).planeY = snapshot.planes.planeY.duplicate();
    ((PlanesBuffer) this.texture.data).planeU = snapshot.planes.planeU.duplicate();
    ((PlanesBuffer) this.texture.data).planeV = snapshot.planes.planeV.duplicate();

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
