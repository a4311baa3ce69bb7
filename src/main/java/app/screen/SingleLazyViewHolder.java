/*
 * Holds one RecyclerView under the root, found by RecyclerFinder when lazy is first read and
 * cached after. restoreState and dispose are inherited unchanged.
 */
package app.screen;

import kotlin.LazyKt;

import android.view.View;

import app.ui3.ConfiguratorMenu;
import kotlin.Lazy;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class SingleLazyViewHolder extends ConfiguratorMenu {

    public final Lazy<RecyclerView> lazy = LazyKt.lazy(new RecyclerFinder(this));

    public SingleLazyViewHolder(View root) {
        super(root);
        Intrinsics.checkNotNullParameter(root, "root");
    }
}
