/*
 * Maps any incoming value to the category held under the fixed id, and ignores the value itself.
 */
package app.catalog.navigation;

import app.datalayer.factory.DataLayer;

import com.talrerel.osmose.core.model.objects.server.Category;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryById implements Function {
    public final long categoryId;

    public CategoryById(long id) {
        categoryId = id;
    }

    @Override
    public final Object apply(Object obj) {
        ((Number) obj).longValue();
        Category category = DataLayer.getCategoryData().getCategory(categoryId);
        // A missing category throws a NullPointerException here, so the stream fails rather than
        // emitting null.
        Intrinsics.checkNotNull(category);
        return category;
    }
}
