package app.visualization;

import android.view.View;

import app.ui3.ConfiguratorMenu;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.talrerel.osmose.android.util.views.TalrerelTextView;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The views of the shade category chooser: its header with the close button and the title, and
 * its two category slots (picture, name, count and the slot to tap), each looked up once on first
 * access.
 */
public final class MaterialChooserFragment extends ConfiguratorMenu {
    public final Lazy<View> headerView = LazyKt.lazy(new CloseButtonProvider(this));
    public final Lazy<TalrerelTextView> subtitleView =
            LazyKt.lazy(() -> (TalrerelTextView) root.findViewById(R.id.fragment_configurator_title_text));
    public final Lazy<TalrerelImageView> priceView = LazyKt.lazy(new ShadeCategoryFirstImageLookup(this));
    public final Lazy<TalrerelTextView> priceTextView = LazyKt.lazy(new ShadeCategoryFirstTextLookup(this));
    public final Lazy<TalrerelTextView> shadeView = LazyKt.lazy(new ShadeCategoryFirstCountLookup(this));
    public final Lazy<View> priceContainer = LazyKt.lazy(new ShadeCategoryFirstLayoutLookup(this));
    public final Lazy<TalrerelImageView> secondaryView = LazyKt.lazy(new ShadeSecondImageLookup(this));
    public final Lazy<TalrerelTextView> containerView = LazyKt.lazy(new ShadeCategorySecondTextProvider(this));
    public final Lazy<TalrerelTextView> auxView = LazyKt.lazy(new ShadeSecondCountLookup(this));
    public final Lazy<View> alphaView = LazyKt.lazy(new SecondLayoutViewProvider(this));

    public MaterialChooserFragment(View view) {
        super(view);
    }
}
