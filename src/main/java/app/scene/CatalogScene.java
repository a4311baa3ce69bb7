/*
 * Render-loop handler for scene id 2 that drives an EditorStage owned by a ModeSession. Creating
 * it disables the shared SceneRenderer. Unregister disposes the session, releases the action queue
 * and re-enables the renderer before the base unregister. onUpdate advances the stage by the frame
 * delta, and onRender draws it.
 */
package app.scene;

import app.scene.MergedSceneHolder;

import app.canvas.EditorStage;
import app.component.ComponentSession;
import app.geometry.Vec2;
import app.lifecycle.RenderLoopHandler;
import app.scene2.SceneRenderer;
import modes.ModeSession;

import com.badlogic.gdx.Gdx;

import scene2.SceneListener;

public final class CatalogScene extends RenderLoopHandler {
  /**
   * Registering SceneFactory(2) ties this id to CatalogScene construction; getPriority reports the
   * value that register returns.
   */
  public static final int SCENE_ID = ComponentSession.register(new SceneFactory(2));
  public final ModeSession captureState;
  public final MergedSceneHolder actionQueue = new MergedSceneHolder(10, 0);

  public CatalogScene() {
    this.captureState = new ModeSession(1);
    SceneRenderer rend = SceneRenderer.getInstance();
    rend.disabled = true;
  }

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public void unregister() {
    ModeSession captureState = this.captureState;
    captureState.dispose();

    actionQueue.releaseHeld();

    SceneRenderer rend = SceneRenderer.getInstance();
    rend.disabled = false;
    super.unregister();
  }

  @Override
  public SceneListener createScene() {
    return actionQueue;
  }

  @Override
  public int getPriority() {
    return SCENE_ID;
  }

  @Override
  public void onRender() {
    ((EditorStage) this.captureState.stage).draw();
  }

  @Override
  public void onUpdate() {
    ((EditorStage) this.captureState.stage).act(Gdx.graphics.getDeltaTime());
  }

  @Override
  public void setPosition(Vec2 dim) {
    // Float size is truncated, so 1080.9 becomes 1080.
    int width = (int) dim.x;
    int height = (int) dim.y;
    EditorStage stage = (EditorStage) this.captureState.stage;
    stage.getViewport().update(width, height, true);
    stage.layoutOverlay();
  }
}
