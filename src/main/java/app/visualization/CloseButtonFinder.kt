/*
 * Looks up the configurator title's close button in the holder's container view on each call.
 */
package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class CloseButtonFinder(private val viewHolder : ConfiguratorTitleHolder) : () -> View {
    override fun invoke(): View {
        return viewHolder.containerView.findViewById(R.id.fragment_configurator_title_close_button)
    }
}
