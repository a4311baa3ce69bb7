/*
 * Maps each category emitted by a stream to a catalog item, tagged with the activity and origin
 * screen fixed at construction.
 */
package app.catalog.navigation;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;
import com.talrerel.osmose.core.model.objects.server.Category;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryToCatalogItem implements Function {
    public final Context context;
    public final CatalogOrigin origin;

    public CategoryToCatalogItem(FragmentActivity fragmentActivity, CatalogOrigin catalogOrigin) {
        // The activity is the context handed to the catalog item on every call.
        context = fragmentActivity;
        origin = catalogOrigin;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a Category; anything else fails on this cast.
        Category category = (Category) obj;
        Intrinsics.checkNotNullParameter(category, "category");
        // No catalog is given: the category's own catalog is used.
        return CatalogItem.fromCategory(context, null, category, origin);
    }
}
