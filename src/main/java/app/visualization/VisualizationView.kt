/*
 * Drives the controls of the 3D configurator screen, binding the root layout's buttons, toolbox
 * panels, top bar, tutorial center view, screenshot panel and item popup, then keeping each
 * control's shown or hidden state in a shared ConfiguratorButtons store. refreshButtons reads the
 * presenter's current selection, the current version and ModelConfiguration flags, decides per
 * control whether it should show, and passes that to setButtonState, which writes a ControlItem
 * and asks the store to redraw it in the button containers. restoreState must run before any other
 * member, because it assigns every lateinit view. dispose releases the child views and empties the
 * store's maps. Center view updates and item lists are posted to the main thread instead of
 * applied at once.
 */
package app.visualization

import app.ui5.ViewAnimations
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.buttonlayout.Side
import tracking.DistanceState
import tracking.OrientationState
import app.configurator3.ButtonGroup
import app.configurator3.ConfiguratorButtons
import app.configurator3.ControlItem
import app.configurator3.ControlsScreen
import app.configurator3.ControlsScreen.*
import app.configurator4.ConfiguratorPresenter
import app.datalayer.factory.DataLayer
import app.context.AppContext
import app.image.ItemPopup
import app.loading.ButtonState
import app.loading.ButtonVisibility
import app.loading.ConfigurationSelection
import app.loading.FurnitureActionState
import app.loading.ShareChannel
import app.presenter.BasePresenter
import app.project.FormType
import app.database.DatabaseManager
import app.config.getCurrentVersion
import app.ui3.ConfiguratorMenu
import app.ui5.AndroidViewUtils
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonContainer
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.furniture.ShadeConfig
import com.talrerel.osmose.core.model.enums.project.EnvironmentType
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import java.io.File

/**
 * Wraps the root view handed to the menu base class; the parent fragment is only passed on to the
 * lazy popup factory.
 */
class VisualizationView(root: View, parent: Fragment) : ConfiguratorMenu(root) {

    /**
     * Holds every ControlItem and ButtonGroup keyed by control; setButtonState, refreshButtons and
     * collapseButtons read and write it, and dispose clears both maps.
     */
    val buttonState = ConfiguratorButtons()
    /**
     * Built on first access by PoiPopupFactory from this view and the parent fragment; in this
     * class the first access is the restoreState call near the end of restoreState.
     */
    private val viewModel: ItemPopup by lazy(
        PoiPopupFactory(
            this,
            parent
        )
    )
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A handler of its own, so postCenterViewUpdate can drop all of its pending runnables with
     * removeCallbacksAndMessages(null) without touching anything else posted to the main looper.
     */
    private val delayHandler = Handler(Looper.getMainLooper())

    // buttons
    lateinit var topBar: VisualizationTopBar
    lateinit var closeButton: View
    lateinit var helpButton: View
    lateinit var warningButton: View
    lateinit var settingsButton: View
    lateinit var chatButton: View

    // internal views
    lateinit var occultationView: ViewGroup
    lateinit var touchInterceptView: ViewGroup

    // button containers
    lateinit var buttonContainers: TalrerelButtonContainer
    lateinit var bottomBarBackground: View
    lateinit var leftToolboxContainer: ViewGroup
    lateinit var rightToolboxContainer: ViewGroup

    lateinit var screenshot: PanelFragment
    lateinit var centerview: VisualizationTutoFragment

    /**
     * Starts a transaction with custom enter and exit animations; the caller adds or replaces
     * fragments and commits. Example: without bottom UI, forward=true gives
     * slide_in_right/slide_out_left and forward=false gives slide_in_left/slide_out_right; with
     * bottom UI or fromBottom=true the pair is slide_from_bottom/slide_to_bottom whatever forward
     * is.
     */
    fun createAnimatedTransaction(
        manager: FragmentManager,
        forward: Boolean,
        fromBottom: Boolean = false
    ): FragmentTransaction {
        // vertical slides in bottom UI mode or when explicitly requested, horizontal otherwise
        val vertical = bottomUi || fromBottom
        return manager.beginTransaction().setCustomAnimations(
            if (vertical) R.anim.slide_from_bottom else if (forward) R.anim.slide_in_right else R.anim.slide_in_left,
            if (vertical) R.anim.slide_to_bottom else if (forward) R.anim.slide_out_left else R.anim.slide_out_right
        )
    }

