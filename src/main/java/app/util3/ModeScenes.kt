// The scene of each 3D mode; it stood in ConfigurationValidator.kt, whose other functions do not need the
// 3D engine's scenes.
package app.util3

import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import app.scene.CatalogScene
import app.scene.TousalonScene
import app.scene.ProjectScene
import app.scenes.GridScreen
import app.scenes.IdleScreen
import app.scenes.LockedScreen
import ar.ArScene
import scene.ViewerScene

/**
 * Returns the id of the scene or screen that shows a given 3D mode. For example, both white page
 * modes map to the catalog scene's id, and several modes can share one id.
 */
fun modeToResourceId(mode3d: Mode3d): Int {
    var f: Int
    when (mode3d) {
        Mode3d.WHITEPAGE_EDITOR, Mode3d.WHITEPAGE_CAMERA -> {
            f = CatalogScene.SCENE_ID
        }
        // Both freeze modes and the eraser map to the idle screen's id, so one screen serves all
        // three.
        Mode3d.FREEZE, Mode3d.FREEZE_PRECOMPUTED, Mode3d.ERASER -> {
            f = IdleScreen.screenId
        }
        Mode3d.FREEZE_WHITE_PAGE -> {
            f = LockedScreen.screenId
        }
        Mode3d.LINE_EDITOR -> {
            f = ProjectScene.SCENE_ID
        }
        Mode3d.MASK_EDITOR -> {
            f = TousalonScene.SCENE_ID
        }
        Mode3d.VERTICALITY -> {
            f = GridScreen.screenId
        }
        Mode3d.AR -> {
            f = ArScene.screenId
        }
        else -> {
            // Every mode not named above, such as VIEWER, gets the viewer scene's id.
            f = ViewerScene.sceneId
        }
    }
    return f
}
