/*
 * Builds a ViewFader around the loading layout found under the parent view, and sets its text to
 * the loading string resolved through the owner. Each call looks the views up again and returns a
 * new fader.
 */
package app.projects.ui

import android.view.View
import android.widget.TextView
import app.ui3.ViewFader
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.ResourceUtils

class LoadingViewProvider(
    private val parentView: View,
    private val owner: ProjectHeaderHolder,
) : () -> ViewFader {
    override fun invoke(): ViewFader =
        ResourceUtils.getString(owner, R.string.loading).let { string ->
            parentView.findViewById<View>(R.id.item_loading_layout)
                .run {
                    ViewFader(this)
                        .apply {
                            // The label is looked up inside the wrapped layout, not the whole
                            // parent view.
                            this.view.findViewById<TextView>(R.id.item_loading_text).text =
                                string
                        }
                }
        }
}
