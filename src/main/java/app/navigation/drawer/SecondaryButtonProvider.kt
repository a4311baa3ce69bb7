package app.navigation.drawer

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

/** Finds the secondary button of the web form screen (ItemViewHolder) in its layout. */
class SecondaryButtonProvider(private val holder: ItemViewHolder) : () -> TextView {
    override fun invoke(): TextView = holder.root.findViewById(R.id.webview_secondary_button)
}
