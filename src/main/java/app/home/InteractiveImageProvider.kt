/*
 * Returns the wrapped view cast to InteractiveImageView; the cast throws if the view is of another
 * type.
 */
package app.home

import android.view.View
import com.talrerel.osmose.android.util.views.InteractiveImageView

internal class InteractiveImageProvider(private val view: View) : () -> InteractiveImageView {
  override fun invoke() = view as InteractiveImageView
}
