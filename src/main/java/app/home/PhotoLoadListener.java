/*
 * A Glide listener that, when the header photo's image is ready, posts a DelayedViewAction on the
 * photo view to run 500 ms later; nothing is scheduled when loading fails.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Posts a delayed action on the header photo of a {@link HomepageHeaderHolder}
 * once its image is ready.
 */
public final class PhotoLoadListener implements RequestListener<Drawable> {

    @NotNull
    public final HomepageHeaderHolder holder;

    @Contract(pure = true)
    public PhotoLoadListener(@NotNull final HomepageHeaderHolder holder) {
        this.holder = holder;
    }

    /**
     * Returning false leaves Glide's own failure handling in place.
     */
    @Override
    public final boolean onLoadFailed(final GlideException exception, final Object model, @NotNull final Target<Drawable> target, final boolean isFirstResource) {
        // Nothing to do here.
        return false;
    }

    @Override
    public boolean onResourceReady(
        @NotNull final Drawable resource,
        @NotNull final Object model,
        @NotNull final Target<Drawable> target,
        @NotNull final DataSource dataSource,
        final boolean isFirstResource) {
        // The photo is read from the holder only when the image arrives, so the holder's
        // restoreState must have run before then, since that is what sets this view.
        @NotNull final View photo = holder.getPhoto();
        photo.postDelayed(new app.home.DelayedViewAction(photo, 2), 500L);
        return false;
    }
}
