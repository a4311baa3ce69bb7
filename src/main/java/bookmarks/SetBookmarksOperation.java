package bookmarks;

import app.api2.ApiServices;
import app.api2.CloseToolboxAction;
import app.api2.FetchMode;
import app.database.DatabaseManager;
import app.database3.BookmarksTable;
import app.network.ApiHost;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.RequestBody;

/**
 * Sends the user's bookmarks, the furniture ids of the bookmarks table, to the server, which keeps
 * them for the user: POST bookmarks {"furniture_ids": [...]} through the app's API service, logged
 * in. Queued after a change of the bookmarks, it sends them all as they stand once it is written.
 */
public final class SetBookmarksOperation implements Runnable {
    /** The furniture whose bookmark changed. */
    public final List furnitureIds;

    public SetBookmarksOperation(List furnitureIds) {
        this.furnitureIds = furnitureIds;
    }

    @Override
    public void run() {
        BookmarksTable table = DatabaseManager.getInstance().bookmarksTable();
        Object ids;
        try {
            // The table's writes run in order on its storage thread: read there, after the change.
            ids = table.storageManager.submit(table::bookmarkedIds).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
        String body = new Gson().toJson(Collections.singletonMap("furniture_ids", ids));
        ApiServices.getService(FetchMode.DIRECT)
                .flatMap(api -> api.objectPost(ApiHost.baseUrl() + "bookmarks", Collections.emptyMap(),
                        RequestBody.Companion.create(body, CloseToolboxAction.mediaType())))
                .blockingGet();
    }
}
