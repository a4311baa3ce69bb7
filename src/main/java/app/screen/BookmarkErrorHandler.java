/*
 * Reports a failure from the bookmarks stream to the user. The Throwable is mapped into
 * ErrorDetails, and its event's message is replaced with the generic error string from resources.
 * The event is then passed to onError on the fragment's controller, which must be a BaseActivity.
 */
package app.screen;

import app.ui.TitledView;
import app.message.ErrorDetails;
import app.message.ErrorEvent;
import app.message.ErrorMapper;
import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.fragments.BookmarksFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarkErrorHandler implements Consumer {
    public final BookmarksFragment fragment;

    public BookmarkErrorHandler(BookmarksFragment bookmarksFragment) {
        this.fragment = bookmarksFragment;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "e");
        BookmarksFragment bookmarksFragment = this.fragment;
        // Throws if the fragment has no controller. The cast further down throws
        // ClassCastException if the controller is not a BaseActivity.
        TitledView progressView = bookmarksFragment.getController();
        Intrinsics.checkNotNull(progressView);
        ErrorDetails.Companion.getClass();
        ErrorDetails details = ErrorMapper.map(th);
        String token = bookmarksFragment.getString(R.string.error_generic);
        Intrinsics.checkNotNullExpressionValue(token, "getString(...)");
        ErrorEvent source = details.message;
        // Overwrites the text the mapper produced, so onError always receives the same generic
        // wording while the rest of the mapped event is kept.
        source.message = token;
        ((BaseActivity) progressView).onError(source);
    }

}
