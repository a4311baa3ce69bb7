/*
 * Background quad fed from one pixel buffer. Each draw copies the current raw frame's width and
 * height, plus a duplicate of its pixels, into the binding's RawFrame, then renders the inherited
 * quad with the RGBA background shader.
 */
package app.background;

import app.render.BackgroundRenderer;

import capture.FrameSource;

import scene.render.Representation3D;
import scene.render.SceneRenderer;

import scene2.SceneCameraBase;

import pipeline.BackgroundDrawer;
import shader.ShaderBinding;
import shader.ShaderType;

import tracking.ArSession;
import tracking.RawFrame;

public final class BackgroundRgbaView extends BackgroundQuadView {

  /**
   * Per-instance binding; its RawFrame is created once and overwritten every frame.
   */
  public final ShaderBinding texture = new ShaderBinding(ShaderType.BACKGROUND_RGBA_SHADER);

  public BackgroundRgbaView(final ArSession source) {
    super(source);
    this.texture.data = new RawFrame();
  }

  @Override
  public final void drawBackground(final BackgroundDrawer renderer) {
    super.drawBackground(renderer);
    final RawFrame raw = FrameSource.current.raw;
    ((RawFrame) this.texture.data).width = raw.width;
    ((RawFrame) this.texture.data).height = raw.height;
    ((RawFrame) this.texture.data).pixels = raw.pixels.duplicate();

    // Draws without checking entity, so attach must have run before the first draw.
    final BackgroundRenderer bgRenderer = (BackgroundRenderer) renderer;
    bgRenderer.beginCamera(SceneCameraBase.sceneCamera);
    bgRenderer.disableDepthWrite();
    bgRenderer.render(((Representation3D) this.entity.getComponent(SceneRenderer.renderKey)).renderable, this.texture);
    bgRenderer.endPass();
    bgRenderer.enableDepthWrite();
  }

}
