package app.screen;

import android.os.Bundle;
import android.view.View;

import app.ui3.ConfiguratorMenu;
import app.core.Lazy;
import app.runtime.Intrinsics;

/**
 * Three views resolved lazily on first access.
 */
public final class TripleLazyViewHolder extends ConfiguratorMenu {

    public final Lazy firstLazy = Intrinsics.lazy(new BookmarksRecyclerFinder(this));
    public final Lazy secondLazy = Intrinsics.lazy(new EmptyViewFinder(this));
    public final Lazy thirdLazy = Intrinsics.lazy(new BookmarksEmptyButtonFinder(this));

    public TripleLazyViewHolder(View root) {
        super(root);
        Intrinsics.checkNotNullParameter(root, "root");
    }

    /**
     * Deliberately does nothing: this holder keeps no state to bring back from a Bundle.
     */
    @Override
    public final void restoreState(Bundle bundle) {}
}
