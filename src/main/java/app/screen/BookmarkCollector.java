/*
 * Turns each bookmarked Furniture the stream delivers into a list row. Every value passed to
 * accept is wrapped in a CategoryChildAdapterItem that is bound to the fragment's current adapter.
 * The row is then appended to a list supplied by the caller, so the caller, which owns that list,
 * sees every row added.
 */
package app.screen;

import com.talrerel.osmose.android.activities.fragments.BookmarksFragment;
import com.talrerel.osmose.android.adapters.CategoryChildAdapter;
import com.talrerel.osmose.android.adapters.CategoryChildAdapterItem;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BookmarkCollector implements Consumer {
    public final BookmarksFragment fragment;
    /**
     * Stored by reference and changed in place. The list grows by exactly one entry per accepted
     * value, and a repeated Furniture gives a repeated row.
     */
    public final ArrayList bookmarkItems;

    public BookmarkCollector(BookmarksFragment bookmarksFragment, ArrayList arrayList) {
        this.bookmarkItems = arrayList;
        this.fragment = bookmarksFragment;
    }

    @Override
    public void accept(Object obj) {
        ArrayList arrayList;
        Furniture furniture = (Furniture) obj;
        Intrinsics.checkNotNullParameter(furniture, "furniture");
        CategoryChildAdapter adapter = BookmarksFragment.getAdapter(this.fragment);
        // Throws NullPointerException if the fragment has no adapter yet, so values must arrive
        // only after the adapter exists.
        Intrinsics.checkNotNull(adapter);
        CategoryChildAdapterItem item = new CategoryChildAdapterItem(adapter, furniture);
        arrayList = this.bookmarkItems;
        arrayList.add(item);
    }
}
