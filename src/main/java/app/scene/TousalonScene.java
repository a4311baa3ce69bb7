/*
 * Render-loop handler built by SceneFactory for id 0 that drives the EditorStage of a
 * PreviewPresenter. The presenter gets a PublishSubject listener, which passes on only later
 * values, and a BehaviorSubject renderer, which replays its latest value to new subscribers. Like
 * the other scenes, it disables the SceneRenderer singleton on construction and re-enables it in
 * unregister.
 */
package app.scene;

import app.scene.MergedSceneHolder;

import app.canvas.EditorStage;
import app.component.ComponentSession;
import app.geometry.Vec2;
import app.lifecycle.RenderLoopHandler;
import app.observable.BehaviorSubject;
import app.observable.PublishSubject;
import app.preview.PreviewPresenter;
import app.scene2.SceneRenderer;

import com.badlogic.gdx.Gdx;

import scene2.SceneListener;

public final class TousalonScene extends RenderLoopHandler {
  public static final int SCENE_ID = ComponentSession.register(new SceneFactory(0));
  public final PreviewPresenter sceneState;
  public final MergedSceneHolder actionQueue = new MergedSceneHolder(10, 0);

  public TousalonScene() {
    PreviewPresenter sceneState = new PreviewPresenter(4);
    sceneState.listener = new PublishSubject();
    sceneState.renderer = new BehaviorSubject();
    this.sceneState = sceneState;
    SceneRenderer rend = SceneRenderer.getInstance();
    rend.disabled = true;
  }

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public void unregister() {
    PreviewPresenter sceneState = this.sceneState;
    sceneState.dispose();
    // Cleared after dispose, so the flag reads false once the scene is gone, whatever dispose left
    // behind.
    sceneState.pending = false;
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
    PreviewPresenter sceneState = this.sceneState;
    ((EditorStage) sceneState.stage).draw();
    // publishPending is called once per onRender, always after the frame is drawn.
    sceneState.publishPending();
  }

  @Override
  public void onUpdate() {
    ((EditorStage) this.sceneState.stage).act(Gdx.graphics.getDeltaTime());
  }

  @Override
  public void setPosition(Vec2 dim) {
    int width = (int) dim.x;
    int height = (int) dim.y;
    EditorStage stage = (EditorStage) sceneState.stage;
    stage.getViewport().update(width, height, true);
    stage.layoutOverlay();
  }
}
