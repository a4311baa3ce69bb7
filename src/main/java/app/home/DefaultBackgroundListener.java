/*
 * A Glide request listener that, once the default background's image has loaded, schedules a
 * DelayedViewAction on that view; a failed load schedules nothing.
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
 * Posts a delayed action on the default background of a {@link HomeViewHolder}
 * once its image is ready.
 */
public final class DefaultBackgroundListener implements RequestListener<Drawable> {

    @NotNull
    public final HomeViewHolder owner;

    @Contract(pure = true)
    public DefaultBackgroundListener(@NotNull final HomeViewHolder owner) {
        this.owner = owner;
    }

    /**
     * Returning false leaves Glide's normal failure handling in place, such as showing an error
     * drawable set on the request.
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
        @NotNull final View defaultBackground = owner.getDefaultBackground();
        // The same view both posts and receives the action; 500L is in milliseconds, so the action
        // runs about half a second later on the UI thread.
        defaultBackground.postDelayed(new app.home.DelayedViewAction(defaultBackground, 2), 500L);
        return false;
    }
}
