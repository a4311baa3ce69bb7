/*
 * An RxJava mapping function that fills a category with its child categories and passes that same
 * category downstream. The children are loaded through CategoryData from the category's own
 * catalog and id.
 */
package app.catalog2;

import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Category;

import java.util.Collection;

public final class CategoryChildrenLoader implements io.reactivex.rxjava3.functions.Function {
    public final CategoryData loader;

    public CategoryChildrenLoader(CategoryData loader) {
        this.loader = loader;
    }

    @Override
    public final Object apply(Object value) {
        Category category = (Category) value;
        // Fails fast on a null category before the catalog or id is read.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "category");
        Catalog catalog = category.catalog();
        Long id = category.id();
        // The final false argument is passed unchanged to loadCategories.
        category.addCategoryChildren((Collection) this.loader.loadCategories(catalog, category, id, false));
        return category;
    }
}
