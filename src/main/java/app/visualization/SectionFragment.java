package app.visualization;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.lang.Lazy;
import app.layout.RootViewHolder;
import app.ui5.ViewUtils;
import app.util.KotlinUtils;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.LinkedHashMap;

/**
 * Holds section subviews behind lazy providers, so each view is resolved only on first access and
 * then reused.
 */
public final class SectionFragment extends RootViewHolder {
    /**
     * Insertion-ordered cache; emptied on dispose.
     */
    public final LinkedHashMap entryCache;
    public final Lazy ctaView = KotlinUtils.lazy(new SectionCtaViewProvider(this));
    public final Lazy buttonContainer = KotlinUtils.lazy(new SectionButtonContainerProvider(this));
    public final Lazy closeButton = KotlinUtils.lazy(new SectionCloseButtonProvider(this));
    public final Lazy footerView = KotlinUtils.lazy(new SectionFooterViewProvider(this));
    public final Lazy sideView = KotlinUtils.lazy(new SectionSideViewProvider(this));
    public final Lazy bottomBar = KotlinUtils.lazy(new SectionBottomBarProvider(this));
    public final Lazy overlayView = KotlinUtils.lazy(new SectionOverlayViewProvider(this));
    public final Lazy menuView = KotlinUtils.lazy(new SectionMenuViewProvider(this));
    public final Lazy hintView = KotlinUtils.lazy(new SectionHintViewProvider(this));
    public final Lazy contentView = KotlinUtils.lazy(new SectionContentViewProvider(this));
    public final Lazy headerView = KotlinUtils.lazy(new SectionHeaderViewProvider(this));
    public final Lazy titleView = KotlinUtils.lazy(new SectionTitleViewProvider(this));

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
        ((SectionContentHolder) this.contentView.getValue()).restoreState(bundle);
        ViewUtils.applyRoundedCorners((ViewGroup) this.buttonContainer.getValue(), this.resources.getDimensionPixelOffset(R.dimen.button_slightly_rounded_radius), true, true, true, true);
    }
}
