/*
 * Base for animators that halt while a scene pose is visible and announce when an animation starts
 * or ends. On construction each instance subscribes to the scene renderer's pose updates and turns
 * them into calls to the subclass's pause or resume. The begin and end hooks fire static builders
 * that all animators share.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.animator;

import events.ListenerBuilder;

import app.events.EventDispatcher;

import app.events.UpdateListener;

import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import rendering.ScenePose;

import rendering.SceneRenderer;

public abstract class InnerAnimator {
  /**
   * Static, so one builder serves every animator, and its listeners cannot tell which instance
   * fired.
   */
  public static final ListenerBuilder onBeginAnimation = EventDispatcher.newRegisteredBuilder();
  public static final ListenerBuilder onEndAnimation = EventDispatcher.newRegisteredBuilder();

  public InnerAnimator() {
    ((SceneRenderer) ComponentManager.getEngine(SceneRenderer.componentId))
      .addListener(
        (UpdateListener<ScenePose>)
          pose -> {
            if (pose.visible) {
              pause();
              return;
            }
            resume();
          });
  }

  /** A captured pose shown over the scene pauses the animator; its end resumes it. */
  public static void onAnimatorStateChanged(final InnerAnimator animator, final ScenePose pose) {
    if (pose.visible) {
      animator.pause();
    } else {
      animator.resume();
    }
  }

  public abstract void pause();

  public abstract void resume();

  public void onAnimationBegin() {
    onBeginAnimation.fire();
  }

  public void onAnimationEnd() {
    onEndAnimation.fire();
  }
}
