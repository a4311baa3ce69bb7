package app.visualization;

import android.view.View;

import kotlin.Lazy;
import app.ui3.ConfiguratorMenu;
import kotlin.LazyKt;

/**
 * Holds four panels, each resolved lazily on first access.
 */
public final class PanelFragment extends ConfiguratorMenu {
    public final Lazy firstPanel = LazyKt.lazy(new FirstPanelProvider(this));
    public final Lazy secondPanel = LazyKt.lazy(new SecondPanelProvider(this));
    public final Lazy thirdPanel = LazyKt.lazy(new ThirdPanelProvider(this));
    public final Lazy fourthPanel = LazyKt.lazy(new FourthPanelProvider(this));

    public PanelFragment(View view) {
        super(view);
    }
}
