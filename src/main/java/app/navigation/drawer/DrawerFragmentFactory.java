package app.navigation.drawer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import catalog.CatalogFragmentCompanion;

import kotlin.jvm.internal.Intrinsics;

import com.talrerel.osmose.android.activities.fragments.BaseFragment;
import com.talrerel.osmose.android.activities.fragments.BookmarksFragment;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment;
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment;
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;

import navigation.FragmentFactory;

import fragmentsupport.BookmarksFragmentCompanion;
import app.screen.DrawerMode;
import app.screen.FragmentUtils;

import java.io.Serializable;

import projects.ProjectFragmentCompanion;

import app.configurator.CatalogViewMode;

/**
 * Serializable factory that builds the drawer fragment for each type: 0 is bookmarks, 1 is
 * projects, and any other type is catalog search.
 */
public final class DrawerFragmentFactory implements FragmentFactory, Serializable {

    public final int type;

    public DrawerFragmentFactory(int type) {
        this.type = type;
    }

    @Override
    public final Fragment call() {
        switch (type) {
            case 0: {
                BookmarksFragmentCompanion companion2 = BookmarksFragment.companion;
                DrawerMode openingMode = DrawerMode.DRAWER;
                // getClass only forces a null check on the companion and has no other effect.
                companion2.getClass();
                Intrinsics.checkNotNullParameter(openingMode, "openingMode");
                BookmarksFragment fragment = new BookmarksFragment();
                Bundle bundle = new Bundle();
                BaseFragment.Companion.getClass();
                // Navigation arguments mark the fragment as opened in the drawer; the third
                // argument is left empty.
                FragmentUtils.setNavigationArguments(bundle, openingMode, null);
                fragment.setArguments(bundle);
                return fragment;
            }
            case 1: {
                ProjectFragmentCompanion companion2 = ProjectFragment.companion;
                CatalogViewMode mode = CatalogViewMode.PROJECTS_IN_DRAWER;
                companion2.getClass();
                return ProjectFragmentCompanion.newInstance(mode);
            }
            default: {
                CatalogFragmentCompanion companion2 = CatalogFragment.companion;
                CatalogViewMode mode = CatalogViewMode.CATALOG_SEARCH_IN_DRAWER;
                CatalogItem.Companion.getClass();
                CatalogItem item = CatalogItem.rootItem();
                companion2.getClass();
                // Search starts at the catalog root, with 0 and false passed as the first options.
                return CatalogFragmentCompanion.newInstance(0, mode, false, item);
            }
        }
    }
}
