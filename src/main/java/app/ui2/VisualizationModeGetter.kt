package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d

/**
 * The position of the stored 3D mode in the mode list: server default, AR (only when available),
 * viewer; the reverse of VisualizationModeListener.
 */
class VisualizationModeGetter(private val arAvailable: Boolean) : (Context) -> Int {
    override fun invoke(context: Context): Int = when (ScreenPreferences.getMode3d(context)) {
        Mode3d.AR -> if (arAvailable) 1 else 0
        Mode3d.VIEWER -> if (arAvailable) 2 else 1
        else -> 0
    }
}
