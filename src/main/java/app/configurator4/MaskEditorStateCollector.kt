package app.configurator4

import app.tasks.DeferredPairAction
import app.component.ComponentSession
import app.scene.TousalonScene
import app.startup.Navigator

/**
 * Collects the mask editor's state (EventChannel.EDITOR_STATE): each set of actions the drawing
 * offers (undo, redo, clear) enables the matching buttons of the configurator screens.
 */
internal class MaskEditorStateCollector(private val navigator: Navigator, private val controller: ConfiguratorPresenter) {
    suspend operator fun invoke() {
        val editor = (ComponentSession.findComponent(TousalonScene.SCENE_ID) as TousalonScene).sceneState
        observerFlow(editor.renderer::subscribe).collect { actions ->
            val available = (actions as Array<*>).toList()
            controller.runOnUiThread {
                for (fragment in controller.listeners.fragments) {
                    fragment.runWhenReady { DeferredPairAction(it, available, 19).run() }
                }
            }
        }
    }
}
