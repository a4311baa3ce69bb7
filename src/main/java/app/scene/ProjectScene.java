/*
 * Render-loop handler that updates and draws the EditorStage held by a ModeSession created with 0;
 * SceneFactory builds it for id 1. The constructor switches the SceneRenderer singleton off.
 * Unregister switches it back on only after disposing the session and releasing the held action
 * queue, then finishes with the base unregister.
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

public final class ProjectScene extends RenderLoopHandler {
  /**
   * SCENE_ID is whatever ComponentSession.register returns for this factory, and getPriority
   * returns it unchanged.
   */
  public static final int SCENE_ID = ComponentSession.register(new SceneFactory(1));
  public final ModeSession captureState;
  public final MergedSceneHolder actionQueue = new MergedSceneHolder(10, 0);

  public ProjectScene() {
    this.captureState = new ModeSession(0);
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
    int width = (int) dim.x;
    int height = (int) dim.y;
    // Fails with ClassCastException if the session's stage is not an EditorStage.
    EditorStage stage = (EditorStage) this.captureState.stage;
    stage.getViewport().update(width, height, true);
    stage.layoutOverlay();
  }
}
