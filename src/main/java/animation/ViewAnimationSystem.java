package animation;

import app.tween.TweenComponent;

/** The engine that runs the view's animations: the tween engine. */
public final class ViewAnimationSystem {
    public static final int TYPE_ID = TweenComponent.componentId;

    private ViewAnimationSystem() {
    }
}
