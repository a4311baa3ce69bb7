/*
 * Receives a CatalogItem from an RxJava stream and posts a kind 1 CatalogItemRunnable to the
 * presenter's activity, which starts the catalog screen for that item on the UI thread.
 */
package app.ui2;

import android.app.Activity;

import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class CatalogItemDetailConsumer implements Consumer {
    public final HomePresenter presenter;

    public CatalogItemDetailConsumer(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        CatalogItem item = (CatalogItem) o;
        HomePresenter presenter = this.presenter;
        Activity activity = presenter.activity;
        Intrinsics.checkNotNull(activity);
        // Posting through runOnUiThread keeps the activity start on the main thread, whatever
        // thread the stream delivers on.
        activity.runOnUiThread(new CatalogItemRunnable(presenter, item, 1));
    }
}
