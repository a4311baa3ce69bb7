package app.ui3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import loading.ImageDataSource;
import request.LoadListener;
import target.ImageLoadTarget;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.InteractiveImageView;

import viewutil.ResourceHelper;
import viewutil.ViewHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Updates the view's load state and background on load result.
 */
public final class ImageRequestListener implements LoadListener {

    public final InteractiveImageView view;

    public ImageRequestListener(InteractiveImageView interactiveImageView) {
        this.view = interactiveImageView;
    }

    @Override
    public final void onLoadFailed(ImageLoadTarget target) {
        Intrinsics.checkNotNullParameter(target, "target");
        // On failure the state falls back to SIZED and the plain background color is shown.
        ImageLoadState state = ImageLoadState.SIZED;
        InteractiveImageView interactiveImageView = this.view;
        InteractiveImageView.setLoadState(interactiveImageView, state);
        Context context = interactiveImageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        interactiveImageView.setBackgroundColor(ResourceHelper.getColor(context, R.color.background));
    }

    @Override
    public boolean onResourceReady(Object obj, Object model, ImageLoadTarget target, ImageDataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) obj;
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        ImageLoadState state = ImageLoadState.LOADED;
        InteractiveImageView interactiveImageView = this.view;
        InteractiveImageView.setLoadState(interactiveImageView, state);
        Intrinsics.checkNotNullParameter(interactiveImageView, "view");
        ViewHelper.setForeground(interactiveImageView, null);
        // False lets the target still receive the resource as well.
        return false;
    }
}
