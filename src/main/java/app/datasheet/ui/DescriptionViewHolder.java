/*
 * Configurator menu holder over a root view, whose ViewPager2 is resolved through
 * FullscreenAlbumPagerLookup only on first access to lazyValue, not in the constructor.
 */
package app.datasheet.ui;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.LazyKt;

import app.ui3.ConfiguratorMenu;

import android.view.View;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

public final class DescriptionViewHolder extends ConfiguratorMenu {
    public final Lazy<ViewPager2> lazyValue;

    public DescriptionViewHolder(View root) {
        super(root);
        Intrinsics.checkNotNullParameter(root, "root");
        this.lazyValue = LazyKt.lazy(new FullscreenAlbumPagerLookup(this));
    }
}
