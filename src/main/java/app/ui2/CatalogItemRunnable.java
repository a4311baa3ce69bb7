/*
 * Runnable posted to the UI thread by the catalog item consumers. It starts CatalogActivity for
 * the stored item on the presenter's activity.
 */
package app.ui2;

import com.talrerel.osmose.android.activities.CatalogActivity;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogItemRunnable implements Runnable {
    /**
     * The consumers pass 0 or 1. Both kinds, and any other value, end in the same startCatalog
     * call.
     */
    public final int kind;
    public final HomePresenter presenter;
    public final CatalogItem catalogItem;

    public CatalogItemRunnable(HomePresenter presenter, CatalogItem catalogItem, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.catalogItem = catalogItem;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // The activity is read when the runnable runs, not when it was posted. A
                    // presenter that has lost its activity in between fails this null check.
                    BaseActivity activity = presenter.activity;
                    Intrinsics.checkNotNull(activity);
                    CatalogActivity.startCatalog(activity, catalogItem);
                    return;
                }
            default:
                {
                    BaseActivity activity = presenter.activity;
                    Intrinsics.checkNotNull(activity);
                    CatalogActivity.startCatalog(activity, catalogItem);
                    return;
                }
        }
    }
}
