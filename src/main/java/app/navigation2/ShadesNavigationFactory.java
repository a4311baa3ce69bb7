/*
 * Turns a navigation selection into the shades chooser fragment for its content type. ITEMS and
 * SPRINGBOARD_ITEMS share ChooserItemsShades, CATEGORIES_OF_SECTION gets ChooserCategoryShades,
 * and any other type throws IllegalArgumentException. Each fragment's arguments are a new Bundle
 * filled by ChooserArguments.putItem with the selection.
 */
package app.navigation2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.chooser.ChooserArguments;
import app.configurator.ChooserListener;
import app.configurator.CatalogViewMode;
import app.navigation.DisplayableItem;
import app.navigation.ManagerProvider;

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base;
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories.ChooserCategoryShades;
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.leaf.ChooserItemsShades;

import kotlin.jvm.internal.Intrinsics;

public final class ShadesNavigationFactory extends NavigationFragmentFactory {
    @Override
    public Fragment createFragment(DisplayableItem displayableItem) {
        Fragment fragment;
        // Cast before the check: an item of the wrong type throws ClassCastException, while null
        // passes the cast and then fails checkNotNullParameter.
        IndexedSelection indexedSelection = (IndexedSelection) displayableItem;
        Intrinsics.checkNotNullParameter(indexedSelection, "item");
        NavigationContentType navigationContentType = indexedSelection.contentType;
        // A null contentType throws NullPointerException when the switch runs.
        switch (navigationContentType) {
            case ITEMS:
            case SPRINGBOARD_ITEMS:
                ChooserItemsShades.Companion.getClass();
                fragment = new ChooserItemsShades();
                Bundle bundle = new Bundle();
                Chooser_Base.Companion.getClass();
                // Both cases fill their own fresh Bundle, so repeated calls never share arguments.
                ChooserArguments.putItem(bundle, indexedSelection);
                fragment.setArguments(bundle);
                break;
            case CATEGORIES_OF_SECTION:
                ChooserCategoryShades.Companion.getClass();
                fragment = new ChooserCategoryShades();
                Bundle bundle2 = new Bundle();
                Chooser_Base.Companion.getClass();
                ChooserArguments.putItem(bundle2, indexedSelection);
                fragment.setArguments(bundle2);
                break;
            default:
                // Only CONFIGURABLE_TARGETS reaches this branch; for example, the message reads
                // Unsupported content type : CONFIGURABLE_TARGETS.
                throw new IllegalArgumentException("Unsupported content type : " + navigationContentType);
        }
        return fragment;
    }

    /**
     * Forwards everything to NavigationFragmentFactory, which null-checks the listener and the
     * manager provider.
     */
    public ShadesNavigationFactory(int i, ChooserListener chooserListener, ManagerProvider managerProvider, CatalogViewMode catalogViewMode) {
        super(i, chooserListener, managerProvider, catalogViewMode);
    }
}
