/*
 * Reacts to a bookmarks mode change by asking the host BaseActivity to refresh its views for the
 * BOOKMARKS navigation screen.
 */
package app.screen

import navigation.NavigationScreen
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BookmarksFragment

internal class BookmarksModeHandler(
  private val fragment: BookmarksFragment
) : (Boolean) -> Unit {

  override fun invoke(edit: Boolean) {
    (fragment.activityHost as BaseActivity).refreshViews(NavigationScreen.BOOKMARKS)
  }
}
