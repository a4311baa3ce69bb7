/*
 * Each call builds a new fragment, so one factory can be invoked many times and each result is
 * separate. Bookmark and settings fragments get their navigation arguments in a Bundle through
 * FragmentUtils, while project and catalog fragments come from their own factory methods.
 */
package app.navigation.drawer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;


import kotlin.jvm.internal.Intrinsics;

import com.talrerel.osmose.android.activities.fragments.BookmarksFragment;
import com.talrerel.osmose.android.activities.fragments.SettingsFragment;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment;
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;

import navigation.FragmentFactory;

import app.screen.DrawerMode;
import app.screen.FragmentUtils;

import java.io.Serializable;

import app.projects.ui.ProjectFragmentFactory;

import app.configurator.CatalogViewMode;

/**
 * Serializable factory that builds the drawer fragment for each type: 0 is bookmarks, 1 is
 * projects, 3 is settings, and any other type is catalog search.
 */
public final class DrawerFragmentFactory implements FragmentFactory, Serializable {

    /**
     * Any int is accepted; values other than 0, 1 and 3, including 2, fall through to the catalog
     * search case.
     */
    public final int type;

    public DrawerFragmentFactory(int type) {
        this.type = type;
    }

    @Override
    public final Fragment call() {
        switch (type) {
            case 0: {
                DrawerMode openingMode = DrawerMode.DRAWER;
                // The argument is a constant, so this check never throws.
                Intrinsics.checkNotNullParameter(openingMode, "openingMode");
                BookmarksFragment fragment = new BookmarksFragment();
                Bundle bundle = new Bundle();
                // No catalog view mode is passed for bookmarks, unlike settings.
                FragmentUtils.INSTANCE.setNavigationArguments(bundle, openingMode, null);
                fragment.setArguments(bundle);
                return fragment;
            }
            case 3: {
                // The settings of the drawer's "Settings" entry, in their full mode.
                SettingsFragment fragment = new SettingsFragment();
                Bundle bundle = new Bundle();
                FragmentUtils.INSTANCE.setNavigationArguments(bundle, DrawerMode.DRAWER, CatalogViewMode.SETTINGS_IN_ACTIVITY);
                fragment.setArguments(bundle);
                return fragment;
            }
            case 1: {
                CatalogViewMode mode = CatalogViewMode.PROJECTS_IN_DRAWER;
                // The projects fragment is built elsewhere with the drawer projects mode, and no
                // Bundle is set here.
                return ProjectFragmentFactory.INSTANCE.createProjectFragment(mode);
            }
            default: {
                CatalogViewMode mode = CatalogViewMode.CATALOG_SEARCH_IN_DRAWER;
                // The search starts at the catalog's root item.
                CatalogItem item = CatalogItem.Companion.rootItem();
                return CatalogFragment.newInstance(0, mode, false, item);
            }
        }
    }
}
