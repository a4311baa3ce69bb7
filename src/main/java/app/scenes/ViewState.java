/*
 * Keeps a placement and publishes it to the subscribers reached through getDetails.
 * attachTransform resolves the RenderTarget game service to a texture and stores it as the
 * material of the shared state's transform. It then emits that transform.
 */
package app.scenes;

import app.model.furniture.Placement;
import app.observable.PublishSubject;
import app.support.AppHelpers;
import assets.AssetDependency;
import rendering.RenderTarget;

public final class ViewState {
  public AssetDependency renderer;

  public Placement transform;

  public boolean visible;
  public final PublishSubject scheduler = new PublishSubject();

  public static void attachTransform() {
    final RenderTarget material =
      (RenderTarget) AppHelpers.gameService(RenderTarget.class);
    final ViewState state = ScreenHolder.state;
    // transform must already be set; a null transform throws NullPointerException here, before
    // anything is emitted.
    state.transform.material = material.resolveToTexture();
    final Placement transform = state.transform;
    state.scheduler.emitNext(transform);
  }

  /** The captured states (a placement holding the camera's pose and picture), as attachTransform emits them. */
  public PublishSubject getDetails() {
    return scheduler;
  }
}
