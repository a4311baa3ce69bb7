/*
 * Hosts the main configurator visualization screen and ties its lifecycle to the
 * ConfiguratorPresenter. The fragment registers as a presenter listener on attach, starts the
 * presenter in onCreate if it has not started, and stops it in onDestroy only when the activity is
 * finishing. Most UI work is wrapped in action objects passed to runWhenReady, callOrDefault or
 * viewHelper.post, which act on the VisualizationView built in createViewContent. The many
 * listener callbacks turn album, input, popup and back events into such actions or into presenter
 * calls. The companion holds helpers that take the fragment as an argument, such as filling a help
 * step or turning a cart action into a screenshot or a save.
 */
package com.talrerel.osmose.android.activities.fragments.visualization

import app.context.AppContext

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.ui3.TargetFlagRunnable
import app.bridge.ObjectListener
import app.settings.AppPreferences
import com.bumptech.glide.Glide
import app.ui.PayloadClickListener
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.RecapBannerAdapter
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.configurator4.ConfiguratorPresenter
import app.ui2.ProjectRecapFragment
import app.configurator.CatalogViewMode
import app.dialogs.MessageDialog
import app.dialogs.ProjectCreationDialog
import app.image.PopupEventListener
import app.image.PopupItem
import app.core.AppComponents
import app.support.SupportHelpers
import listeners.AlbumListener
import listeners.AnimationListener
import listeners.CameraModeListener
import app.cart.CartAction
import listeners.InputListener
import listeners.CatalogListener
import listeners.ConfiguratorListener
import listeners.FragmentHost
import listeners.ScreenListener
import listeners.ToolboxListener
import app.geometry.Vector32
import app.loading.ConfigurationSelection
import app.ui5.HelpStep
import app.ui5.HelpStepType
import app.ui5.ScrollMode
import app.loading.ProjectSummary as SaveOption
import app.ui2.ConfigurableFragment
import recap.ProjectRecapFragmentState
import app.project.ProjectSaveController
import app.project.FormType
import app.ui5.ShareChannelResolver
import app.loading.ProjectSummary
import screenshot.ScreenshotOptions
import util.ValuePair
import app.visualization.ArCorePopupDialogListener
import app.visualization.ButtonTapLambda
import app.visualization.ClearContainersChildren
import visualization.ClickAction
import visualization.ErrorEventState
import app.visualization.StoreFragmentState
import app.visualization.ResetVisualizationAction
import app.visualization.SaveItemPopupState
import app.visualization.InstantViewAction
import app.visualization.ViewSetupAction
import app.visualization.ShowOnViewLambda
import app.visualization.ShowRecapOnDisplayedAction
import visualization.ShowStepIntroAction
import app.visualization.ToolboxVisibilityLambda
import app.visualization.ReturnFalseSupplier
import app.visualization.CenterViewOperation
import app.visualization.VisualizationState
import app.visualization.VisualizationView

