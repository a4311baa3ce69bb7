package app.configurator4

import app.component.ComponentSession
import app.configurator5.ViewState
import app.dispatch.DateAndUrlUtils
import app.scene.CatalogScene
import app.startup.Navigator
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The white page editor's touches (EventChannel.WHITE_PAGE_CLICK): a touch on the photo marks the
 * page, so the editor's help goes to its second step (the page can be finalized). Stream errors
 * are shown.
 */
class WhitePageClickHandler(
    private val navigator: Navigator,
    private val controller: ConfiguratorPresenter,
) : () -> Disposable {
    override fun invoke(): Disposable {
        val editor = (ComponentSession.findComponent(CatalogScene.SCENE_ID) as CatalogScene).captureState
        return DateAndUrlUtils.toFlowable(editor.disposables).subscribe(
            { controller.runOnUiThread { controller.state.applyState(ViewState.WHITE_PAGE_EDITION_STEP2) } },
            ThrowableErrorConsumer(navigator),
        )
    }
}
