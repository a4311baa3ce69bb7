/*
 * Turns a navigation selection into the accessories chooser fragment for its content type. ITEMS
 * and SPRINGBOARD_ITEMS both get the leaf item chooser, CATEGORIES_OF_SECTION gets the category
 * chooser, and any other type is rejected. Each fragment receives a new Bundle that is filled by
 * ChooserArguments.putItem with the selection. Tags come from NavigationFragmentFactory.keyOf.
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
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories.ChooserCategoryAccessories;
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.leaf.ChooserItemsAccessories;

import kotlin.jvm.internal.Intrinsics;

public final class AccessoriesNavigationFactory extends NavigationFragmentFactory {
    @Override
    public Fragment createFragment(DisplayableItem displayableItem) {
        Fragment fragment;
        // The cast runs before the null check, so an item that is not an IndexedSelection throws
        // ClassCastException, while null passes the cast and then fails the check.
        IndexedSelection indexedSelection = (IndexedSelection) displayableItem;
        Intrinsics.checkNotNullParameter(indexedSelection, "item");
        NavigationContentType navigationContentType = indexedSelection.contentType;
        // A null contentType throws NullPointerException here, before any case is chosen.
        switch (navigationContentType) {
            case ITEMS:
            case SPRINGBOARD_ITEMS:
                ChooserItemsAccessories.Companion.getClass();
                fragment = new ChooserItemsAccessories();
                Bundle bundle = new Bundle();
                Chooser_Base.Companion.getClass();
                // A fresh Bundle is built on each call, so fragments from separate calls never
                // share an arguments object.
                ChooserArguments.putItem(bundle, indexedSelection);
                fragment.setArguments(bundle);
                break;
            case CATEGORIES_OF_SECTION:
                ChooserCategoryAccessories.Companion.getClass();
                fragment = new ChooserCategoryAccessories();
                Bundle bundle2 = new Bundle();
                Chooser_Base.Companion.getClass();
                ChooserArguments.putItem(bundle2, indexedSelection);
                fragment.setArguments(bundle2);
                break;
            default:
                // CONFIGURABLE_TARGETS is the only declared constant without a case here, so it
                // lands in this branch.
                throw new IllegalArgumentException("Unsupported content type : " + navigationContentType);
        }
        return fragment;
    }

    /**
     * The arguments pass unchanged to NavigationFragmentFactory, which null-checks the listener
     * and the manager provider.
     */
    public AccessoriesNavigationFactory(int i, ChooserListener chooserListener, ManagerProvider managerProvider, CatalogViewMode catalogViewMode) {
        super(i, chooserListener, managerProvider, catalogViewMode);
    }
}
