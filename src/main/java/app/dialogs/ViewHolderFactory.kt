/*
 * Wraps the given view in a new ProcessingViewHolder on each call.
 */
package app.dialogs

import android.view.View

/** Creates the view holder. */
internal object ViewHolderFactory : (View) -> ProcessingViewHolder {
    override fun invoke(view: View): ProcessingViewHolder =
            ProcessingViewHolder(view)
}
