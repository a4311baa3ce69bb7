package viewanimation;

import scene2.SceneComponent;

/** The engine that keeps the scene's view (its camera and scene listener): the scene component engine. */
public final class ViewAnimationComponent {
    public static final int componentTypeId = SceneComponent.ENGINE_ID;

    private ViewAnimationComponent() {
    }
}
