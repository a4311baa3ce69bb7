package app.ui2

import android.content.Context
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import app.screenprefs.ScreenPreferences

/**
 * Maps the stored 3D mode to a tab index: viewer 2 or 1, AR 1, otherwise 0.
 */
class Mode3dIndexMapper(val existsVRView: Boolean) : (Context) -> Int {
    override fun invoke(p1: Context): Int =
        when (ScreenPreferences.getMode3d(p1)) {
            // The viewer only gets its own index when the VR view exists.
            Mode3d.VIEWER -> if (existsVRView) 2 else 1
            Mode3d.AR -> 1
            else -> 0
        }
}
