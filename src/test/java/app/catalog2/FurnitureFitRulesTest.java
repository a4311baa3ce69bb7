package app.catalog2;

import static org.junit.Assert.assertEquals;

import app.datalayer.factory.DataLayer;

import com.talrerel.osmose.android.services.SampleCatalog;
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Category;
import com.talrerel.osmose.core.model.objects.server.CategoryChild;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Which furnitures the catalog's search proposes for a niche (FurnitureData.search, as
 * CategoryFurnitureSearchMapper calls it): only those made to measure whose ranges take its width,
 * height and depth and whose door limits take its door width; without a niche, all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class FurnitureFitRulesTest {
    @Rule
    public final SampleCatalog catalog = SampleCatalog.downloaded();

    private static List<String> proposed(ParametricInformation niche) {
        Catalog living = DataLayer.getCatalogData().getCatalogById(1L);
        List<Category> categories = DataLayer.getCategoryData().observeCategories(living).blockingFirst();
        List<String> names = new ArrayList<>();
        for (CategoryChild child : DataLayer.getFurnitureData()
                .search(categories, null, niche, DisplayableFilter.ALL, RoomFilter.EXCLUDE_ROOMS).blockingIterable()) {
            names.add(((Furniture) child).name());
        }
        java.util.Collections.sort(names);
        return names;
    }

    @Test
    public void aNicheIsProposedTheFurnituresMadeToMeasureThatTakeIt() {
        assertEquals(List.of("Alto", "Bergen", "Oslo"), proposed(null));
        // Alto: width 1000..3600, height 2000..2700, depth 450..700, doors 500..1000 wide.
        assertEquals(List.of("Alto"), proposed(ParametricInformation.optimumClassic(550, 2600, 2000, 3)));
        assertEquals(List.of(), proposed(ParametricInformation.optimumClassic(800, 2600, 2000, 3)));
        assertEquals(List.of(), proposed(ParametricInformation.optimumClassic(550, 2600, 2000, 1)));
    }
}
