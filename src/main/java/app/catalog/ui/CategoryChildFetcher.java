/*
 * An RxJava Function that turns a list into a Flowable, using the category data from DataLayer and
 * the fragment's current catalog. It is meant as a flatMap-style step in a reactive chain.
 */
package app.catalog.ui;

import app.catalog2.CategoryData;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.datalayer.factory.DataLayer;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment;
import com.talrerel.osmose.core.model.objects.server.Catalog;

import emitters.DataEmitter;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryChildFetcher implements Function {
    public final CatalogCategoryChildFragment fragment;

    public CategoryChildFetcher(CatalogCategoryChildFragment catalogCategoryChildFragment) {
        this.fragment = catalogCategoryChildFragment;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "it");
        CategoryData categoryData = DataLayer.getCategoryData();
        // The fragment's catalog item must carry a catalog; a null catalog fails here before any
        // Flowable is built.
        Catalog catalog = this.fragment.getCatalogItem().catalog;
        Intrinsics.checkNotNull(catalog);
        // BUFFER keeps every emitted element until downstream requests it, and subscribeOn moves
        // the emitter's work onto the io scheduler, off the calling thread.
        return Flowable.create(new DataEmitter(6, list, categoryData, catalog), BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }
}
