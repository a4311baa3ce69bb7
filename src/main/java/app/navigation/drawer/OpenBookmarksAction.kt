/*
 * Starts the bookmarks screen. FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance already in the
 * task forward instead of stacking a new one.
 */
package app.navigation.drawer

import android.content.Intent
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.BookmarksActivity

internal class OpenBookmarksAction(private val activity: BaseActivity) : () -> Unit {
    public override operator fun invoke() {
        activity.startActivity(
            Intent(
                activity,
                BookmarksActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }
}
