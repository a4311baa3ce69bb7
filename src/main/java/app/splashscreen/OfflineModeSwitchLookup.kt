/*
 * Returns the offline mode switch from the holder's root view and adds no transition entry to
 * animatedViews.
 */
package app.splashscreen

import androidx.appcompat.widget.SwitchCompat
import com.talrerel.osmose.android.monsieurmeuble.R

class OfflineModeSwitchLookup(private val holder: SplashScreenView) : () -> SwitchCompat {

    override fun invoke(): SwitchCompat {
        return holder.root.findViewById<SwitchCompat>(R.id.splashscreen_offlinemode_switch)
    }
}
