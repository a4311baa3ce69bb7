/*
 * Maps an incoming string to the category whose reference was fixed at construction. The incoming
 * string is only null-checked and is otherwise unused. The method queries the category cache by
 * that reference, reads the first row if there is one, closes the cursor and then fails when no
 * row matched.
 */
package app.catalog.navigation;

import kotlin.io.CloseableKt;

import app.catalog2.CategoryData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;

import com.talrerel.osmose.core.model.objects.server.Category;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import queries.CategoryQueries;

public final class CategoryByReference implements Function {
    public final String categoryReference;

    public CategoryByReference(String str) {
        categoryReference = str;
    }

    @Override
    public final Object apply(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        CategoryData categoryData = DataLayer.getCategoryData();
        String str = categoryReference;
        Intrinsics.checkNotNullParameter(str, "categoryReference");
        // Only the first matching row is read; any further rows with the same reference are
        // ignored.
        DatabaseCursor cursor = CategoryQueries.select(categoryData.getCategoryCache(), null, str, null, null, null, false, 61, null);
        Category category;
        try {
            if (cursor.moveToNext()) {
                category = categoryData.readCategory(cursor, new Category.CategoryTempData(), null, true);
            } else {
                category = null;
            }
        } catch (Throwable throwable) {
            // Closes the cursor and keeps the original failure.
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(cursor, throwable);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        // An unmatched reference throws here, after the cursor has already been closed.
        Intrinsics.checkNotNull(category);
        return category;
    }
}
