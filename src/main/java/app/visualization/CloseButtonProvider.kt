/*
 * Supplies the chooser's title close button, looked up under chooser.root on every call.
 */
package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

internal class CloseButtonProvider(private val chooser: MaterialChooserFragment) : Function0<View> {
    override fun invoke(): View {
        return chooser.root.findViewById<View>(R.id.fragment_configurator_title_close_button)
    }
}
