/*
 * Maps a navigation selection to the themes item chooser. ITEMS and SPRINGBOARD_ITEMS both produce
 * ChooserItemsThemes with a new Bundle that ChooserArguments.putItem fills with the selection.
 * Every other content type throws IllegalArgumentException, including CATEGORIES_OF_SECTION.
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
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.leaf.ChooserItemsThemes;

import kotlin.jvm.internal.Intrinsics;

public final class ThemesNavigationFactory extends NavigationFragmentFactory {
    @Override
    public Fragment createFragment(DisplayableItem displayableItem) {
        // A wrong item type fails the cast with ClassCastException, while a null item fails the
        // check below.
        IndexedSelection indexedSelection = (IndexedSelection) displayableItem;
        Intrinsics.checkNotNullParameter(indexedSelection, "item");
        NavigationContentType navigationContentType = indexedSelection.contentType;
        // With a single fragment type, each successful case returns directly from inside the
        // switch.
        switch (navigationContentType) {
            case ITEMS:
            case SPRINGBOARD_ITEMS:
                ChooserItemsThemes.Companion.getClass();
                Fragment chooserItemsThemes = new ChooserItemsThemes();
                Bundle bundle = new Bundle();
                Chooser_Base.Companion.getClass();
                ChooserArguments.putItem(bundle, indexedSelection);
                chooserItemsThemes.setArguments(bundle);
                return chooserItemsThemes;
            default:
                // Reached by CATEGORIES_OF_SECTION and CONFIGURABLE_TARGETS, for example with the
                // message Unsupported content type : CATEGORIES_OF_SECTION.
                throw new IllegalArgumentException("Unsupported content type : " + navigationContentType);
        }
    }

    /**
     * NavigationFragmentFactory receives these unchanged and rejects a null listener or manager
     * provider.
     */
    public ThemesNavigationFactory(int i, ChooserListener chooserListener, ManagerProvider managerProvider, CatalogViewMode catalogViewMode) {
        super(i, chooserListener, managerProvider, catalogViewMode);
    }
}
