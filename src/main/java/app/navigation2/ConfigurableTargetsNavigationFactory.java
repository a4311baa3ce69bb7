/*
 * Builds a ChooserConfigurableTargets fragment for any selection, whatever its content type. The
 * fragment's arguments are a new Bundle filled by ChooserArguments.putItem with the selection.
 */
package app.navigation2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.chooser.ChooserArguments;
import app.configurator.ChooserListener;
import app.configurator.CatalogViewMode;
import app.navigation.DisplayableItem;
import app.navigation.ManagerProvider;

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.ChooserConfigurableTargets;
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigurableTargetsNavigationFactory extends NavigationFragmentFactory {
    @Override
    public Fragment createFragment(DisplayableItem displayableItem) {
        // Casting first means an item of the wrong type throws ClassCastException, while a null
        // item fails the check that follows.
        IndexedSelection indexedSelection = (IndexedSelection) displayableItem;
        Intrinsics.checkNotNullParameter(indexedSelection, "item");
        // There is no switch here, so contentType is never read and even a null contentType is
        // accepted.
        ChooserConfigurableTargets.Companion.getClass();
        Fragment chooserConfigurableTargets = new ChooserConfigurableTargets();
        Bundle bundle = new Bundle();
        Chooser_Base.Companion.getClass();
        ChooserArguments.putItem(bundle, indexedSelection);
        chooserConfigurableTargets.setArguments(bundle);
        return chooserConfigurableTargets;
    }

    /**
     * The arguments pass straight to NavigationFragmentFactory, which rejects a null listener or
     * manager provider.
     */
    public ConfigurableTargetsNavigationFactory(int i, ChooserListener chooserListener, ManagerProvider managerProvider, CatalogViewMode catalogViewMode) {
        super(i, chooserListener, managerProvider, catalogViewMode);
    }
}