class VisualizationMainFragment :
    BaseFragment<VisualizationView>(),
    AlbumListener,
    CatalogListener,
    InputListener,
    AnimationListener,
    CameraModeListener,
    ToolboxListener,
    ConfiguratorListener,
    ScreenListener,
    PopupEventListener,
    FragmentHost,
    ObjectListener {
    val presenter = VisualizationState(this)
    internal var recapBannerAdapter: RecapBannerAdapter? = null

    internal var callback: Function1<*, *>? = null

    /**
     * Read in onResume: when first is true, second is taken as the saved Bundle and passed to
     * StoreFragmentState, paired with a ResetVisualizationAction in INSTANT scroll mode.
     */
    internal val pendingRestore: ValuePair<Boolean, Bundle?> = ValuePair(false, null)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppContext.presenter<ConfiguratorPresenter>().addListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val controller = AppContext.presenter<ConfiguratorPresenter>()
        // startTime is stamped on every onCreate, including a re-creation, whether or not the
        // presenter is started below.
        controller.startTime = System.currentTimeMillis()
        // The screen starts the presenter (once: a screen made again after a rotation finds it started).
        if (!controller.isStarted) controller.start()
        val activity = requireActivity()
        val size = Point()
        val windowManager = activity.windowManager
        // Window size in pixels: from the WindowMetrics bounds on API 30 and up, and from the
        // deprecated Display.getSize below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = windowManager.currentWindowMetrics
            val bounds = metrics.bounds
            size.x = bounds.width()
            size.y = bounds.height()
        } else {
            @Suppress("deprecation")
            activity.windowManager.defaultDisplay.getSize(size)
        }
        val x = resources.getDimensionPixelOffset(R.dimen.visualization_top_bar_recap_banner_item_width)
        // Each banner item is at least the dimension resource wide, or a sixth of the window width
        // when that is larger. For example, a 1200 px window and a 180 px dimension give 200 px
        // items.
        val itemWidth = Math.max(x, size.x / 6)
        recapBannerAdapter = RecapBannerAdapter(this, itemWidth)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        layoutContainer: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The side-view layout is used only when the configurator album is enabled in
        // ModelConfiguration.
        val layout = if (ModelConfiguration.isConfiguratorAlbumEnabled) {
            R.layout.fragment_visualization__with_sideview
        } else {
            R.layout.fragment_visualization
        }
        val root = inflater.inflate(layout, layoutContainer, false)
        bindView(root, savedInstanceState)
        runWhenReady(ViewSetupAction(savedInstanceState, root, this))
        return root
    }

    override fun onDestroyView() {
        // ClearContainersChildren is queued before the base class tears down the view.
        runWhenReady(ClearContainersChildren)
        super.onDestroyView()
    }
    override fun onDetach() {
        AppContext.presenter<ConfiguratorPresenter>().removeListener(this)
        super.onDetach()
    }

    override fun createViewContent(root: View) = VisualizationView(root, this)
    override fun onResume() {
        super.onResume()
        // ErrorEventState is posted on every resume, before any pending restore is applied.
        viewHelper.post(ErrorEventState)
        pendingRestore.run {
            if (first as Boolean) {
                callOrDefault(StoreFragmentState(second as Bundle?, this@VisualizationMainFragment), ResetVisualizationAction(this@VisualizationMainFragment, ScrollMode.INSTANT))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The item popup state is written into outState through SaveItemPopupState after the base
        // class has saved its own state.
        runWhenReady(SaveItemPopupState(outState))
    }

    /** The presenter stops with the screen that closes, so the next load opens the screen again. */
    override fun onDestroy() {
        // isFinishing separates a real close from a configuration change such as a rotation. In a
        // configuration change the presenter keeps running for the re-created screen.
        if (requireActivity().isFinishing) AppContext.presenter<ConfiguratorPresenter>().stop()
        super.onDestroy()
    }

    /**
     * A project creation dialog restored by the fragment manager loses its saver, so it is set
     * again here.
     */
    override fun onStart() {
        super.onStart()
        (parentFragmentManager.findFragmentByTag("VisualizationProjectCreation") as ProjectCreationDialog?)?.projectSaver = this
    }

    override fun onStop() {
        // InstantViewAction is queued on every stop, before the base class handles onStop.
        runWhenReady(InstantViewAction)
        super.onStop()
    }

    override fun onAlbumOpened() {
        runWhenReadyOrDefault(ShowRecapOnDisplayedAction(this), null)
    }

    override fun onInfosClick(popupItem: PopupItem) {}

    override fun onVisualizeClick(popupItem: PopupItem) {}

    override fun showsTopBar() = false

    override fun isItemChecked(itemId: String): Boolean {
        // Only CONFIGURATOR_SCREEN_ID counts as checked. Asking about that id also queues
        // ToolboxVisibilityLambda, so this query has a side effect.
        return if ("CONFIGURATOR_SCREEN_ID" == itemId) {
            runWhenReady(ToolboxVisibilityLambda(this))
            true
        } else {
            false
        }
    }

    override fun onClose() {
        val controller = AppContext.presenter<ConfiguratorPresenter>()
        // Closing clears the presenter's panel selection by setting it to null.
        controller.panelController.setSelection(null)
    }

    override fun onInput(input: CartAction) {
        viewHelper.post(app.visualization.InputLambda(this, input))
    }

    override fun onUpPressed(): Boolean {
        val controller = AppContext.presenter<ConfiguratorPresenter>()
        // reset2 runs on every up press, and false is returned whatever it does.
        controller.reset2()
        return false
    }

    /**
     * The panel controller gets the back press first. Because of the ||, callOrDefault with
     * ReturnFalseSupplier and CenterViewOperation is reached only when handleBack returns false.
     */
    override fun isEnabled(): Boolean =
        AppContext.presenter<ConfiguratorPresenter>().panelController.handleBack() ||
            callOrDefault(ReturnFalseSupplier, CenterViewOperation)

    override fun onObject(option: SaveOption) {
        // Saves the presenter's current project with the chosen summary option. The saver from
        // AppComponents must be a ProjectSaveController, or the cast below throws
        // ClassCastException.
        val projectSaver = AppComponents.projectSaver()
        val project = AppContext.presenter<ConfiguratorPresenter>().projectStateStore.configurationSelection.project
        (projectSaver as ProjectSaveController).save(project, option)
    }

    fun getRecap(action: CartAction?): ProjectRecapFragment {
        // Printing recaps the cart; the order links recap the whole project.
        val mode = when (action) {
            CartAction.IMPRESS -> CatalogViewMode.RECAP_CART
            CartAction.OPEN_ORDER_LINK, CartAction.OPEN_ORDER_LINK_EXPLICIT -> CatalogViewMode.RECAP_ALL
            else -> throw IllegalArgumentException("Unsupported project finalize source : $action")
        }
        // The recap fragment comes from the hosting BaseActivity for that mode. controller must be
        // set, or the !! throws.
        val recapController = (controller!! as BaseActivity).getController(mode) as ProjectRecapFragment
        // A recap that does not use the cart is refreshed with null before it is returned.
        if (!(recapController as ConfigurableFragment).useCart) {
            (recapController as ProjectRecapFragmentState).refresh(null)
        }
        return recapController
    }

    fun update3DState(enable: Boolean) {
        val controller = AppContext.presenter<ConfiguratorPresenter>()
        // In camera mode with IS_AR_CORE_AVAILABLE set, the method returns without touching the 3D
        // view. Otherwise the 3D child fragment, if it exists, receives the flag.
        if (controller.projectStateStore.mode.useCamera()) {
            val context = requireContext()
            if (AppPreferences.cachedBoolean(context, "IS_AR_CORE_AVAILABLE")) {
                return
            }
        }
        childFragmentManager.findFragmentById(R.id.fragment_visualization_3d)?.let { visualization ->
            val screenStateAction = TargetFlagRunnable(3, visualization, enable)
            val stateChange = Completable.fromRunnable(screenStateAction)
                .subscribeOn(Schedulers.io())
                .subscribe()
            subscriptions.add("3DState", stateChange)
        }
    }

    override fun showArCorePopup() {
        // Navigation help is scheduled first, even when the popup is then skipped.
        scheduleNavigationHelp()
        val context = requireContext()
        // A true AR_CORE_COMPATIBILITY_POPUP preference skips the rest, so no dialog is shown.
        if (AppPreferences.cachedBoolean(context, "AR_CORE_COMPATIBILITY_POPUP")) {
            return
        }
        val isArCoreAvailable = AppPreferences.cachedBoolean(context, "IS_AR_CORE_AVAILABLE")
        // The dialog appears only when the enable_arcore_support resource is true and the device
        // is not marked as supporting it. It is not cancelable, so it is left through its button,
        // with ArCorePopupDialogListener as its callback.
        if (resources.getBoolean(R.bool.enable_arcore_support) && !isArCoreAvailable) {
            MessageDialog
                .create(
                    SupportHelpers.stringFromFragment(this, R.string.information),
                    SupportHelpers.stringFromFragment(this, R.string.arcore_unsupported),
                    SupportHelpers.stringFromFragment(this, R.string.ok),
                )
                .apply {
                    isCancelable = false
                    callback = ArCorePopupDialogListener(this@VisualizationMainFragment)
                }
                .show(childFragmentManager, "ARCORE_UNSUPPORTED_DIALOG")
        }
    }

    fun showDefaultView() {
        runWhenReady(ShowOnViewLambda(this))
    }

    /** Shows or hides the buttons of the given panel groups as the presenter's state says. */
    fun showPanels(groups: List<app.toolbox.PanelKind>, updateToolbox: Boolean = false) {
        runWhenReady(app.visualization.ToolGroupCategoriesAction(groups, updateToolbox))
    }

    companion object {
        /**
         * Throws NullPointerException when the fragment has no controller.
         */
        internal fun getActivityController(t: VisualizationMainFragment) =
            t.controller!!

        internal fun showStepIntro(
            t: VisualizationMainFragment,
            step: HelpStep,
        ) {
            t.runWhenReady(ShowStepIntroAction(t, step))
        }

        internal fun showHelpStep(
            t: VisualizationMainFragment,
            view: View,
            step: HelpStep,
        ) {
            val titleTalrerelTextView =
                view.findViewById<TextView>(R.id.fragment_visualization_step_help_title)
            val titleDividerView =
                view.findViewById<View>(R.id.fragment_visualization_step_help_title_divider)
            val textTalrerelTextView =
                view.findViewById<TextView>(R.id.fragment_visualization_step_help_text)
            val videoDialer =
                view.findViewById<TalrerelImageView>(R.id.fragment_visualization_step_help_photo)
            val bin = view.findViewById<View>(R.id.fragment_visualization_step_help_close)
            val progressTitle =
                view.findViewById<TextView>(R.id.fragment_visualization_step_help_progress_title)
            val progressBar =
                view.findViewById<ProgressBar>(R.id.fragment_visualization_step_help_progress)
            val nextButton = view.findViewById<TextView>(R.id.fragment_visualization_step_help_next)
            // Step types are matched by ordinal
            when (step.media.type.ordinal) {
                // Ordinal 0 is a text step: title, divider and text are shown and the image is
                // removed with GONE.
                0 -> {
                    titleTalrerelTextView.visibility = View.VISIBLE
                    titleDividerView.visibility = View.VISIBLE
                    textTalrerelTextView.visibility = View.VISIBLE
                    videoDialer.visibility = View.GONE
                    titleTalrerelTextView.text = step.title
                    textTalrerelTextView.text = step.text
                }
                // Ordinals 1 and 2 show the title and image without text. A GIF step loads its
                // url, or the tuto_360 drawable when the url is null, and the other type always
                // loads tuto_ar.
                1, 2 -> {
                    titleTalrerelTextView.visibility = View.VISIBLE
                    titleDividerView.visibility = View.VISIBLE
                    textTalrerelTextView.visibility = View.GONE
                    videoDialer.visibility = View.VISIBLE
                    titleTalrerelTextView.text = step.title
                    val media = step.media
                    if (media.type == HelpStepType.GIF) {
                        videoDialer.set(media.url?.let { Glide.with(t).load(it) } ?: Glide.with(t).load(R.drawable.tuto_360))
                    } else {
                        videoDialer.set(Glide.with(t).load(R.drawable.tuto_ar))
                    }
                }
                else -> throw IllegalArgumentException("Unsuported step type : ${step.media.type}")
            }
            bin.setOnClickListener(ClickAction(t, 0))
            // The shown position is step.index + 1. For example, index 3 with count 4 reads 4/4,
            // fills the bar to 4 of 4, and switches the next button's label to close.
            val index = step.index + 1
            val count = step.count
            val progress = "${SupportHelpers.stringFromFragment(t, R.string.step)} $index/$count"
            progressTitle.text = progress
            progressBar.max = count
            progressBar.progress = index
            nextButton.text =
                SupportHelpers.stringFromFragment(t, if (index < count) R.string.next else R.string.close)
            nextButton.setOnClickListener(PayloadClickListener(t, step, 5))
        }

        internal fun showTutorial(
            t: VisualizationMainFragment,
            step: HelpStep,
        ) {
            t.runWhenReady(ButtonTapLambda(t, step))
        }

        @Suppress("unused")
        internal fun runAction(
            t: VisualizationMainFragment,
            defaultBehavior: Function0<*>,
            block: Function1<*, *>,
        ) {
            // Both arguments are cast unchecked to the shapes runWithDefault takes, so a
            // mismatched lambda fails only when it is invoked.
            @Suppress("UNCHECKED_CAST")
            t.runWithDefault(defaultBehavior as () -> Unit, block as (VisualizationView) -> Any?)
        }

        /** Runs a child fragment operation on the view content, once the fragment is resumed. */
        internal fun runAction(
            t: VisualizationMainFragment,
            operation: (VisualizationView, androidx.fragment.app.FragmentManager) -> Unit,
        ) {
            t.childFragmentOperation(operation = operation)
        }

        internal fun loadProject(
            t: VisualizationMainFragment,
            inputState: Bundle?,
            scrollMode: ScrollMode,
        ) {
            // Performs the same restore as the pending path in onResume, but with the caller's
            // bundle and scroll mode instead of INSTANT.
            t.callOrDefault(StoreFragmentState(inputState, t), ResetVisualizationAction(t, scrollMode))
        }

        internal fun handleInput(
            t: VisualizationMainFragment,
            input: CartAction,
        ) {
            // Printing, or an order link (its preferred channel)
            val share: FormType = when (input) {
                CartAction.IMPRESS -> FormType.PRINT
                // When neither full-version lookup finds a channel, nothing is sent.
                CartAction.OPEN_ORDER_LINK -> ShareChannelResolver.instance.preferredChannel(true) ?: return
                CartAction.OPEN_ORDER_LINK_EXPLICIT -> ShareChannelResolver.preferredChannelDefault(ShareChannelResolver.instance, true, true, null, null, 12, null) ?: return
                else -> throw IllegalArgumentException("Unsupported input : $input")
            }
            // A new ProjectSaveController wraps the presenter for each input.
            val configurationController = ProjectSaveController(AppContext.presenter<ConfiguratorPresenter>())
            // A share form with a screenshot type, outside camera mode, captures a screenshot with
            // fixed framing options and returns. Camera mode, or a form without a screenshot type,
            // falls through to saveFromFragments.
            if (share.screenshotType != null) {
                val controller = configurationController.state
                if (!controller.projectStateStore.mode.useCamera()) {
                    val options = ScreenshotOptions()
                    options.pitch = -30f
                    options.zoom = 1.5f
                    options.startTime = -1L
                    options.endTime = -1L
                    options.center = Vector32()
                    controller.screenshotController.capture(
                        share.screenshotType,
                        input,
                        options,
                    )
                    return
                }
            }
            configurationController.saveFromFragments(null, input)
        }
    }
}
