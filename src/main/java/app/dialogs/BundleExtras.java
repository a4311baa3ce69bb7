/*
 * Reads typed values from Android Intent extras and Bundle arguments under fixed string keys, so
 * each screen reads its arguments with the same key and class that the storing code used. Each
 * getter passes a key and an expected class to the type-checked getSerializable or getParcelable
 * lookup and returns what it finds. That result is null when the key is absent or holds a value of
 * another type. Callers cast the returned Serializable to the class named in the call.
 */
package app.dialogs;

import android.content.Intent;
import android.os.Bundle;

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewCategoryChooser;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import app.splashscreen.LoginState;
import app.home.NavigationState;
import app.visualization.ListMode;
import app.toolbox.ToolboxRequest;
import tabs.ChooserTabType;
import app.navigation2.IndexedSelection;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declared abstract and holding only static methods, so it acts as a namespace rather than an
 * object with state.
 */
public abstract class BundleExtras {

    /**
     * The name argument chooses the extra, but the expected class is fixed to
     * SplashscreenDownloadMode, so a value of any other type stored under that name comes back as
     * null.
     */
    public static Serializable getIntentSerializable(Intent intent, String name) {
        return intent.getSerializableExtra(name, SplashScreenActivity.SplashscreenDownloadMode.class);
    }

    public static Serializable getProject(Bundle bundle) {
        return bundle.getSerializable(
                "PROJECT_CREATION_PROJECT_KEY", Project.class
        );
    }

    public static ProjectNavigationItem getNavigationItem(Bundle bundle) {
        return bundle.getParcelable(
                "NAVIGATION_ITEM_KEY", ProjectNavigationItem.class
        );
    }

    /**
     * Only the ArrayList class is checked, not its elements, so callers depend on the writer
     * having stored the element type they cast to.
     */
    public static Serializable getSortItems(Bundle bundle) {
        return bundle.getSerializable(
                "SORT_ITEMS_KEY", ArrayList.class
        );
    }

    public static Serializable getCurrentState(Bundle bundle) {
        return bundle.getSerializable(
                "CURRENT_STATE_KEY", LoginState.class
        );
    }

    public static Serializable getCurrentFurniture(Bundle bundle) {
        return bundle.getSerializable(
                "CURRENT_FURNITURE_TAG", Furniture.class
        );
    }

    public static Serializable getHomeFragmentNavigationState(Bundle bundle) {
        return bundle.getSerializable(
                "HOME_FRAGMENT_NAVIGATION_STATE_TAG", NavigationState.class
        );
    }

    /**
     * Keys are case-sensitive, so this mixed-case key only matches a writer that used exactly
     * DisplayMode.
     */
    public static Serializable getDisplayMode(Bundle bundle) {
        return bundle.getSerializable(
                "DisplayMode", ListMode.class
        );
    }

    public static Serializable getShadeCategoryChooserItem(Bundle bundle) {
        return bundle.getSerializable(
                "tool_shade_category_chooser_item_key", ConfigurationViewCategoryChooser.class
        );
    }

    public static Serializable getToolChooserTarget(Bundle bundle) {
        return bundle.getSerializable(
                "ToolChooserTargetKey", ToolboxRequest.class
        );
    }

    public static Serializable getChooserNavigationTabType(Bundle bundle) {
        return bundle.getSerializable(
                "ChooserNavigationTabType", ChooserTabType.class
        );
    }

    public static Serializable getChooserNavigationItem(Bundle bundle) {
        return bundle.getSerializable(
                "CHOOSER_NAVIGATION_ITEM_KEY", IndexedSelection.class
        );
    }

    public static Serializable getThrowable(Bundle bundle) {
        return bundle.getSerializable(
                "THROWABLE_KEY", Throwable.class
        );
    }

}
