package app.furniture;

import app.database.DatabaseManager;
import app.export.CameraState;
import bookmarks.FurnitureBookmarkUseCase;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Furniture helpers of the lists (the app half of what the optimised build merged into
 * CollectionUtils; the rest is the Kotlin standard library).
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Takes the furniture out of the bookmarks when it is there, else bookmarks it, off the main
     * thread under subscriptions; then onChanged gets the new bookmarked state, or onError the
     * failure.
     */
    public static void handleFurniture(Furniture furniture, CameraState subscriptions,
            Function1<? super Boolean, Unit> onChanged, Function1<? super Throwable, Unit> onError) {
        List<Long> ids = Collections.singletonList(furniture.id());
        boolean bookmarked = DatabaseManager.getInstance().bookmarksTable().isBookmarked(furniture.id());
        Completable change = bookmarked ? FurnitureBookmarkUseCase.removeBookmarks(ids) : FurnitureBookmarkUseCase.addBookmarks(ids);
        subscriptions.add(furniture, change.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onChanged.invoke(!bookmarked), onError::invoke));
    }
}
