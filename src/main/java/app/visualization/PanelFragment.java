package app.visualization;

import android.view.View;

import app.lang.Lazy;
import app.layout.RootViewHolder;
import app.util.KotlinUtils;

/**
 * Holds four panels, each resolved lazily on first access.
 */
public final class PanelFragment extends RootViewHolder {
    public final Lazy firstPanel = KotlinUtils.lazy(new FirstPanelProvider(this));
    public final Lazy secondPanel = KotlinUtils.lazy(new SecondPanelProvider(this));
    public final Lazy thirdPanel = KotlinUtils.lazy(new ThirdPanelProvider(this));
    public final Lazy fourthPanel = KotlinUtils.lazy(new FourthPanelProvider(this));

    public PanelFragment(View view) {
        super(view);
    }
}
