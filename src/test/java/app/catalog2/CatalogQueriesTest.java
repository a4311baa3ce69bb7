package app.catalog2;

import static com.talrerel.osmose.android.services.DownloadSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.database.DatabaseManager;
import app.datalayer.factory.DataLayer;
import app.ui5.FurnitureLoader;

import bookmarks.FurnitureBookmarkUseCase;

import com.talrerel.osmose.android.services.SampleCatalog;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Category;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Flowable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the screens read once the sample catalog is downloaded: a catalog's categories and a
 * category's furnitures in their order, a link's furniture by its id or reference, and the bookmarks kept in the
 * local database.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogQueriesTest {
    @Rule
    public final SampleCatalog catalog = SampleCatalog.downloaded();

    @Test
    public void theCategoriesOfACatalogAndTheirFurnituresComeInPositionOrder() {
        Catalog living = DataLayer.getCatalogData().getCatalogById(1L);
        List<String> categories = new ArrayList<>();
        Category sofas = null;
        for (Category category : DataLayer.getCategoryData().observeCategories(living).blockingFirst()) {
            categories.add(category.getName());
            if (category.id() == 10L) sofas = category;
        }
        // Positions 1, 2 and 3; the dining room's table category is in the other catalog.
        assertEquals(List.of("Fauteuils", "Canapés", "Rangements"), categories);

        List<String> furnitures = new ArrayList<>();
        for (Furniture furniture : DataLayer.getFurnitureData().loadItems(sofas, null, DisplayableFilter.ALL, RoomFilter.EXCLUDE_ROOMS).blockingFirst()) {
            furnitures.add(furniture.name());
        }
        assertEquals(List.of("Bergen", "Oslo"), furnitures);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLinkedFurnitureIsFoundByItsIdOrItsReference() {
        // What a link to a furniture of the living-room catalog loads (AppOpeningManager.loadFurniture).
        Catalog living = DataLayer.getCatalogData().getCatalogById(1L);
        assertEquals("Bergen", ((Flowable<Furniture>) new FurnitureLoader("SOF-BERG", null).apply(living)).blockingFirst().name());
        assertEquals("Oslo", ((Flowable<Furniture>) new FurnitureLoader(null, 100L).apply(living)).blockingFirst().name());
        // A reference no furniture has ends the stream in an error, which the link shows as not found.
        ((Flowable<Furniture>) new FurnitureLoader("NONE", null).apply(living)).test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(NoSuchElementException.class);
    }

    @Test
    public void aBookmarkedFurnitureIsKeptUntilItIsRemoved() throws Exception {
        List<Long> oslo = Collections.singletonList(100L);
        FurnitureBookmarkUseCase.addBookmarks(oslo).subscribe();
        idleUntil(() -> DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        assertFalse(DatabaseManager.getInstance().bookmarksTable().isBookmarked(101L));

        FurnitureBookmarkUseCase.removeBookmarks(oslo).subscribe();
        idleUntil(() -> !DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
    }
}
