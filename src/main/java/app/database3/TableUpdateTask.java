/*
 * RxJava Action that queues a bookmark change on the storage manager. Index 0 submits an
 * AddBookmarksTask for the furniture ids, and any other index submits a RemoveBookmarksTask. run
 * only submits the task; the change happens when the manager executes it.
 */
package app.database3;

import io.reactivex.rxjava3.functions.Action;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TableUpdateTask implements Action {
    public final int index;
    public final BookmarksTable table;
    public final List furnitureIds;

    public TableUpdateTask(BookmarksTable bookmarksTable, List list, int i) {
        this.index = i;
        this.table = bookmarksTable;
        this.furnitureIds = list;
    }

    @Override
    public final void run() {
        int index = this.index;
        BookmarksTable bookmarksTable = this.table;
        List defaultValue = this.furnitureIds;

        // For example, index 1, or any value other than 0, removes the bookmarks. The table and
        // the list are null-checked before either task is built.
        switch (index) {
            case 0: {
                AddBookmarksTask bookmarksTask;

                Intrinsics.checkNotNullParameter(bookmarksTable, "this$0");
                Intrinsics.checkNotNullParameter(defaultValue, "$pFurnitureIds");
                bookmarksTask = new AddBookmarksTask(bookmarksTable, defaultValue);
                bookmarksTable.storageManager.submit(bookmarksTask);
                return;
            }
            default: {
                RemoveBookmarksTask removeBookmarksTask;

                Intrinsics.checkNotNullParameter(bookmarksTable, "this$0");
                Intrinsics.checkNotNullParameter(defaultValue, "$pFurnitureIds");
                removeBookmarksTask = new RemoveBookmarksTask(bookmarksTable, defaultValue);
                bookmarksTable.storageManager.submit(removeBookmarksTask);
                return;
            }
        }
    }
}
