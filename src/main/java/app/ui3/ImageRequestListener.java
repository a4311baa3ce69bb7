/*
 * Glide listener that records the outcome of an image load on an InteractiveImageView. A failure
 * sets the view back to SIZED and paints its background. Success marks it LOADED and removes its
 * foreground. Both callbacks return false, so Glide still passes the result on to the request's
 * target.
 */
package app.ui3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.InteractiveImageView;

import app.ui5.AndroidViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ImageRequestListener implements RequestListener<Drawable> {

    public final InteractiveImageView view;

    public ImageRequestListener(InteractiveImageView interactiveImageView) {
        this.view = interactiveImageView;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(target, "target");
        // On failure the view goes to SIZED rather than LOADED, and its background becomes the
        // background color resource.
        ImageLoadState state = ImageLoadState.SIZED;
        InteractiveImageView interactiveImageView = this.view;
        interactiveImageView.setState(state);
        Context context = interactiveImageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        interactiveImageView.setBackgroundColor(AndroidViewUtils.getCompatColor(context, R.color.background));
        // false means the failure is not consumed here, so Glide goes on to call the target's
        // onLoadFailed.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        ImageLoadState state = ImageLoadState.LOADED;
        InteractiveImageView interactiveImageView = this.view;
        interactiveImageView.setState(state);
        Intrinsics.checkNotNullParameter(interactiveImageView, "view");
        // Clears whatever foreground drawable the view had as soon as the image is ready.
        interactiveImageView.setForeground(null);
        return false;
    }
}
