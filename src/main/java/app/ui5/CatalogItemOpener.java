/*
 * RxJava consumer that starts CatalogActivity for each received catalog item, using the opening
 * manager's current activity.
 */
package app.ui5;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;
import com.talrerel.osmose.android.util.AppOpeningManager;

import com.talrerel.osmose.android.activities.CatalogActivity;

/**
 * Opens the received catalog item from the opening manager's activity, when there is one.
 */
public final class CatalogItemOpener implements Consumer {
    public final AppOpeningManager openingManager;

    public CatalogItemOpener(AppOpeningManager openingManager) {
        this.openingManager = openingManager;
    }

    @Override
    public void accept(Object o) {
        // A value that is not a CatalogItem fails this cast with a ClassCastException; a null
        // activity drops the item silently.
        final CatalogItem catalogItem = (CatalogItem) o;
        FragmentActivity activity = openingManager.activity;
        if (activity != null)
            CatalogActivity.startCatalog(activity, catalogItem);
    }
}
