package app.ui5;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Store animations of a {@link View} to work with them later.
 * stored in {@link View#setTag(int, Object)}.
 */
public final class AnimatorTag implements Serializable {
    /**
     * Property to running animator. One animator may be stored under several properties when they
     * are animated together.
     */
    public final HashMap<ViewProperty, ObjectAnimator> animators = new HashMap<>();

    public static Map<ViewProperty, ObjectAnimator> animatorsOf(final AnimatorTag tag) {
        return tag.animators;
    }

    /**
     * Animate a property of a {@link View}, cancelling its running animation.
     *
     * @param view The view to animate.
     * @param viewProperty The property of the {@link View} to affect.
     * @param values The new values of the property to animate.
     */
    public static ObjectAnimator animate(
            final View view, final ViewProperty viewProperty, final float... values) {
        // -1323758828 is the key under which the animators are kept on the view
        AnimatorTag currentAnimators = (AnimatorTag) view.getTag(-1323758828);
        // The tag is created lazily and stored on the view, so all later calls on this view share
        // one map.
        if (currentAnimators == null) {
            currentAnimators = new AnimatorTag();
            view.setTag(-1323758828, currentAnimators);
        }
        // The running animation of the same property is cancelled first, so two animators never
        // drive one property.
        currentAnimators.cancelAnimations(viewProperty);
        final ObjectAnimator animator =
                ObjectAnimator.ofFloat(view, viewProperty.propertyName, values);
        // The listener is added before the map entry is stored; on end or cancel it removes that
        // entry again.
        animator.addListener(new AnimationCleanupListener(animator, currentAnimators, viewProperty));
        currentAnimators.animators.put(viewProperty, animator);
        return animator;
    }

    /**
     * Animate several properties.
     *
     * @see #animate(View, ViewProperty, float...)
     */
    public static ObjectAnimator animateTogether(
            final View view, final PropertyValues... listOfProperties) {
        AnimatorTag animators = (AnimatorTag) view.getTag(-1323758828);
        if (animators == null) {
            animators = new AnimatorTag();
            view.setTag(-1323758828, animators);
        }

        // All the requested properties are freed first. Cancelling a shared animator also stops
        // its other properties.
        for (int propIndex = 0, count = listOfProperties.length; propIndex < count; propIndex++) {
            animators.cancelAnimations((ViewProperty) listOfProperties[propIndex].first);
        }

        final PropertyValuesHolder[] properties =
                new PropertyValuesHolder[listOfProperties.length];
        // Each second value must be a float[], or the cast fails.
        for (int i = 0; i < listOfProperties.length; i++) {
            properties[i] =
                    PropertyValuesHolder.ofFloat(
                            ((ViewProperty) listOfProperties[i].first).propertyName,
                            (float[]) listOfProperties[i].second);
        }

        final ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(view, properties);
        // The single animator is recorded under every property it drives, so cancelling any one of
        // them stops the whole animation.
        for (int propIndex = 0, count = listOfProperties.length; propIndex < count; propIndex++) {
            animators.animators.put((ViewProperty) listOfProperties[propIndex].first, animation);
        }
        animation.addListener(
                new AnimationCleanupListener(animation, listOfProperties, animators));
        return animation;
    }

    public void cancelAnimations(final ViewProperty... props) {
        // An empty argument list means all properties: the method calls itself with every
        // ViewProperty.
        if (props.length <= 0) {
            cancelAnimations(ViewProperty.values());
            return;
        }

        for (int propIndex = 0; propIndex < props.length; propIndex++) {
            final ViewProperty property = props[propIndex];
            final ObjectAnimator animator = this.animators.get(property);
            if (animator != null) {
                // Cancelling runs the cleanup listener, which may already remove this entry; the
                // remove after it is then a no-op.
                animator.cancel();
                this.animators.remove(property);
            }
        }
    }
}
