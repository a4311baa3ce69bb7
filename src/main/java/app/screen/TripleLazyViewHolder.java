/*
 * Holds three views under the root: a RecyclerView, a plain view and a TalrerelButton, each
 * located on first access and cached. restoreState is overridden with an empty body, so no saved
 * Bundle is applied here. dispose is left to ConfiguratorMenu.
 */
package app.screen;

import kotlin.LazyKt;

import android.os.Bundle;
import android.view.View;

import app.ui3.ConfiguratorMenu;
import kotlin.Lazy;
import androidx.recyclerview.widget.RecyclerView;
import com.talrerel.osmose.android.util.views.TalrerelButton;
import kotlin.jvm.internal.Intrinsics;

public final class TripleLazyViewHolder extends ConfiguratorMenu {

    public final Lazy<RecyclerView> firstLazy = LazyKt.lazy(new BookmarksRecyclerFinder(this));
    public final Lazy<View> secondLazy = LazyKt.lazy(new EmptyViewFinder(this));
    public final Lazy<TalrerelButton> thirdLazy = LazyKt.lazy(new BookmarksEmptyButtonFinder(this));

    public TripleLazyViewHolder(View root) {
        super(root);
        // Runs after super(root), but only Lazy wrappers exist at this point, so no view has been
        // looked up yet.
        Intrinsics.checkNotNullParameter(root, "root");
    }

    @Override
    public final void restoreState(Bundle bundle) {}
}
