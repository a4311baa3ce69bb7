package app.screen;

import android.view.View;

import app.ui3.ConfiguratorMenu;
import app.core.Lazy;
import app.runtime.Intrinsics;

/**
 * One lazily resolved view, looked up on first access.
 */
public final class SingleLazyViewHolder extends ConfiguratorMenu {

    public final Lazy lazy = Intrinsics.lazy(new RecyclerFinder(this));

    public SingleLazyViewHolder(View root) {
        super(root);
        Intrinsics.checkNotNullParameter(root, "root");
    }
}
