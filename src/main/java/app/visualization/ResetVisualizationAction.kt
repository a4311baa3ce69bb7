/*
 * Resets the visualization to the default view for the current 3D mode, or runs the caller's
 * default behavior when the fragment is not resumed. A reset first clears the pending restore and
 * sets the configurator state to idle. It then drops every configurator button and rebuilds all
 * four side layouts, either directly or after a fade-out, depending on the scroll mode given at
 * construction. It then updates the top bar, tells the mode controller the mode changed, and
 * empties the center view. Last, it fades the occultation view and swaps the camera fragment to
 * suit the mode.
 */
package app.visualization

import android.animation.Animator
import android.animation.AnimatorSet
import app.buttonlayout.Side
import app.configurator3.AnimationEndListener
import app.configurator3.AnimationEndCallback
import app.configurator3.ConfiguratorButtons
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import controllers.ModeChangedAction
import app.configurator5.ViewState
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d

class ResetVisualizationAction(
    private val fragment: VisualizationMainFragment,
    private val animType: ScrollMode
) : (VisualizationView, () -> Unit) -> Unit {
    override fun invoke(view: VisualizationView, defaultBehavior: () -> Unit) {
        // Nothing below runs unless the fragment is resumed.
        if (!fragment.isResumed) {
            defaultBehavior()
        } else {
            // Clear future state.
            fragment.pendingRestore.first = false
            fragment.pendingRestore.second = null
            // Clear configuration state
            (AppContext.presenter<ConfiguratorPresenter>()).state.applyState(
                ViewState.IDLE
            )

            val mainPresenter = fragment.presenter
            val owner = mainPresenter.fragment
            ClearConfigurationAction()
            mainPresenter.flag = false
            // Both the presenter's fragment and this fragment go back to their default view before
            // the buttons are rebuilt.
            owner.showDefaultView()
            fragment.showDefaultView()
            val activity = fragment.requireActivity()

            // Rebuild the configurator buttons for the current 3D mode.
            val mode = (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.mode
            val container = view.buttonContainers
            // Held in an array so that the instant branch and the animation callback run the same
            // button refresh once the buttons are in place.
            val onButtonsShown = arrayOf<() -> Unit>({ view.refreshButtons(ConfiguratorButtons.getSubMenuKeys()) })
            val buttons = view.buttonState
            val context = container.context
            val left = container.getLayout(Side.LEFT)
            val right = container.getLayout(Side.RIGHT)
            val top = container.getLayout(Side.TOP)
            val bottom = container.getLayout(Side.BOTTOM)
            // Old groups and buttons are dropped first; otherwise the rebuild would add to the
            // previous set.
            buttons.buttonGroups.clear()
            buttons.buttons.clear()
            val currentMode = (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.mode
            // Side menus are used only on tablets whose resources do not put the configurator menu
            // at the bottom.
            val useSideMenus = ConfiguratorButtons.getBoolean(context, R.bool.is_tablet) &&
                !ConfiguratorButtons.getBoolean(context, R.bool.configurator_menu_bottom_ui)
            when (animType) {
                ScrollMode.INSTANT -> {
                    buttons.configureLayouts(container, currentMode)
                    for (entry in buttons.buildLeftButtons(left, currentMode, useSideMenus)) {
                        // Each group goes at the current end of its layout, so groups keep the
                        // order the builder returns them in.
                        left.addGroup(entry.helpGroup(), left.groups.size)
                    }
                    for (entry in buttons.buildRightButtons(right, currentMode, useSideMenus)) {
                        right.addGroup(entry.helpGroup(), right.groups.size)
                    }
                    for (entry in buttons.buildTopButtons()) {
                        top.addGroup(entry.helpGroup(), top.groups.size)
                    }
                    for (entry in buttons.buildMenuGroups(bottom, currentMode, useSideMenus)) {
                        bottom.addGroup(entry.helpGroup(), bottom.groups.size)
                    }
                    onButtonsShown[0]()
                }
                // Every child of the four layouts fades out together over 200 ms; the end listener
                // gets the buttons, container, mode and callback, so what follows the fade is left
                // to it.
                ScrollMode.ANIMATE -> {
                    val updater = AnimationEndCallback(buttons, container, useSideMenus, onButtonsShown)
                    val set = AnimatorSet()
                    val list = ArrayList<Animator>()
                    buttons.fadeOutChildren(list, container.getLayout(Side.LEFT))
                    buttons.fadeOutChildren(list, container.getLayout(Side.RIGHT))
                    buttons.fadeOutChildren(list, container.getLayout(Side.TOP))
                    buttons.fadeOutChildren(list, container.getLayout(Side.BOTTOM))
                    set.duration = 200L
                    set.playTogether(list)
                    set.addListener(AnimationEndListener(buttons, container, currentMode, updater))
                    set.start()
                }
                else -> {}
            }

            val topBar = view.topBar
            // The top bar is touched only when its mode differs, so a reset in the same mode keeps
            // its text colors and details as they are.
            if (topBar.mode3d != mode) {
                topBar.mode3d = mode
                topBar.updateTextColors()
                topBar.setDetailsVisible(ScrollMode.ANIMATE, true)
            }
            val viewController = (AppContext.presenter<ConfiguratorPresenter>()).modeController
            val isMaskEditor = mode == Mode3d.MASK_EDITOR
            viewController.dispatch(ModeChangedAction)
            view.centerview.showContent(activity, TutoStep.EMPTY)
            // Eraser and white page camera fade the occultation view in; any other mode fades it
            // out.
            val transition = when (mode) {
                Mode3d.ERASER, Mode3d.WHITEPAGE_CAMERA -> TransitionType.ALPHA_IN
                else -> TransitionType.ALPHA_OUT
            }
            // Posted to the view's queue, so the animation starts after this method has returned
            // rather than within it.
            view.occultationView.post {
                ViewAnimations.create(view.occultationView, transition).start()
            }
            // The white page's camera shows in the occultation view while its mode lasts.
            VisualizationMainFragment.runAction(fragment, RemoveCameraFragment)
            // The camera fragment is removed first in every mode and added back only in white page
            // camera mode.
            if (mode == Mode3d.WHITEPAGE_CAMERA) VisualizationMainFragment.runAction(fragment, CameraFragmentOperation)
        }
    }

}
