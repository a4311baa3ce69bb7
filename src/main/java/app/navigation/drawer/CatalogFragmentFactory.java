/*
 * A serializable factory that opens a catalog fragment for one catalog item, shown in the drawer
 * catalog mode.
 */
package app.navigation.drawer;

import androidx.fragment.app.Fragment;


import kotlin.jvm.internal.Intrinsics;

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment;
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;

import navigation.FragmentFactory;

import java.io.Serializable;

import app.configurator.CatalogViewMode;

public final class CatalogFragmentFactory implements FragmentFactory, Serializable {

    public final CatalogItem catalogItem;

    public CatalogFragmentFactory(CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
    }

    @Override
    public final Fragment call() {
        CatalogItem catalogItem = this.catalogItem;
        // The null check runs only when call is invoked, so a null item given to the constructor
        // fails here with a NullPointerException, not at construction.
        Intrinsics.checkNotNullParameter(catalogItem, "$catalogItem");
        CatalogViewMode mode = CatalogViewMode.CATALOG_IN_DRAWER;
        return CatalogFragment.newInstance(0, mode, false, catalogItem);
    }
}
