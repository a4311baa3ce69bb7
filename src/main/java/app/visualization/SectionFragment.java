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

/**
 * Holds section subviews behind lazy providers, so each view is resolved only on first access and
 * then reused.
 */
public final class SectionFragment extends ConfiguratorMenu {
    /**
     * Insertion-ordered cache; emptied on dispose.
     */
    public final LinkedHashMap entryCache;
    public final Lazy ctaView = LazyKt.lazy(new SectionCtaViewProvider(this));
    public final Lazy buttonContainer = LazyKt.lazy(new RecapPriceContainerLookup(this));
    public final Lazy closeButton = LazyKt.lazy(new SectionCloseButtonProvider(this));
    public final Lazy footerView = LazyKt.lazy(new RecapBackButtonProvider(this));
    public final Lazy sideView = LazyKt.lazy(new RecapCartButtonsProvider(this));
    public final Lazy bottomBar = LazyKt.lazy(new SectionBottomBarProvider(this));
    public final Lazy overlayView = LazyKt.lazy(new SectionOverlayViewProvider(this));
    public final Lazy menuView = LazyKt.lazy(new SectionMenuViewProvider(this));
    public final Lazy hintView = LazyKt.lazy(new SectionHintViewProvider(this));
    public final Lazy contentView = LazyKt.lazy(new RecapTitleViewFactory(this));
    public final Lazy headerView = LazyKt.lazy(new EmptyRecapFinder(this));
    public final Lazy titleView = LazyKt.lazy(new SectionTitleViewProvider(this));

    public SectionFragment(View view) {
        super(view);
        this.entryCache = new LinkedHashMap<>();
    }

    @Override // app.layout.RootViewHolder
    public final void dispose() {
        this.entryCache.clear();
        this.contentView.getValue();
    }

    @Override // app.layout.RootViewHolder
    public final void restoreState(Bundle bundle) {
        ((ConfiguratorTitleHolder) this.contentView.getValue()).restoreState(bundle);
        ViewUtils.applyRoundedCorners((ViewGroup) this.buttonContainer.getValue(), this.resources.getDimensionPixelOffset(R.dimen.button_slightly_rounded_radius), true, true, true, true);
    }
}
