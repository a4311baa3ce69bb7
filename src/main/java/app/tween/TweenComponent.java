/*
 * Drives tweens of TweenTarget objects from the frame loop. Loading the class registers the engine
 * factory and keeps its id. Each constructed engine registers the TweenTarget accessor and hooks
 * tick onto BEGIN_UPDATE. startTween looks up the engine by that id and starts a one-tween
 * parallel timeline on its manager, so an engine must exist before the first call.
 */
package app.tween;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;
import events.FrameEvent;

/**
 * Engine that owns a {@link TweenManager} and advances it on every frame update.
 */
public final class TweenComponent extends Engine {

  public static final int componentId = ComponentManager.registerFactory(manager -> new TweenComponent());
  /**
   * Shared empty array: the engine depends on no other engines.
   */
  public static final int[] NO_IDS = {};

  public final TweenManager tweenManager = new TweenManager();

  public TweenComponent() {
    Tween.registerAccessor(TweenTarget.class, new TweenValueAccessor());
    // Register updates
    FrameEvent.BEGIN_UPDATE.register(() -> TweenComponent.update(TweenComponent.this));
  }

  public static void update(final TweenComponent $this) {
    $this.tick();
  }

  // //////////////////// //
  // Engine's ID & usages //
  // //////////////////// //

  @Override
  public final int getEngineId() {
    return TweenComponent.componentId;
  }

  @Override
  public final int[] getDependencies() {
    return TweenComponent.NO_IDS;
  }

  /**
   * Returns null, so the engine adds no component to containers.
   */
  @Override
  public final Component buildComponent(ComponentContainer2 container, ComponentKey key) {
    return null;
  }

  // /////////////
  // Public API //
  // /////////////

  // Creates and starts a tween.
  public static void startTween(final TweenTarget src, float duration, float... values) {
    // Look up the registered tween engine.
    TweenComponent tweenComponent = (TweenComponent) ComponentManager.findEngine(componentId);

    // TweenValueAccessor ignores the type, so any value works here.
    final int type = 0;
    final Tween tween = Tween.to(src, type, duration);
    // More than three target values are rejected before target() is called.
    if (values.length > 3) {
      throw new RuntimeException("You cannot combine more than " +
          3 + " attributes in a tween. You " +
          "can raise this limit with Tween.setCombinedAttributesLimit(), which " +
          "should be called once in application initialization code.");
    }
    tween.target(values);
    final Timeline currentTween = Timeline.createParallel();
    if (tween.isStarted()) {
      throw new RuntimeException("You can't cast the target of a tween once it is started");
    }
    // Casting makes the engine use the accessor registered for TweenTarget instead of looking one
    // up for the concrete class of src.
    tween.cast(TweenTarget.class);
    currentTween.push(tween);
    currentTween.start(tweenComponent.tweenManager);
  }

  // ////////////////// //
  // Rendering & ticker //
  // ////////////////// //

  // Each tween engine's tick
  private void tick() {
    app.support.AppHelpers.currentDevice();
    // Seconds since the previous frame, as reported by libGDX.
    final float deltaTime = Gdx.graphics.getDeltaTime();
    this.tweenManager.update(deltaTime);
  }
}
