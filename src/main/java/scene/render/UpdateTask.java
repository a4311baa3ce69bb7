/*
 * Frame task bound to one SceneRenderer: mode 0 clears the renderer's buffers, and any other mode
 * advances its animations.
 */
package scene.render;

import tasks.Task2;

public final class UpdateTask implements Task2 {

  public final int mode;
  public final SceneRenderer owner;

  /** Instantiates a new Update task. */
  public UpdateTask(final SceneRenderer sceneRenderer, final int mode) {
    this.mode = mode;
    this.owner = sceneRenderer;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        SceneRenderer.flushShaders(this.owner);
        break;
      default:
        SceneRenderer.updateAnimations(this.owner);
        break;
    }
  }
}
