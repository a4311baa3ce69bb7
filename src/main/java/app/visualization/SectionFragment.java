/*
 * View holder for a section panel whose subviews are each looked up once, on first access, through
 * provider objects. restoreState builds the title holder and restores it, then rounds the corners
 * of the button container. dispose empties the entry cache and tears down the title holder.
 */
package app.visualization;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Lazy;
import app.ui3.ConfiguratorMenu;
import app.ui5.ViewUtils;
import kotlin.LazyKt;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.LinkedHashMap;

public final class SectionFragment extends ConfiguratorMenu {
    /**
     * Keyed cache that keeps insertion order and is emptied on dispose.
     */
    public final LinkedHashMap entryCache;
    public final Lazy ctaView = LazyKt.lazy(new SectionCtaViewProvider(this));
    public final Lazy buttonContainer = LazyKt.lazy(new RecapPriceContainerLookup(this));
    public final Lazy closeButton = LazyKt.lazy(new SectionCloseButtonProvider(this));
    private final Lazy footerView = LazyKt.lazy(new RecapBackButtonProvider(this));
    private final Lazy sideView = LazyKt.lazy(new RecapCartButtonsProvider(this));
    public final Lazy bottomBar = LazyKt.lazy(new SectionBottomBarProvider(this));
    public final Lazy overlayView = LazyKt.lazy(new SectionOverlayViewProvider(this));
    public final Lazy menuView = LazyKt.lazy(new SectionMenuViewProvider(this));
    public final Lazy hintView = LazyKt.lazy(new SectionHintViewProvider(this));
    private final Lazy contentView = LazyKt.lazy(new RecapTitleViewFactory(this));
    public final Lazy headerView = LazyKt.lazy(new EmptyRecapFinder(this));
    public final Lazy titleView = LazyKt.lazy(new SectionTitleViewProvider(this));

    /** Whether the section stands out over the screen (a recap outside the drawer): darker, with its close button. */
    public boolean isHighlighted;

    public SectionFragment(View view) {
        super(view);
        this.entryCache = new LinkedHashMap<>();
    }

    /** The section's title bar: its title and close button. */
    public final ConfiguratorTitleHolder getContentView() {
        // Unchecked cast: the lazy provider has to yield a ConfiguratorTitleHolder.
        return (ConfiguratorTitleHolder) this.contentView.getValue();
    }

    /** The row of the section's buttons. */
    public final View getSideView() {
        return (View) this.sideView.getValue();
    }

    /** The back to list button. */
    public final View getFooterView() {
        return (View) this.footerView.getValue();
    }

    @Override // app.layout.RootViewHolder
    public final void dispose() {
        this.entryCache.clear();
        // Checking isInitialized avoids building the title holder and its views only to dispose of
        // them.
        if (this.contentView.isInitialized()) {
            ((ConfiguratorTitleHolder) this.contentView.getValue()).dispose();
        }
    }

    @Override // app.layout.RootViewHolder
    public final void restoreState(Bundle bundle) {
        ((ConfiguratorTitleHolder) this.contentView.getValue()).restoreState(bundle);
        // The radius comes from button_slightly_rounded_radius, turned into whole pixels by
        // getDimensionPixelOffset, with all four flags set.
        ViewUtils.applyRoundedCorners((ViewGroup) this.buttonContainer.getValue(), this.resources.getDimensionPixelOffset(R.dimen.button_slightly_rounded_radius), true, true, true, true);
    }
}
