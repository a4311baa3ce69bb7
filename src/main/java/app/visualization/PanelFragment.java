package app.visualization;

import android.view.View;
import android.view.ViewGroup;

import kotlin.Lazy;
import app.ui3.ConfiguratorMenu;
import kotlin.LazyKt;
import com.talrerel.osmose.android.util.views.TalrerelImageView;

/**
 * The screenshot panel: its container, the picture and the two buttons, each looked up once on
 * first access.
 */
public final class PanelFragment extends ConfiguratorMenu {
    public final Lazy<View> firstPanel = LazyKt.lazy(new ScreenshotContainerLookup(this));
    public final Lazy<TalrerelImageView> secondPanel = LazyKt.lazy(new ScreenshotImageLookup(this));
    public final Lazy<View> thirdPanel = LazyKt.lazy(new ScreenshotCloseLookup(this));
    public final Lazy<View> fourthPanel = LazyKt.lazy(new ScreenshotShareLookup(this));

    public PanelFragment(View view) {
        super(view);
    }

    public final View getLayout() {
        return firstPanel.getValue();
    }

    public final TalrerelImageView getImage() {
        return secondPanel.getValue();
    }

    /** The close button, which leaves the screenshot (action 0 of ScreenshotActionListener). */
    public final View getPrimaryButton() {
        return thirdPanel.getValue();
    }

    /** The share button (any other action of ScreenshotActionListener). */
    public final View getSecondaryButton() {
        return fourthPanel.getValue();
    }

    /** Keeps the panel clear of the left side buttons, as wide as they are. */
    public final void setLeftPanelWidth(int width) {
        ((ViewGroup.MarginLayoutParams) getLayout().getLayoutParams()).leftMargin = width;
        getLayout().requestLayout();
    }

    /** Keeps the panel clear of the right side buttons, as wide as they are. */
    public final void setRightPanelMargin(int width) {
        ((ViewGroup.MarginLayoutParams) getLayout().getLayoutParams()).rightMargin = width;
        getLayout().requestLayout();
    }
}
