/*
 * Checks FurnitureSearchFilter against three sample furnitures built in setUp: a sofa 2400 wide, a
 * table 1200 wide and a lamp with no width. Each test saves values into the one shared
 * FurnitureSearch. found() then runs a fresh filter over the furnitures in a fixed order, so each
 * expected list is compared in that order too. The model must be started before any furniture is
 * built, which is why setUp calls startModel first.
 */
package app.catalog.ui;

import static org.junit.Assert.assertEquals;

import com.talrerel.osmose.core.model.enums.fields.FieldSearchType;
import com.talrerel.osmose.core.model.enums.fields.FieldType;
import com.talrerel.osmose.core.model.enums.furniture.SearchField;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureField;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.ProductSheetField;
import com.talrerel.osmose.core.model.objects.server.SampleFurniture;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The catalog search: the search box finds its text in a furniture's name or reference whatever
 * the case, and a width range keeps the furnitures inside it (a search that nothing matches:
 * app.catalog.CatalogSearchTest.searchWithNoMatch).
 */
public class FurnitureSearchFilterTest {
    private Furniture sofa;
    private Furniture table;
    private Furniture lamp;
    private FurnitureSearch search;

    /**
     * Builds the sample furniture's data, then sets its reference and width; a null width string
     * leaves x null, so the furniture has no width at all.
     */
    private static Furniture furniture(Catalog catalog, long id, String name, String reference, String width) {
        Furniture.FurnitureTempData data = SampleFurniture.furniture(catalog, id, name);
        data.reference = reference;
        data.x = width == null ? null : new BigDecimal(width);
        return new Furniture(data);
    }

    private static FurnitureField field(SearchField predefined, FieldType type, FieldSearchType searchType) {
        ProductSheetField.ProductSheetFieldTempData data = new ProductSheetField.ProductSheetFieldTempData();
        // Each predefined field gets a negative id from its ordinal: ordinal 0 gives -1, ordinal 3
        // gives -4.
        data.id = -1 - predefined.ordinal();
        data.name = predefined.name();
        data.type = type;
        data.searchType = searchType;
        data.predefinedSearchField = predefined;
        return FurnitureField.from(new ProductSheetField(data));
    }

    private List<Furniture> found() throws Throwable {
        // A new filter each call, so it reads whatever values the search holds at that moment.
        FurnitureSearchFilter filter = new FurnitureSearchFilter(search);
        List<Furniture> result = new ArrayList<>();
        for (Furniture each : Arrays.asList(sofa, table, lamp)) {
            if (filter.test(each)) result.add(each);
        }
        return result;
    }

    @Before
    public void setUp() {
        SampleFurniture.startModel();
        Catalog catalog = SampleFurniture.catalog();
        sofa = furniture(catalog, 10, "Corner Sofa", "SOF-200", "2400");
        table = furniture(catalog, 11, "Dining table", "TAB-120", "1200");
        lamp = furniture(catalog, 12, "Floor lamp", "LMP-1", null);
        search = new FurnitureSearch();
    }

    @Test
    public void searchBoxFindsTextInNameOrReferenceIgnoringCase() throws Throwable {
        // With nothing saved yet, every furniture passes.
        assertEquals(Arrays.asList(sofa, table, lamp), found());

        search.saveValue(field(SearchField.SEARCH, FieldType.TEXT, FieldSearchType.CONTAINS), "sofa");
        assertEquals(Arrays.asList(sofa), found());

        // The search is reset before the next text, so only the reference text "tab-" is tested;
        // it matches TAB-120 whatever the case.
        search.reset();
        search.saveValue(field(SearchField.SEARCH, FieldType.TEXT, FieldSearchType.CONTAINS), "tab-");
        assertEquals(Arrays.asList(table), found());
    }

    @Test
    public void widthRangeKeepsFurnituresInsideItsBounds() throws Throwable {
        FurnitureField width = field(SearchField.X, FieldType.NUMERIC, FieldSearchType.MINMAX);
        search.saveValue(width, "1000", "2000");
        // The lamp has no width: it cannot meet a bound.
        assertEquals(Arrays.asList(table), found());

        // Saving the same field again replaces the range; an empty upper bound leaves only the
        // minimum, so 2400 passes while 1200 and the lamp with no width fail.
        search.saveValue(width, "2000", "");
        assertEquals(Arrays.asList(sofa), found());
    }
}