    /**
     * Binds every view and listener from the root layout and restores the child components, so it
     * must run before any other member touches the lateinit fields. A tablet in bottom UI mode
     * gets one line of buttons per side, every other case two.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        // defines how widgets per sides are displayed for each side
        buttonState.maxLines = if (bottomUi && isTablet) 1 else 2

        // set buttons
        closeButton = root.findViewById(R.id.fragment_visualization_close)
        helpButton = root.findViewById(R.id.fragment_visualization_help)
        warningButton = root.findViewById(R.id.fragment_visualization_warning)
        settingsButton = root.findViewById(R.id.fragment_visualization_settings)
        // The settings button is only ever made visible here, never hidden, so the layout's own
        // visibility applies when the flag is false.
        if (resources.getBoolean(R.bool.enable_configurator_settings)) {
            settingsButton.visibility = View.VISIBLE
        }
        chatButton = root.findViewById(R.id.fragment_visualization_chat)
        // The chat button shows only when the chat_url string resolves to non-blank text.
        if (!app.support.SupportHelpers.stringFromContext(context, R.string.chat_url).isNullOrBlank()) {
            chatButton.visibility = View.VISIBLE
        }

        // set top bar
        topBar = VisualizationTopBar(root)
        // The top bar is restored here, before the toolbox loop below registers layout listeners
        // on topBar.topBar.
        topBar.restoreState(savedInstanceState)

        // set toolbox containers
        leftToolboxContainer = root.findViewById(R.id.visualization_toolbox_left_container)
        rightToolboxContainer = root.findViewById(R.id.visualization_toolbox_right_container)

        // set occultation views
        occultationView = root.findViewById(R.id.fragment_visualization_occultation)

        // set button containers
        touchInterceptView = root.findViewById(R.id.fragment_visualization_touch_intercept)
        buttonContainers = root.findViewById(R.id.fragment_visualization_controls)

        // used to dynamically update buttons background.
        bottomBarBackground = root.findViewById(R.id.fragment_visualization_bottom_background)
        // On every layout of the bottom column the background takes that column's height, so it
        // grows and shrinks with the number of bottom button lines.
        if (resources.getBoolean(R.bool.configurator_menu_background)) {
            bottomBarBackground.visibility = View.VISIBLE
            buttonContainers.getLayout(Side.BOTTOM)
                .addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                    bottomBarBackground.layoutParams.height = view.height
                    bottomBarBackground.requestLayout()
                }
        }

        // center view
        centerview = VisualizationTutoFragment(root)
        // Set before restoreState runs on the center view, so that call starts from the EMPTY
        // step.
        centerview.currentContent = TutoStep.EMPTY
        centerview.restoreState(savedInstanceState)

        // screenshot view
        screenshot = PanelFragment(root)

        // The side columns' widths feed the screenshot panel: the left width becomes its left
        // panel width and the right width its right margin; the height argument is ignored.
        buttonContainers.getLayout(Side.LEFT).setSizeListener { width, _ -> screenshot.setLeftPanelWidth(width) }
        buttonContainers.getLayout(Side.RIGHT).setSizeListener { width, _ -> screenshot.setRightPanelMargin(width) }
        // On a tablet the toolbox panels, whose catalog fills them there, have a width of their own
        // and lie beside the side columns (their margins follow the columns' widths), so the 3D
        // view and the columns' buttons stay in sight and take their touches.
        if (isTablet) {
            for (side in listOf(Side.LEFT, Side.RIGHT)) {
                val toolbox = if (side == Side.LEFT) leftToolboxContainer else rightToolboxContainer
                // Each toolbox gets the fixed visualization_toolbox_width, and the listener below
                // keeps its outer margin equal to the column's width; e.g. a left column 80 px
                // wide sets the left toolbox's leftMargin to 80.
                toolbox.layoutParams.width = resources.getDimensionPixelSize(R.dimen.visualization_toolbox_width)
                buttonContainers.getLayout(side).addOnLayoutChangeListener { column, _, _, _, _, _, _, _, _ ->
                    val params = toolbox.layoutParams as ViewGroup.MarginLayoutParams
                    if (side == Side.LEFT) params.leftMargin = column.width else params.rightMargin = column.width
                    toolbox.requestLayout()
                }
            }
        }
        // The toolbox panels lie below the top bar, whose price and icons (SETTINGS, which shows and closes the
        // settings panel, among them) stay in sight and take their touches.
        for (toolbox in listOf(leftToolboxContainer, rightToolboxContainer)) {
            // While one shows a panel, fingers on its blank parts stop there, as on a panel's background, but over a phone's
            // bottom bar, whose controls stay in sight below the panel's content and take their fingers.
            toolbox.setOnTouchListener { panel, touch ->
                (panel as ViewGroup).childCount > 0 && panel.top + touch.y < buttonContainers.top + buttonContainers.getLayout(Side.BOTTOM).top
            }
            // One listener per toolbox is added to the bar, and each pins its toolbox's top margin
            // to the bar's bottom edge on every layout; e.g. a bar ending at y=120 puts both
            // panels at 120.
            topBar.topBar.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
                (toolbox.layoutParams as ViewGroup.MarginLayoutParams).topMargin = bottom
                toolbox.requestLayout()
            }
        }
        viewModel.restoreState(savedInstanceState)
        // The popup is restored first; in the 3D view its bottom corners stay square (the home
        // screen rounds them).
        viewModel.roundCorners = false
    }

    /**
     * Releases the center view, screenshot panel, top bar and popup, then empties both button maps
     * so no ControlItem or ButtonGroup outlives the view.
     */
    override fun dispose() {
        centerview.dispose()
        screenshot.dispose()
        topBar.dispose()
        viewModel.dispose()
        buttonState.buttonGroups.clear()
        buttonState.buttons.clear()
    }

