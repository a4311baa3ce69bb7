package app.screen;

import kotlin.LazyKt;

import android.view.View;

import app.ui3.ConfiguratorMenu;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class DualLazyViewHolder extends ConfiguratorMenu {

    /**
     * Each view is looked up on first getValue(), not at construction, so the root must hold the
     * views by the time they are first read.
     */
    public final Lazy firstLazy = LazyKt.lazy(new BarcodePreviewLookup(this));
    public final Lazy secondLazy = LazyKt.lazy(new BarcodeSearchSightLookup(this));

    public DualLazyViewHolder(View root) {
        super(root);
        Intrinsics.checkNotNullParameter(root, "root");
    }
}
