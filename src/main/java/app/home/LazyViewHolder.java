package app.home;

import kotlin.LazyKt;

import kotlin.Lazy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui3.ConfiguratorMenu;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * A view holder lazily retrieving two views of its layout.
 */
public final class LazyViewHolder extends ConfiguratorMenu {

    /**
     * The view found by {@link SlidesRecyclerFinder}. Lazily retrieved.
     */
    @NotNull
    public final Lazy<RecyclerView> primaryLazy = LazyKt.lazy(new SlidesRecyclerFinder(this));

    /**
     * The view found by {@link SlidesEmptyViewFinder}. Lazily retrieved.
     */
    @NotNull
    public final Lazy<View> secondaryLazy = LazyKt.lazy(new SlidesEmptyViewFinder(this));

    /**
     * Neither view is looked up here; each is found when first read.
     */
    @Contract(pure = true)
    public LazyViewHolder(@NotNull final View root) {
        super(root);
    }
}
