/*
 * Holds the default-arguments entry point for announcing which tabs are available. It resolves the
 * tabs, wraps them in an AvailableTabsAction and defers that action until the presenter's fragment
 * has started.
 */
package app.catalog;

import app.catalog.ui.AvailableTabsAction;
import app.catalog.ui.WhenStartedAction;
import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment;

public abstract class CatalogTabPage {
    /**
     * Default-arguments form of availableTabsChange: each bit of the mask leaves the matching tab null.
     */
    public static void availableTabsChange$default(
            CatalogTabPresenter presenter,
            CatalogTab primary,
            CatalogTab secondary,
            int mask,
            Object marker
    ) {
        // A non-null marker means the call came as a super call, which this form rejects.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: availableTabsChange");
        }
        // Bit 1 drops the primary tab and bit 2 drops the secondary one. For example, mask 3
        // passes null for both tabs, and mask 0 keeps both given values.
        CatalogTab primaryTab = (mask & 1) != 0 ? null : primary;
        CatalogTab secondaryTab = (mask & 2) != 0 ? null : secondary;
        // The presenter must be a MultiCatalogFragment, or the cast throws ClassCastException.
        MultiCatalogFragment fragment = (MultiCatalogFragment) presenter;
        AvailableTabsAction action = new AvailableTabsAction(primaryTab, secondaryTab);
        fragment.runWhenStarted(new WhenStartedAction(fragment, action));
    }

}
