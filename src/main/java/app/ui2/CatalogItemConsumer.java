package app.ui2;

import android.app.Activity;

import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;

import internal.Intrinsics;
import reactive.Consumer2;

public final class CatalogItemConsumer implements Consumer2 {
    public final HomePresenter presenter;

    public CatalogItemConsumer(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        // Any non-CatalogItem value fails on this cast.
        CatalogItem item = (CatalogItem) o;
        HomePresenter presenter = this.presenter;
        Activity activity = presenter.activity;
        Intrinsics.checkNotNull(activity);
        // Navigation is posted to the UI thread because the item may arrive on a background
        // thread; kind 0 selects the first branch.
        activity.runOnUiThread(new CatalogItemRunnable(presenter, item, 0));
    }
}
