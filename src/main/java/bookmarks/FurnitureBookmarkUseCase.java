package bookmarks;

import analytics2.ConfiguratorEvent;
import app.database3.BookmarksTable;
import app.database3.TableUpdateTask;
import app.datalayer.factory.DataLayer;
import app.ui2.HomeActionRunnable;
import app.database.DatabaseManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * Bookmark updates that write to the table first and only then send analytics for the furniture
 * involved.
 */
public final class FurnitureBookmarkUseCase {

    public static Completable addBookmarks(List<Long> furnitureIds) {
        BookmarksTable bookmarksTable = DatabaseManager.getInstance().bookmarksTable();
        // the last argument selects the update: 0 adds the ids, 1 removes them
        TableUpdateTask addTask = new TableUpdateTask(bookmarksTable, furnitureIds, 0);
        Completable single = bookmarkAndNotify(furnitureIds, Completable.fromAction(addTask), ConfiguratorEvent.BOOKMARK_ADDED);
        // The same id list drives the table write, the analytics lookup and this result runnable,
        // so all three see identical ids.
        HomeActionRunnable result = new HomeActionRunnable(furnitureIds, 7);
        return single.andThen(Completable.fromAction(result));
    }

    public static Completable removeBookmarks(List<Long> furnitureIds) {
        BookmarksTable bookmarksTable = DatabaseManager.getInstance().bookmarksTable();
        TableUpdateTask removeTask = new TableUpdateTask(bookmarksTable, furnitureIds, 1);
        Completable single = bookmarkAndNotify(furnitureIds, Completable.fromAction(removeTask), ConfiguratorEvent.BOOKMARK_REMOVED);
        HomeActionRunnable result = new HomeActionRunnable(furnitureIds, 7);
        return single.andThen(Completable.fromAction(result));
    }

    /**
     * The table update runs on the io scheduler; only after it completes are the furniture rows loaded by
     * id, and one event is sent per furniture. An empty id list loads nothing and sends no event.
     */
    public static Completable bookmarkAndNotify(List<Long> list, Completable source, ConfiguratorEvent configuratorEvent) {
        Scheduler io = Schedulers.io();
        Completable subscribeOn = source.subscribeOn(io);
        Completable single = subscribeOn.andThen(DataLayer.getFurnitureData().getByIds(list).map(new FurnitureBookmarkNotifier(configuratorEvent)).ignoreElements()).subscribeOn(io);
        // The chain is then delivered on the main thread rather than on the background scheduler.
        return single.observeOn(AndroidSchedulers.mainThread());
    }

    private FurnitureBookmarkUseCase() {
    }
}
