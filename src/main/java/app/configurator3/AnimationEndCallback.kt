package app.configurator3

import app.buttonlayout.Side
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonContainer

/**
 * Run by [AnimationEndListener] once the old buttons have faded out and the layouts are set for the
 * mode: adds the buttons of the current 3D mode to the four sides, then runs [onButtonsShown].
 */
class AnimationEndCallback(
    private val buttons: ConfiguratorButtons,
    private val container: TalrerelButtonContainer,
    private val useSideMenus: Boolean,
    private val onButtonsShown: Array<() -> Unit>,
) : () -> Unit {

    override fun invoke() {
        val mode = AppContext.presenter<ConfiguratorPresenter>().projectStateStore.mode
        val left = container.getLayout(Side.LEFT)
        val right = container.getLayout(Side.RIGHT)
        val top = container.getLayout(Side.TOP)
        val bottom = container.getLayout(Side.BOTTOM)
        for (entry in buttons.buildLeftButtons(left, mode, useSideMenus)) left.addGroup(entry.helpGroup(), left.groups.size)
        for (entry in buttons.buildRightButtons(right, mode, useSideMenus)) right.addGroup(entry.helpGroup(), right.groups.size)
        for (entry in buttons.buildTopButtons()) top.addGroup(entry.helpGroup(), top.groups.size)
        for (entry in buttons.buildMenuGroups(bottom, mode, useSideMenus)) bottom.addGroup(entry.helpGroup(), bottom.groups.size)
        onButtonsShown[0]()
    }
}
