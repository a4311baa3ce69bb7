/*
 * A clickable text span that, when tapped, shares the stored URL by email through EmailSharer,
 * using the tapped view's context.
 */
package app.ui5

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

private class LinkSpan(private val url: String) : ClickableSpan() {

  override fun onClick(widget: View) {
    val ctx: Context = widget.context
    // Only the app name and the URL are supplied, and every other argument is null.
    EmailSharer.shareByEmail(ctx, app.support.SupportHelpers.stringFromContext(ctx, R.string.app_name), null, url, null, null, null, null)
  }
}
