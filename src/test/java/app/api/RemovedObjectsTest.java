package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api2.RemovalDiffRequest;
import app.cache.CacheType;
import app.database.tables.BaseTable;
import app.datasource.ServerDataSource;
import app.util2.Pair2;

import com.talrerel.osmose.android.services.DownloadSession;
import com.talrerel.osmose.android.services.SampleCatalog;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The removal half of a catalog update (PrefetchFlow's diff path): the server names which cached
 * ids it no longer holds (the endpoint's remove call) and their rows leave the catalog cache.
 */
@RunWith(RobolectricTestRunner.class)
public class RemovedObjectsTest {
    @Rule
    public final SampleCatalog catalog = SampleCatalog.copy();

    @Test
    public void aFurnitureTheServerNoLongerHoldsLeavesTheCache() throws Exception {
        long cached = DownloadSession.count("furnitures");
        // The server drops the furniture 101.
        catalog.session.dropRow("furnitures", 101);
        int removeCalls = catalog.session.server.requestCount("objects/furnitures/removed");
        update(APIEndpoint.FURNITURES, CacheType.FURNITURES);

        assertEquals(cached - 1, DownloadSession.count("furnitures"));
        assertEquals(0, DownloadSession.count("furnitures WHERE _id = 101"));
        assertEquals(removeCalls + 1, catalog.session.server.requestCount("objects/furnitures/removed"));
    }

    @Test
    public void aDocumentTheServerNoLongerHoldsLeavesTheDisk() throws Exception {
        File model = CachedJsonRefreshTest.file(16);
        assertTrue(model.exists());
        // The server drops the door's model 16 (a downloaded document, not the 16th row).
        catalog.session.dropRow("documents", 16);
        update(APIEndpoint.DOCUMENTS, CacheType.DOCUMENTS);

        assertEquals(0, DownloadSession.count("documents WHERE internal_id = 16"));
        assertFalse(model.exists());
    }

    /** The removal half of the update of that endpoint: its rows the server no longer holds leave the cache. */
    private static void update(APIEndpoint endpoint, CacheType type) {
        BaseTable table = (BaseTable) ServerDataSource.cacheManager().getCache(type);
        ArrayList<Long> cachedIds = ServerDataSource.cacheManager().queryIds(table.getTableName());
        long lastUpdate = ServerDataSource.cacheManager().getLastRefreshTime(table.getTableName());
        ((io.reactivex.rxjava3.core.Flowable<?>) new RemovalDiffRequest(ApiEndpoints.getCallsFor(endpoint), endpoint.toRemoveCall())
                .apply(new Pair2<>(cachedIds, lastUpdate)))
                .flatMap(new TableWriter(table)::apply)
                .blockingSubscribe();
    }
}
