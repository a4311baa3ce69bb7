/*
 * Fills in a search result's category selection from a shade search output. apply overwrites the
 * SearchResult's selection with the output's category ids, or with the single id -1 when the
 * output reports no categories. It then hands the same object back, so later stages see the
 * changed instance.
 */
package app.configurator4;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import kotlin.jvm.internal.Intrinsics;
public final class CategoryIdsMapper implements Function {
    public final ShadeSearch.ShadeSearchOutput searchOutput;

    public CategoryIdsMapper(ShadeSearch.ShadeSearchOutput shadeSearchOutput) {
        this.searchOutput = shadeSearchOutput;
    }

    @Override
    public final Object apply(Object obj) {
        SearchResult result = (SearchResult) obj;
        Intrinsics.checkNotNullParameter(result, "chooserResult");
        result.selection = this.searchOutput.hasCategories(false) ? this.searchOutput.categoryIds(false) : CollectionsKt.listOf(-1L);
        return result;
    }
}
