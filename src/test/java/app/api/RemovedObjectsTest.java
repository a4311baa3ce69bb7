package app.api;

import static org.junit.Assert.assertEquals;

import app.api2.RemovalDiffRequest;
import app.cache.CacheType;
import app.database.tables.BaseTable;
import app.datasource.ServerDataSource;
import app.util2.Pair2;

import com.talrerel.osmose.android.services.DownloadSession;
import com.talrerel.osmose.android.services.SampleCatalog;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;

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
        APIEndpoint endpoint = APIEndpoint.FURNITURES;
        BaseTable table = (BaseTable) ServerDataSource.cacheManager().getCache(CacheType.FURNITURES);
        ArrayList<Long> cachedIds = ServerDataSource.cacheManager().queryIds(table.getTableName());
        long lastUpdate = ServerDataSource.cacheManager().getLastRefreshTime(table.getTableName());
        ((io.reactivex.rxjava3.core.Flowable<?>) new RemovalDiffRequest(ApiEndpoints.getCallsFor(endpoint), endpoint.toRemoveCall())
                .apply(new Pair2<>(cachedIds, lastUpdate)))
                .flatMap(new TableWriter(table)::apply)
                .blockingSubscribe();

        assertEquals(cached - 1, DownloadSession.count("furnitures"));
        assertEquals(0, DownloadSession.count("furnitures WHERE _id = 101"));
        assertEquals(removeCalls + 1, catalog.session.server.requestCount("objects/furnitures/removed"));
    }
}
