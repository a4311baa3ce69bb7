package bookmarks;

import analytics2.ConfiguratorEvent;
import app.constraint.ConstraintNode;
import app.database3.BookmarksTable;
import app.database3.TableUpdateTask;
import app.datalayer.factory.DataAccessors;
import app.ui2.HomeActionRunnable;
import appcontext.AppContext;
import datasource.ServerDataSourceHolder;
import if_.f_2;
import if_.i_2;
import jf.b1_2;
import jf.x0_2;

import java.util.List;

/**
 * Bookmark updates that write to the table first and only then send analytics for the furniture
 * involved.
 */
public final class FurnitureBookmarkUseCase extends ConstraintNode {

    public static if_.b_2 addBookmarks(List<Long> furnitureIds) {
        BookmarksTable bookmarksTable = ServerDataSourceHolder.bookmarksTable();
        // the last argument selects the update: 0 adds the ids, 1 removes them
        TableUpdateTask addTask = new TableUpdateTask(bookmarksTable, furnitureIds, 0);
        ze.b_2 single = bookmarkAndNotify(furnitureIds, new f_2(addTask, 0), ConfiguratorEvent.BOOKMARK_ADDED);
        // The same id list drives the table write, the analytics lookup and this result runnable,
        // so all three see identical ids.
        HomeActionRunnable result = new HomeActionRunnable(furnitureIds, 7);
        return single.c(new f_2(result, 0));
    }

    public static if_.b_2 removeBookmarks(List<Long> furnitureIds) {
        BookmarksTable bookmarksTable = ServerDataSourceHolder.bookmarksTable();
        TableUpdateTask removeTask = new TableUpdateTask(bookmarksTable, furnitureIds, 1);
        ze.b_2 single = bookmarkAndNotify(furnitureIds, new f_2(removeTask, 0), ConfiguratorEvent.BOOKMARK_REMOVED);
        HomeActionRunnable result = new HomeActionRunnable(furnitureIds, 7);
        return single.c(new f_2(result, 0));
    }

    /**
     * The table update runs on xf.i_2.a; only after it completes are the furniture rows loaded by
     * id, and one event is sent per furniture. An empty id list loads nothing and sends no event.
     */
    public static i_2 bookmarkAndNotify(List<Long> list, f_2 source, ConfiguratorEvent configuratorEvent) {
        ze.z_2 io = xf.i_2.a;
        ze.b_2 subscribeOn = source.h(io);
        i_2 single = subscribeOn.c(new x0_2(new b1_2(DataAccessors.getFurnitureData().getByIds(list), new FurnitureBookmarkNotifier(configuratorEvent), 0))).h(io);
        AppContext.schedulers();
        // The chain is then delivered on ye.c_2.d() rather than on the background scheduler.
        return new i_2(single, ye.c_2.d(), 0);
    }

    public FurnitureBookmarkUseCase(int i) {
        super(i);
    }
}
