package app.ui3;

import android.graphics.drawable.Drawable;

import app.geometry.IntPoint;

import com.talrerel.osmose.android.util.views.InteractiveImageView;

import kotlin.jvm.internal.Intrinsics;

import target.AbstractImageTarget;
import transition.ImageTransition;

/**
 * Receives the loaded drawable and sizes the view's image to it.
 */
public final class ImageTarget extends AbstractImageTarget {

    public final InteractiveImageView view;

    public ImageTarget(InteractiveImageView interactiveImageView) {
        this.view = interactiveImageView;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Object obj, ImageTransition transition) {
        Drawable drawable = (Drawable) obj;
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        InteractiveImageView interactiveImageView = this.view;
        IntPoint intPoint = InteractiveImageView.getImageSize(interactiveImageView);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Stores the drawable's intrinsic size before bounds are recomputed from it.
        intPoint.x = intrinsicWidth;
        intPoint.y = intrinsicHeight;
        InteractiveImageView.recomputeBounds(interactiveImageView);
        InteractiveImageView.redraw(interactiveImageView);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
