package app.home;

import kotlin.LazyKt;

import kotlin.Lazy;

import android.view.View;

import com.talrerel.osmose.android.util.views.InteractiveImageView;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

import app.ui3.ConfiguratorMenu;

/**
 * A view holder giving access to the {@link InteractiveImageView} of its layout.
 */
public final class InteractiveImageHolder extends ConfiguratorMenu {
    /**
     * The {@code InteractiveImageView} of this layout. Lazily retrieved.
     */
    @NotNull
    public final Lazy imageLazy;

    @Contract(pure = true)
    public InteractiveImageHolder(@NotNull final View root) {
        super(root);
        // The view is found on first getImage call, not in the constructor.
        imageLazy = LazyKt.lazy(new InteractiveImageProvider(root));
    }

    @NotNull
    public final InteractiveImageView getImage() {
        // The cast assumes the provider yields an InteractiveImageView; later calls reuse the
        // first result.
        return (InteractiveImageView) imageLazy.getValue();
    }
}
