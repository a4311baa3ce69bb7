package app.home;

import com.talrerel.osmose.android.activities.fragments.home.HomeFragment;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import io.reactivex.rxjava3.functions.Consumer;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * A functional class associated to a {@link HomeFragment} which accepts a selected {@link Furniture}
 * instance and sets it as currently selected.
 */
public final class FurnitureConsumer implements Consumer {

    @NotNull
    public final HomeFragment fragment;

    @Contract(pure = true)
    public FurnitureConsumer(@NotNull final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(final Object value) {
            // Throws ClassCastException if something other than a Furniture arrives.
            final Furniture furniture = (Furniture) value;
            HomeFragment.setSelectedFurniture(fragment, furniture);
    }
}
