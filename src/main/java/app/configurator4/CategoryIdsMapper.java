package app.configurator4;

import cf.Function;
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import xe.Intrinsics;

public final class CategoryIdsMapper implements Function {
    public final ShadeSearch.ShadeSearchOutput searchOutput;

    public CategoryIdsMapper(ShadeSearch.ShadeSearchOutput shadeSearchOutput) {
        this.searchOutput = shadeSearchOutput;
    }

    @Override
    public final Object apply(Object obj) {
        SearchResult result = (SearchResult) obj;
        Intrinsics.checkNotNullParameter(result, "chooserResult");
        // With no categories, the selection falls back to a single -1 id.
        result.selection = this.searchOutput.hasCategories(false) ? this.searchOutput.categoryIds(false) : bg.w_2.d(-1L);
        // The same result object is changed in place and returned.
        return result;
    }
}
