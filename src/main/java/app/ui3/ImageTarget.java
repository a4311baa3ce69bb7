/*
 * Glide target that only takes the size of a loaded drawable. It copies the intrinsic width and
 * height into the view's image size, then has the view recompute its scale and rebuild its shapes.
 */
package app.ui3;

import android.graphics.drawable.Drawable;

import app.geometry.IntPoint;

import com.talrerel.osmose.android.util.views.InteractiveImageView;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageTarget extends CustomTarget<Drawable> {

    public final InteractiveImageView view;

    public ImageTarget(InteractiveImageView interactiveImageView) {
        this.view = interactiveImageView;
    }

    /**
     * Failure and clearing need no work, since this target keeps no drawable.
     */
    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        InteractiveImageView interactiveImageView = this.view;
        // The returned point is updated in place rather than replaced. Drawables without an
        // intrinsic size report -1 for it.
        IntPoint intPoint = interactiveImageView.getImageSize();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        intPoint.x = intrinsicWidth;
        intPoint.y = intrinsicHeight;
        // Scale is recomputed before the shapes are rebuilt, once the new size is stored.
        interactiveImageView.computeScale();
        interactiveImageView.rebuildShapes();
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
