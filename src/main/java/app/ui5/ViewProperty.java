/*
 * Each constant holds the property name that ObjectAnimator uses to reach a View setter, such as
 * "scaleX" for setScaleX.
 */
package app.ui5;

/** Property available for animation. */
public enum ViewProperty {
    ALPHA("alpha"),
    TRANSLATION_X("translationX"),
    TRANSLATION_Y("translationY"),
    SCALE_X("scaleX"),
    SCALE_Y("scaleY");

    final String propertyName;

    ViewProperty(final String name) {
        this.propertyName = name;
    }
}
