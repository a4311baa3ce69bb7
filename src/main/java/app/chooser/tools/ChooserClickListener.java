/*
 * Handles a click on a chooser control in one of two ways, picked by the type given at
 * construction. Type 0 forwards a back press to the chooser's activity. Any other type flips the
 * search panel of the navigation fragment for the chooser's current tab, deferring the toggle
 * through runWhenReady instead of applying it at once.
 */
package app.chooser.tools;

import tabs.ChooserTab;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container;
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base;

import app.ui.chooser.SearchPanelToggle;

public final class ChooserClickListener implements View.OnClickListener {

    public final int type;

    public final Chooser_Container chooser;

    public ChooserClickListener(final Chooser_Container chooser, final int type) {
        this.type = type;
        this.chooser = chooser;
    }

    @Override
    public final void onClick(final View view) {
        switch (type) {
            case 0:
                final ComponentActivity activity = chooser.getActivity();
                // When getActivity returns null, the click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            default:
                final ChooserTab currentTab = chooser.getCurrentTab();
                final ChooserNavigation_Base chooserNavigation_Base = chooser.getNavigationFragments().get(currentTab);
                if (chooserNavigation_Base != null) {
                    // The new search state is the inverse of the saved one, so each click opens a
                    // closed panel or closes an open one; a tab with no navigation fragment
                    // ignores the click.
                    final boolean b = !chooserNavigation_Base.getControllerState().savedState.isSearchOpen;
                    chooserNavigation_Base.runWhenReady(new SearchPanelToggle(chooserNavigation_Base, b, false));
                }
        }
    }
}
