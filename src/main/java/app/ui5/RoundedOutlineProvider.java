package app.ui5;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounds the corners of the outline of a {@link View}. */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundedOutlineProvider(final float radius) {
        this.radius = radius;
    }

    /**
     * The corner radius is applied to the view's current size. An outline taken before layout has
     * zero width and height.
     */
    @Override
    public void getOutline(final View view, final Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
