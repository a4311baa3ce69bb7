/*
 * Returns a deferred subscription that hands repository items, on the Android main thread, to the
 * bookmark collector, the error handler and the completion callback.
 */
package app.screen

import com.talrerel.osmose.android.activities.fragments.BookmarksFragment
import io.reactivex.rxjava3.core.Flowable
import app.ui2.MultiCaseRunnable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Nothing is subscribed until the returned lambda runs, and the caller owns the returned
 * Disposable.
 */
fun BookmarksLoadAction(
    repository: Flowable<Any>,
    bookmarks: ArrayList<Any>,
    fragment: BookmarksFragment,
): () -> io.reactivex.rxjava3.disposables.Disposable = {
    repository
        .observeOn(
            AndroidSchedulers.mainThread(),
        ).subscribe(
            BookmarkCollector(fragment, bookmarks),
            BookmarkErrorHandler(fragment),
            MultiCaseRunnable(fragment, bookmarks, 3),
        )
}
