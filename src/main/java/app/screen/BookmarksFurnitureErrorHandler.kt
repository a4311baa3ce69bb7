/*
 * Handles a failure the same way as BookmarksErrorHandler: it maps the throwable through
 * ErrorMapper, registers the furniture with ErrorMapper, then reports the mapped message through
 * the host BaseActivity's onError.
 */
package app.screen

import app.message.ErrorMapper
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BookmarksFragment
import com.talrerel.osmose.core.model.objects.server.Furniture

internal class BookmarksFurnitureErrorHandler(
  private val fragment: BookmarksFragment,
  private val furniture: Furniture
) : (Throwable) -> Unit {

  override fun invoke(throwable: Throwable) {
    val error = ErrorMapper.map(throwable)
    ErrorMapper.register(furniture)
    (fragment.activityHost as BaseActivity).onError(error.message)
  }
}
