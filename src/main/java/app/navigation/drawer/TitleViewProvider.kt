package app.navigation.drawer

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

/** Finds the title of the web form screen (ItemViewHolder) in its layout. */
class TitleViewProvider(private val holder: ItemViewHolder) : () -> TextView {
    override fun invoke(): TextView = holder.root.findViewById(R.id.webview_title)
}