    /**
     * Asks each layout from getLayouts(null) without stopping early and ORs the answers; true if
     * any layout has a visible button, false when there are no layouts.
     */
    fun hasVisibleButtons(): Boolean {
        var first = false
        for (v in buttonContainers.getLayouts(null)) {
            first = first or buttonState.hasVisibleButtons(v, null)
        }
        return first
    }

    /**
     * Reads the project's basic configurations now, then posts showItems to the root's message
     * queue so the center view updates after the current work on the UI thread.
     */
    fun refreshItems() {
        // only once the presenter is ready
        if (!(AppContext.presenter<BasePresenter>()).isReady) {
            return
        }
        val items = (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.selection.project.basicConfigurations()
        root.post { centerview.showItems(items) }
    }

    @JvmName("itemPopup") // the lazy property's own getter is getViewModel on the JVM
    fun getViewModel(): ItemPopup = viewModel

    /** Closes the open button menus of every side. */
    fun collapseButtons() {
        for (group in buttonState.buttonGroups.values.toList()) {
            if (group.isMenu && group.isOpen) {
                buttonState.findLayoutContaining(buttonContainers, group.key)?.let { buttonState.toggleMenu(it, group, null) }
            }
        }
    }

    /**
     * Null when the control has never been registered in the buttons map or its item has no view.
     */
    fun getButtonView(button: ControlsScreen): View? = buttonState.buttons[button]?.view

    /**
     * Fades the first screenshot panel out with the given scroll mode and removes the click
     * listeners of the third and fourth panels.
     */
    fun animateScreenshotOut(animType: ScrollMode) {
        val screenshotCenter = screenshot.firstPanel.value
        ViewAnimations.createAnimation(screenshotCenter, TransitionType.ALPHA_OUT).apply {
            this.setAnimType(animType)
        }.start()
        screenshot.fourthPanel.value.setOnClickListener(null)
        screenshot.thirdPanel.value.setOnClickListener(null)
    }

    /**
     * A null file fades the overlay out and runs ClearOccultationAction when the fade ends; a file
     * fades the overlay in and loads the image into the preview with Glide as a Drawable, using
     * imageOptions.
     */
    fun setOccultationImage(image: File?) {
        if (image == null) {
            ViewAnimations.createAnimation(occultationView, TransitionType.ALPHA_OUT).apply {
                onEnd = ClearOccultationAction(this@VisualizationView)
            }.start()
        } else {
            var preview: TalrerelImageView? =
                occultationView.findViewById(R.id.item_big_room_capture_image)
            val c = context
            // An existing preview is reused; otherwise the overlay is emptied first so it only
            // ever holds the one inflated preview, which is inflated without attaching and then
            // added.
            if (preview == null) {
                occultationView.removeAllViews()
                preview = LayoutInflater.from(c)
                    .inflate(
                        R.layout.item_big_room_capture,
                        occultationView,
                        false
                    ) as TalrerelImageView
                occultationView.addView(preview)
            }
            ViewAnimations.createAnimation(occultationView, TransitionType.ALPHA_IN).start()
            preview.set(Glide.with(c).`as`(Drawable::class.java).load(image).apply(imageOptions))
        }
    }

    /**
     * Example: three calls within one frame leave only the third runnable queued, because each
     * call removes every runnable still pending on delayHandler.
     */
    fun postCenterViewUpdate(distance: DistanceState, orientation: OrientationState) {
        // Drop pending updates so only the latest distance and orientation get applied.
        delayHandler.removeCallbacksAndMessages(null)
        // Captured in a local so the runnable uses the center view that was current when it was
        // posted.
        val center = centerview
        delayHandler.post { center.update(distance, this@VisualizationView, orientation) }
    }

    /**
     * Registers the control on first use through getOrPut, then sets its flags and asks the store
     * to redraw it. True makes it enabled and visible; false only hides it and leaves enabled as
     * it was.
     */
    fun setButtonState(button: ControlsScreen, hasState: Boolean) {
        val container = buttonContainers
        val bms = buttonState.buttons
        val bm = bms.getOrPut(button) { ControlItem(button) }

        if (hasState) {
            bm.enabled = true
            bm.visible = true
        } else {
            bm.visible = false
        }
        buttonState.updateButton(container, button, false, null)
    }

    /**
     * @param buttons The buttons to refresh. If the set is empty, all buttons are handled.
     */
    fun refreshButtons(buttons: Set<ControlsScreen>) {
        val selection = (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.selection

        // HIDDEN hides the control, DISABLED shows it inactive and ENABLED shows it activated. The
        // activation flag is stored on the ControlsScreen value and copied to its view if one
        // exists.
        if (buttons.isEmpty() || buttons.contains(MULTI_SELECTION)) {
            val multiSelectionState = selection.multiSelectionState
            val enabled = multiSelectionState != ButtonState.HIDDEN
            val ena = multiSelectionState == ButtonState.ENABLED
            val control = MULTI_SELECTION.also {
                it.setIsActivated(ena)
            }
            getButtonView(control)?.let { v ->
                v.isActivated = control.isActivated()
            }
            setButtonState(control, enabled)
        }

        // Only activation changes here: the toggle is activated when the catalog's corrected price
        // display is off, and its visibility is left alone.
        if (buttons.isEmpty() || buttons.contains(PRICE_TOGGLE)) {
            val control = PRICE_TOGGLE
            val view = getButtonView(control)
            control.setIsActivated(!Model.instance().correctedPriceDisplay(selection.catalog))
            view?.let { v ->
                v.isActivated = control.isActivated()
            }
        }

        if (buttons.isEmpty() || buttons.contains(THEMES)) {
            val hasThemeButton = if (ModelConfiguration.isThemeButtonEnabled) {
                val singleConfiguration =
                    selection.singleConfiguration

                var state = ShadeConfig.NO_CONFIG
                var linkedDressing: Long? = null

                // With one selected configuration, the shade state comes from its furniture only
                // if that furniture displays themes; otherwise it stays NO_CONFIG and the button
                // hides.
                if (singleConfiguration != null) {
                    val furniture = singleConfiguration.furniture()
                    if (furniture != null && furniture.displayThemes) {
                        state = furniture.shadeConfig()
                    }

                } else {
                    // Item 0 seeds the state and dressing id; a later item with another dressing
                    // id, or any item without themes, resets both. Example: three themed items
                    // with dressing ids 5, 5, 7 end in NO_CONFIG, so the button hides. An empty
                    // selection keeps NO_CONFIG.
                    val selectedConfigs = selection.selectedConfigurations
                    if (selectedConfigs.isNotEmpty()) {
                        for ((index, config) in selectedConfigs.withIndex()) {
                            if (config.furniture()?.displayThemes == true) {
                                if (index == 0) {
                                    state = config.furniture().shadeConfig()
                                    linkedDressing = config.furniture().dressingId()
                                } else if (linkedDressing != config.furniture().dressingId()) {
                                    state = ShadeConfig.NO_CONFIG
                                    linkedDressing = null
                                }
                            } else {
                                state = ShadeConfig.NO_CONFIG
                                linkedDressing = null
                            }
                            // After item 0, a step can only keep or reset the state, so once the
                            // dressing id is null or the state cannot show the main shade button
                            // the rest need not be checked.
                            if (linkedDressing == null || !state.canDisplayMainShadeButton) {
                                break
                            }
                        }
                    }

                }
                state.canDisplayMainShadeButton
            } else {
                false
            }
            setButtonState(THEMES, hasThemeButton)
        }

        // AR switching shows when the version allows AR on rooms, or when the project has no room
        // configuration at all.
        if (buttons.isEmpty() || buttons.contains(SWITCH_AR)) {
            val version = getCurrentVersion(DataLayer)
            setButtonState(
                SWITCH_AR,
                version.enableArOnRooms || selection.project.roomConfiguration(false) == null
            )
        }

        // Without multi-furniture mode the default FurnitureActionState is used. With nothing
        // selected only adding is enabled. Otherwise replacing needs exactly one selected item
        // with a collection and its flag, duplicating needs exactly one item and its flag, and
        // removing is allowed in a visible 3D room, when last-furniture deletion is enabled, or
        // when items remain after removal.
        if (buttons.isEmpty() || buttons.contains(ADD_FURNITURE)) {
            val furnitureAction = if (selection.isMultimeubleEnabled) {
                val selectedConfigurations = selection.selectedConfigurations
                val selectedItemCount = selectedConfigurations.size
                val isSelectedCountZero = selectedItemCount == 0
                if (isSelectedCountZero) FurnitureActionState(addEnabled = true) else {
                    FurnitureActionState(
                        replaceEnabled = selectedItemCount == 1 &&
                                ModelConfiguration.isConfiguratorFurnitureReplaceEnabled
                                && selectedConfigurations[0].hasCollection(),
                        duplicateEnabled = selectedItemCount == 1 &&
                                ModelConfiguration.isConfiguratorFurnitureDuplicateEnabled,
                        removeEnabled = selection.project.let { project ->
                            val availableConfigs =
                                project.basicConfigurations().size - selectedItemCount
                            // Example: 3 basic configurations with 2 selected leaves 1, so removal
                            // is allowed; 2 of 2 leaves 0, so it then depends on the room or the
                            // flag.
                            project.environment().type() == EnvironmentType.ROOM_3D && project.environment()
                                .room().isVisible
                                    || ModelConfiguration.isLastFurnitureDeletionEnabled || availableConfigs > 0
                        }
                    )
                }

            } else FurnitureActionState()
            val canReplace = furnitureAction.replaceEnabled
            val canRemove = furnitureAction.removeEnabled
            val canDuplicate = furnitureAction.duplicateEnabled
            val canAdd = furnitureAction.addEnabled

            // The list is built in the order add, duplicate, delete, replace; its first entry
            // becomes the group's main button and the rest its children. Example: only duplicate
            // and delete enabled gives DUPLICATE as the main button and PROJECT_ITEM_DELETE as its
            // child.
            if (canAdd || canDuplicate || canRemove || canReplace) {
                val enabledActions = ArrayList<ControlsScreen>().apply {
                    if (canAdd) add(ADD_FURNITURE)
                    if (canDuplicate) add(DUPLICATE)
                    if (canRemove) add(PROJECT_ITEM_DELETE)
                    if (canReplace) add(PROJECT_ITEM_REPLACE)
                }

                val controls = buttonContainers
                // Nothing is redrawn unless ADD_FURNITURE already has a group in buttonGroups and
                // a layout containing that group's key. A new ButtonGroup then replaces it under
                // the same key, with every item enabled and visible.
                ADD_FURNITURE.let { control ->
                    buttonState.buttonGroups[control]?.let { group ->
                        buttonState.findLayoutContaining(controls, group.key)?.let { layout ->
                            val helpAnimation = if (enabledActions.isNotEmpty()) {
                                val defaultAction = enabledActions[0]

                                val button = ButtonGroup(
                                    group.key,
                                    buttonState.createButton(defaultAction, layout)
                                )

                                for (src in 1 until enabledActions.size) {
                                    val action = buttonState.createButton(enabledActions[src], layout)
                                    action.section = button.key
                                    button.children.add(action)
                                }
                                button.item.apply {
                                    enabled = true
                                    visible = true
                                }
                                button.openedItem?.apply {
                                    enabled = true
                                    visible = true
                                }
                                for (action in button.children) {
                                    action.enabled = true
                                    action.visible = true
                                }
                                buttonState.buttonGroups[button.key] = button

                                button.helpGroup()
                            } else null

                            // The layout redraws the group under its unchanged key, using the
                            // group's help animation.
                            layout.updateGroup(group.key, helpAnimation, null)
                        }
                    }
                }
            } else {
                // With no action allowed, all four controls are hidden through setButtonState.
                setButtonState(ADD_FURNITURE, false)
                setButtonState(PROJECT_ITEM_DELETE, false)
                setButtonState(PROJECT_ITEM_REPLACE, false)
                setButtonState(DUPLICATE, false)
            }
        }

        // Point-of-interest capture shows only when the version displays it, its flag is on, the
        // recap banner and separated in-app configuration flags are off, and the multiselection
        // mode for the targeted configurations is anything but NONE.
        if (buttons.isEmpty() || buttons.contains(POIC)) {
            val version = getCurrentVersion(DataLayer)
            setButtonState(
                POIC,
                version.displayPoic &&
                        ModelConfiguration.isPOICButtonEnabled &&
                        !ModelConfiguration.isConfiguratorBannerRecapEnabled &&
                        !ModelConfiguration.isConfiguratorInAppSeparatedConfigEnabled &&
                        ConfigurationSelection.resolveMultiselectionMode(selection.getTargetedConfigurations(true, true), true, true) != ShareChannel.NONE
            )
        }

        // Accessories are configurable only when the targeted configurations resolve to the IN_APP
        // mode.
        if (buttons.isEmpty() || buttons.contains(CONFIGURE_ACCESSORIES)) {
            setButtonState(
                CONFIGURE_ACCESSORIES,
                ConfigurationSelection.resolveMultiselectionMode(selection.getTargetedConfigurations(true, false), true, false) == ShareChannel.IN_APP
            )
        }

        // Any modular configuration among the targets hides the shades button, whatever the
        // resolved mode.
        if (buttons.isEmpty() || buttons.contains(CONFIGURE_SHADES)) {
            val configurations = selection.getTargetedConfigurations(false, true)
            val hasModularConfig = configurations.any { it.isModular }
            setButtonState(
                CONFIGURE_SHADES,
                !hasModularConfig && ConfigurationSelection.resolveMultiselectionMode(
                    configurations,
                    false,
                    true
                ) == ShareChannel.IN_APP
            )
        }

        if (buttons.isEmpty() || buttons.contains(POII)) {
            // Shown exactly when the selection reports that this kind of point of interest is
            // available.
            setButtonState(POII, selection.isPoiiAvailable)
        }

        // Next and previous share one value, and asking for either refreshes both; they show only
        // with navigation enabled and exactly one configuration in the project.
        if (buttons.isEmpty() || buttons.contains(NEXT_PRODUCT) || buttons.contains(PREVIOUS_PRODUCT)) {
            val navigable = ModelConfiguration.isConfiguratorNavigationEnabled && selection.project.allConfigurations().size == 1
            setButtonState(NEXT_PRODUCT, navigable)
            setButtonState(PREVIOUS_PRODUCT, navigable)
        }

        if (buttons.isEmpty() || buttons.contains(WEB)) {
            val config = selection.singleConfiguration
            // The web button needs a single selected configuration that is not the room and whose
            // furniture has a URL.
            val canDisplayWeb =
                config != null && !config.isRoom && config.hasFurniture() && config.furniture().hasUrl()
            setButtonState(WEB, canDisplayWeb)
        }

        // Bookmarks are Hidden when the flag is off, with no single selection, or for the room;
        // Enabled when that furniture's id is bookmarked in the database; Disabled otherwise.
        // Activation follows Enabled, and the view's flag is only refreshed while the button is
        // displayed.
        if (buttons.isEmpty() || buttons.contains(BOOKMARKS)) {
            getCurrentVersion(DataLayer)
            val bookmarksState =
                if (ModelConfiguration.isConfiguratorBookmarksEnabled) {
                    val item: Configuration? = selection.singleConfiguration
                    if (item == null || item.isRoom) ButtonVisibility.Hidden
                    else if (DatabaseManager.getInstance().bookmarksTable().isBookmarked(item.furniture().id())) ButtonVisibility.Enabled
                    else ButtonVisibility.Disabled
                } else ButtonVisibility.Hidden
            val button = BOOKMARKS
            val buttonView = getButtonView(button)
            button.setIsActivated(bookmarksState == ButtonVisibility.Enabled)

            buttonView?.let {
                if (bookmarksState.isButtonDisplayed) {
                    it.isActivated = button.isActivated()
                }
            }
            val hasDatasheetButton = bookmarksState.isButtonDisplayed
            setButtonState(button, hasDatasheetButton)
        }

        if (buttons.isEmpty() || buttons.contains(DATASHEET)) {
            getCurrentVersion(DataLayer)
            // A null single configuration or catalog makes the comparison false, so the datasheet
            // button hides.
            val hasDatasheet =
                ModelConfiguration.isConfiguratorDatasheetEnabled &&
                        selection.singleConfiguration?.catalog()?.datasheet() == true
            setButtonState(DATASHEET, hasDatasheet)
        }

        if (buttons.isEmpty() || buttons.contains(DIRECT_SEND)) {
            // With the flag on, furniture-link forms need one unique furniture link, forms meant
            // only for salable items need at least one buyable product, and any other form type
            // passes.
            val hasDirectSend =
                ModelConfiguration.isDirectSendWithoutRecapEnabled && AppContext.navigator().formType.let { senderVersion ->
                    when {
                        senderVersion == FormType.FURNITURE_LINK -> selection.project.hasUniqueFurnitureLink()
                        senderVersion.onlyForSalable -> selection.project.hasAtLeastOneBuyableProduct()
                        else -> true
                    }
                }
            setButtonState(DIRECT_SEND, hasDirectSend)
        }

        if (buttons.isEmpty() || buttons.contains(PROJECT_SAVE)) {
            // Shown when the project is saved for the user.
            val hasSaveButton = selection.project.isSavedForUser
            setButtonState(PROJECT_SAVE, hasSaveButton)
        }

        if (buttons.isEmpty() || buttons.contains(RECAP)) {
            // The recap shows when the version displays the cart, direct send is enabled, or the
            // app is not public.
            val hasRecapButton = getCurrentVersion(DataLayer)
                .displayCart || ModelConfiguration.isDirectSendEnabled || !ModelConfiguration.isPublicApp
            setButtonState(RECAP, hasRecapButton)
        }

        if (buttons.isEmpty() || buttons.contains(VIDEOS)) {
            // A null configuration, furniture or video list hides the videos button, as does an
            // empty list.
            setButtonState(
                VIDEOS,
                ModelConfiguration.areConfiguratorVideosEnabled &&
                        selection.singleConfiguration?.furniture()?.videos?.isNotEmpty() == true
            )
        }

        // In camera mode the sub-menu buttons (all of them on a full refresh, else only the
        // requested ones) are enabled only while content is displayed. This writes isEnabled on
        // the views directly, not on their ControlItems, and buttons without a view are skipped.
        if ((AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.mode3d.useCamera()) {
            val keys =
                if (buttons.isEmpty()) ConfiguratorButtons.getSubMenuKeys()
                else buttons.filter { it in ConfiguratorButtons.getSubMenuKeys() }
            if (keys.isNotEmpty()) {
                ((AppContext.presenter<ConfiguratorPresenter>())
                    .state.viewState
                    .isContentDisplayed).let { isViroDisplayed ->
                    keys.forEach {
                        getButtonView(it)?.apply {
                            isEnabled = isViroDisplayed
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared Glide request options scaled by the heap factor, so loaded images shrink with the
     * available memory scale.
     */
    companion object {

        val sizeOptions: RequestOptions = RequestOptions().sizeMultiplier(AndroidViewUtils.heapScale)

        /**
         * Adds center cropping and disk caching of both the source data and the transformed
         * result; setOccultationImage loads its preview with these options.
         */
        val imageOptions: RequestOptions = RequestOptions().sizeMultiplier(AndroidViewUtils.heapScale).centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
    }
}
