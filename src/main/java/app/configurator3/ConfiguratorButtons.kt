/*
 * Builds and arranges the configurator's overlay buttons on the four sides of a
 * TalrerelButtonContainer, and keeps their state across rebuilds. configureLayouts clears each
 * side and sets how it spreads its buttons for the current Mode3d. animateLayouts then asks the
 * build methods for each side's ButtonGroup list and fades the new views in. The build methods
 * call the add helpers, which check boolean resources and create buttons through createButton;
 * each created ControlItem is kept in buttons by key and each built group in buttonGroups. Later
 * calls (toggleMenu, updateButton, setButtonEnabled, hasVisibleButtons) find views and menus only
 * through these two maps, and sub-menu children lead back to their menu through the section key
 * set in addSubMenu.
 */
package app.configurator3

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.buttonlayout.Distribution
import app.buttonlayout.OverlayStyle
import app.buttonlayout.Side
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.config.getCurrentVersion
import app.datalayer.factory.DataLayer
import app.dispatch.DateAndUrlUtils
import app.loading.ButtonState
import app.project.FormType
import app.settings.AppPreferences
import app.ui3.TintableView
import app.ui5.ActionLabel
import app.ui5.AndroidViewUtils
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelButton
import com.talrerel.osmose.android.util.views.TalrerelImageButton
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonContainer
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonLayout
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import java.util.Locale
import kotlin.math.abs

class ConfiguratorButtons {
    /**
     * Number of text lines each button label is given in createButton, so labels keep one height
     * whatever their length.
     */
    var maxLines = 2

    /**
     * Groups by their key, filled by each build method after it builds a side; nothing in this
     * class removes entries, so a key keeps the group of the last build that produced it.
     */
    val buttonGroups = HashMap<ControlsScreen, ButtonGroup>()

    /**
     * One ControlItem per key, created on the first createButton for that key and reused
     * afterwards, so its visible and enabled flags survive rebuilds while its views are replaced.
     */
    val buttons = HashMap<ControlsScreen, ControlItem>()

    var enabled: Boolean? = null

    /**
     * Read from the current activity on first use and kept from then on; createButton compares
     * label colours against it.
     */
    private val pressedColor: Int by lazy {
        ContextCompat.getColor(
            AppContext.currentActivity(),
            R.color.visualization_icons_color_pressed
        )
    }

    /** Whether the buttons stand on a background bar: the bar's colour is not fully transparent. */
    val featureCheck: (Context) -> Boolean = { Color.alpha(ContextCompat.getColor(it, R.color.button_themable_visualization_bar_background)) != 0 }

    /**
     * Adds into animations, for each child of layout, an animator from its present alpha to 0;
     * nothing is started here, the caller plays the list. A null layout adds nothing.
     */
    fun fadeOutChildren(animations: MutableList<Animator>, layout: TalrerelButtonLayout?) {
        layout?.also { l ->
            for (i in 0 until l.childCount) {
                val v: View = l.getChildAt(i)
                animations.add(
                    ObjectAnimator.ofFloat(
                        v,
                        "alpha",
                        v.alpha,
                        0f
                    )
                )
            }
        }
    }

    /**
     * Fills the four sides for the presenter's current mode and fades all new views in together
     * over 200 ms. The layouts are not cleared here; configureLayouts does that, so calling this
     * twice without it appends the groups a second time after those already present. Building also
     * refreshes buttonGroups and buttons, since the build methods register their groups and
     * createButton its items.
     */
    fun animateLayouts(button: TalrerelButtonContainer, isExpanded: Boolean) {
        val mode = (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.mode
        val set = AnimatorSet()
        val animations: MutableList<Animator> = ArrayList()
        val left = button.getLayout(Side.LEFT)
        val right = button.getLayout(Side.RIGHT)
        val top = button.getLayout(Side.TOP)
        val bottom = button.getLayout(Side.BOTTOM)
        animateButtons(animations, left, buildLeftButtons(left, mode, isExpanded))
        animateButtons(animations, right, buildRightButtons(right, mode, isExpanded))
        animateButtons(animations, top, buildTopButtons())
        animateButtons(animations, bottom, buildMenuGroups(bottom, mode, isExpanded))

        set.duration = 200
        set.playTogether(animations)
        set.start()
    }

    /**
     * Appends each group's layout state to layout after its current groups and adds one fade-in
     * animator per item view. Each view's alpha is set to 0 before the animator reads it, so the
     * animation runs from 0 to 1 even for a view that was already visible. With a null layout
     * nothing is added or animated.
     */
    fun animateButtons(
        animations: MutableList<Animator>,
        layout: TalrerelButtonLayout?,
        buttons: ArrayList<ButtonGroup>
    ) {
        layout?.also { l ->
            buttons.forEach { button ->
                val state = button.helpGroup()
                state.items.forEach { group ->
                    val v: View = group.view
                    v.alpha = 0f
                    animations.add(
                        ObjectAnimator.ofFloat(
                            v,
                            "alpha",
                            v.alpha,
                            1f
                        )
                    )
                }
                // Index l.groups.size places the group after all groups already in the layout, so
                // the order of the list is the order on screen.
                l.addGroup(state, l.groups.size)
            }
        }
    }

    /** The button of [key], when [layout] shows it. */
    fun buttonFor(key: ControlsScreen, layout: TalrerelButtonLayout): ControlItem? =
        if (layout.containsButton(key)) buttons[key] else null

    /**
     * Checks the sides in the order left, top, right, bottom and returns the first layout that
     * holds key, or null when none does; callers treat null as not shown and stop.
     */
    fun findLayoutContaining(
        button: TalrerelButtonContainer,
        key: ControlsScreen
    ): TalrerelButtonLayout? {
        return when {
            button.getLayout(Side.LEFT).contains(key) -> button.getLayout(Side.LEFT)
            button.getLayout(Side.TOP).contains(key) -> button.getLayout(Side.TOP)
            button.getLayout(Side.RIGHT).contains(key) -> button.getLayout(Side.RIGHT)
            button.getLayout(Side.BOTTOM).contains(key) -> button.getLayout(Side.BOTTOM)
            else -> null
        }
    }

    /**
     * Closes, by toggling, every registered menu that is open, is shown in parent and is not
     * expect. Returns true when at least one was closed; open menus in other layouts stay open.
     */
    fun closeOpenMenus(parent: TalrerelButtonLayout, expect: ButtonGroup): Boolean {
        var closedMenu = false
        buttonGroups.values.forEach { group ->
            if (group != expect && group.run { isMenu && isOpen }) {
                val key = group.key
                if (parent.containsButton(key)) {
                    toggleMenu(parent, group, null)
                    closedMenu = true
                }
            }
        }
        return closedMenu
    }

    /**
     * Flips the open state of menu and asks layout to redraw its group, handing next on to
     * updateGroup. A new ButtonLayoutBinder over this object and layout is set as the group's
     * callback on every call, so the callback points at the layout being updated. Throws
     * IllegalStateException when menu is not a menu.
     */
    fun toggleMenu(layout: TalrerelButtonLayout, menu: ButtonGroup, next: (() -> Unit)?) {
        val callback = ButtonLayoutBinder(this, layout)
        val key = menu.key
        if (!menu.isMenu) throw IllegalStateException("Cannot toggle the menu for $key which is not a menu !")
        // The flag is flipped before helpGroup is read, so the state passed to updateGroup already
        // shows the new open or closed items.
        menu.isOpen = !menu.isOpen
        menu.setCallback(callback)
        layout.updateGroup(key, menu.helpGroup(), next)
    }

    /**
     * Handles a tap on a button that leads to a menu. The button's ControlItem gives the section
     * key, the section key gives the ButtonGroup, and the group's key gives the layout; if any of
     * the three is missing, next runs at once and nothing changes. With closeAll true, the other
     * open menus of that layout are closed and this menu is toggled; with false, the menu is only
     * redrawn in its present state.
     */
    fun toggleMainButton(
        button: TalrerelButtonContainer,
        mainButtonKey: ControlsScreen,
        closeAll: Boolean,
        next: (() -> Unit)?
    ) {
        // The elvis branch runs next when given and returns; let { } only turns that result into
        // Unit.
        val expandButton = buttons[mainButtonKey] ?: return next?.invoke().let { }
        // The main button reaches its menu through its section key, which addSubMenu sets on each
        // child it creates and on the menu's own buttons.
        val menu = expandButton.section?.let { buttonGroups[it] } ?: return next?.invoke().let { }
        val key = menu.key
        val layout = findLayoutContaining(button, key) ?: return next?.invoke().let { }
        if (closeAll) {
            // Closing all menus which are open
            closeOpenMenus(layout, menu)
            toggleMenu(layout, menu, next)
        } else {
            // Same redraw as in toggleMenu but without flipping isOpen, for callers that changed
            // the menu's items and only need the layout refreshed.
            menu.setCallback(ButtonLayoutBinder(this, layout))
            layout.updateGroup(key, menu.helpGroup(), next)
        }
    }

    /**
     * Empties the four sides and sets, for mode, how each spreads its buttons and expands its
     * overlays; it has to run before animateLayouts, which only appends. Left and right stretch
     * their overlays in MASK_EDITOR. Right spreads evenly in WHITEPAGE_CAMERA and packs to the end
     * otherwise. Top is always even, and bottom depends on a resource.
     */
    fun configureLayouts(button: TalrerelButtonContainer, mode: Mode3d) {
        // Clearing buttons first
        val left = button.getLayout(Side.LEFT)
        val right = button.getLayout(Side.RIGHT)
        val top = button.getLayout(Side.TOP)
        val bottom = button.getLayout(Side.BOTTOM)
        left.removeAllViews()

        left.setRepartition(Distribution.END)
        left.setExpandPolicy(
            when (mode) {
                Mode3d.MASK_EDITOR -> OverlayStyle.STRECH
                else -> OverlayStyle.CLASSIC
            }
        )

        right.removeAllViews()
        right.setRepartition(
            when (mode) {
                Mode3d.WHITEPAGE_CAMERA -> Distribution.EVEN
                else -> Distribution.END
            }
        )
        right.setExpandPolicy(
            when (mode) {
                Mode3d.MASK_EDITOR -> OverlayStyle.STRECH
                else -> OverlayStyle.CLASSIC
            }
        )

        top.removeAllViews()
        top.setRepartition(Distribution.EVEN)
        top.setExpandPolicy(OverlayStyle.CLASSIC)

        bottom.removeAllViews()
        val context = bottom.context
        // When the resource is true the bottom bar pushes its buttons to both sides; otherwise it
        // spreads them evenly.
        val stacked = getBoolean(context, R.bool.configurator_menu_side_stacking)
        bottom.setRepartition(
            when (stacked) {
                true -> Distribution.SIDES
                else -> Distribution.EVEN
            }
        )
        bottom.setExpandPolicy(OverlayStyle.CLASSIC)
    }

    /**
     * Builds the bottom bar. Nothing is added in the modes of hiddenModes or while expanded,
     * because the expanded build puts those actions in the side columns. The MONSIEUR_MEUBLE
     * variant gets a shorter bar whose other actions sit in the general menu; other variants get
     * the full list. Each resulting group is registered in buttonGroups before returning.
     */
    fun buildMenuGroups(
        layout: TalrerelButtonLayout,
        mode: Mode3d,
        isExpanded: Boolean
    ): ArrayList<ButtonGroup> {
        val context = layout.context
        var groups: ArrayList<ButtonGroup> = ArrayList(1)
        // Visualization
        if (!hiddenModes.contains(mode) && !isExpanded) {
            // The add calls run in on-screen order, since animateButtons appends the groups in
            // list order.
            when (AppVariant.current(context)) {
                AppVariant.MONSIEUR_MEUBLE -> {
                    addAddFurnitureButton(context, layout, groups)
                    addConfiguratorMenu(
                        context,
                        layout,
                        groups,
                        mode)
                    addResetButton(
                        context,
                        layout,
                        groups,
                        mode = mode,
                        moreResetMenu = true)
                    addPoiButton(
                        context, layout, groups,
                        poiMainSide = true
                    )

                    addSubMenu(
                        layout, groups, mode,
                        ControlsScreen.MENU_GENERAL, ControlsScreen.MENU_GENERAL_OPENED
                    )
                }
                else -> {
                    addAddFurnitureButton(context, layout, groups)
                    addConfiguratorMenu(
                        context,
                        layout,
                        groups,
                        mode)
                    addModeSwitches(context, layout, groups, mode)
                    addBookmarksButton(context, layout, groups)
                    addDatasheetButton(context, layout, groups)
                    addPhotoShareButton(context, layout, groups, inMoreMenu = false)
                    addVideosButton(context, layout, groups)
                    addSubMenu(
                        layout, groups, mode,
                        ControlsScreen.MENU_END_ACTIONS, ControlsScreen.MENU_END_ACTIONS_OPENED)
                    addCartButton(
                        context,
                        layout,
                        groups,
                        inMoreMenu = false,
                        inSidePanel = false)
                    addPoiButton(
                        context, layout, groups,
                        poiMainSide = true
                    )
                    addResetButton(
                        context,
                        layout,
                        groups,
                        mode = mode,
                        moreResetMenu = true)
                    addSubMenu(
                        layout, groups, mode,
                        ControlsScreen.MENU_GENERAL, ControlsScreen.MENU_GENERAL_OPENED
                    )
                }
            }
            // A photo shown (room photo or white page) opens its editors from its own menu.
            addSubMenu(layout, groups, mode, ControlsScreen.CAPTURE_EDIT, ControlsScreen.CAPTURE_EDIT_OPENED)
        }
        // Sub-menus are flattened when the whole bar holds at most 4 items.
        val canSimplify = getBoolean(context, R.bool.configurator_menu_simplify_submenus)
        if(canSimplify) {
            var items = 0
            var fits = true
            for (group in groups) {
                // A menu counts only its children; a plain group counts its children plus its own
                // item. Example: a menu with 2 children and 2 plain buttons with none give 2 + 1 +
                // 1 = 4, which still fits; one more plain button makes 5 and stops the loop.
                if(group.isMenu) items += group.children.size else items += group.children.size + 1
                if(items > 4) {
                    fits = false
                    break
                }
            }
            // When it fits, each group is replaced by one plain group per item, so menus disappear
            // and their children sit straight on the bar. addButton builds new views for those
            // keys through createButton, which reuses each key's ControlItem.
            if (fits) {
                val simplify = ArrayList<ButtonGroup>(items)
                groups.forEach { group ->
                    group.itemsOf(false).forEach { b -> addButton(layout, simplify, b.key) }
                    group.setItemsVisible(true)
                }
                // The flattened groups replace the built ones, so only they are registered below;
                // entries put in buttonGroups under menu keys by an earlier build stay there.
                groups = simplify
            }
        }
        groups.forEach { group ->
            buttonGroups[group.key] = group
        }
        return groups
    }

    /**
     * Builds the left column. An editor mode shows only its cancel or drawing controls, and
     * VERTICALITY shows nothing besides the optional screenshot tools. Other modes always get the
     * previous-product button, preceded by the full action list while expanded. The screenshot
     * tools come first in every mode when the resource allows them.
     */
    fun buildLeftButtons(
        layout: TalrerelButtonLayout,
        mode: Mode3d,
        isExpanded: Boolean
    ): ArrayList<ButtonGroup> {
        val context = layout.context
        val buttons = ArrayList<ButtonGroup>(4)
        // Add the screenshotator button if the variant supports it
        if (getBoolean(context, R.bool.use_screenshot_generation)) {
            addButton(layout, buttons, ControlsScreen.SCREENSHOTATOR_TOOLS)
        }
        when (mode) {
            Mode3d.WHITEPAGE_CAMERA, Mode3d.WHITEPAGE_EDITOR -> {
                addButton(layout, buttons, ControlsScreen.WHITEPAGE_CANCEL)
            }
            Mode3d.MASK_EDITOR -> {
                addButton(layout, buttons, ControlsScreen.DRAWING_CLEAR)
                addButton(layout, buttons, ControlsScreen.DRAWING_UNDO)
                addButton(layout, buttons, ControlsScreen.DRAWING_REDO)
            }
            Mode3d.LINE_EDITOR -> {
                addButton(layout, buttons, ControlsScreen.LINE_EDITOR_CLEAR)
            }
            Mode3d.ERASER -> {
                addButton(layout, buttons, ControlsScreen.ERASER_CORRECTION_CANCEL)
            }
            Mode3d.VERTICALITY -> {
            }
            else -> {
                if (isExpanded) {
                    addPriceToggleButton(context, layout, buttons)
                    addMultiSelectionButton(context, layout, buttons)
                    addResetButton(
                        context,
                        layout,
                        buttons,
                        mode = mode,
                        moreResetMenu = false)
                    addModeSwitches(context, layout, buttons, mode)
                    addPhotoButton(
                        context,
                        layout,
                        buttons)
                    addPhotoShareButton(context, layout, buttons, inMoreMenu = false)
                    addWebButton(context, layout, buttons)
                    addBookmarksButton(context, layout, buttons)
                    addDatasheetButton(context, layout, buttons)
                    addVideosButton(context, layout, buttons)
                    addCartButton(
                        context,
                        layout,
                        buttons,
                        inMoreMenu = false)
                    addRecapButton(context, layout, buttons, recapMoreMenu = false)
                }
                // Added last so it sits at the end of the column, after the expanded actions.
                addPreviousProductButton(context, layout, buttons)
            }
        }
        // Registering here lets closeOpenMenus, hasVisibleButtons and updateButton find these
        // groups later.
        buttons.forEach { group -> buttonGroups[group.key] = group }
        return buttons
    }

    /**
     * Builds the right column the same way as buildLeftButtons. Editor modes get their validate or
     * apply buttons, and WHITEPAGE_EDITOR gets none. Other modes end with the next-product button,
     * preceded while expanded by points of interest, the configurator menu and add furniture, in
     * that order.
     */
    fun buildRightButtons(
        layout: TalrerelButtonLayout,
        mode: Mode3d,
        isExpanded: Boolean
    ): ArrayList<ButtonGroup> {
        val buttons = ArrayList<ButtonGroup>(4)
        val context = layout.context
        when (mode) {
            Mode3d.WHITEPAGE_CAMERA -> {
                addButton(layout, buttons, ControlsScreen.WHITEPAGE_TAKE_PHOTO)
            }
            Mode3d.WHITEPAGE_EDITOR -> {
            }
            Mode3d.MASK_EDITOR -> {
                addButton(layout, buttons, ControlsScreen.DRAWING_VALIDATE)
            }
            Mode3d.LINE_EDITOR -> {
                addButton(layout, buttons, ControlsScreen.LINE_EDITOR_VALIDATE_RESULT)
            }
            Mode3d.ERASER -> {
                addButton(layout, buttons, ControlsScreen.ERASER_CORRECTION_RESET)
                addButton(layout, buttons, ControlsScreen.ERASER_CORRECTION_APPLY)
                addButton(layout, buttons, ControlsScreen.ERASER_CORRECTION_VALIDATE)
            }
            Mode3d.VERTICALITY -> {
                addButton(layout, buttons, ControlsScreen.RESET)
                addButton(layout, buttons, ControlsScreen.VERTICALITY_VALIDATE)
            }
            else -> {
                if (isExpanded) {
                    // At the end, we put :
                    // POI Screenshots menu
                    // Configurator menu
                    // Add furniture
                    addPoiButton(
                        context,
                        layout,
                        buttons,
                        poiMainSide = false)
                    addConfiguratorMenu(
                        context,
                        layout,
                        buttons,
                        mode)
                    addAddFurnitureButton(context, layout, buttons)
                }
                addNextProductButton(context, layout, buttons)
            }
        }
        buttons.forEach { group -> buttonGroups[group.key] = group }
        return buttons
    }

    fun buildTopButtons(): ArrayList<ButtonGroup> {
        val buttons = ArrayList<ButtonGroup>(1)
        getCurrentVersion(DataLayer)
        buttons.forEach { group -> buttonGroups[group.key] = group }
        return buttons
    }

    /**
     * Changes only the views of an item that exists; a key never built is ignored. The stored
     * enabled flag is not changed, so a later updateButton applies control.enabled to the button
     * view again.
     */
    fun setButtonEnabled(button: ControlsScreen, isEnabled: Boolean) {
        buttons[button]?.apply {
            // Depending on the UI state, we might not have the button available yet !
            buttonView?.isEnabled = isEnabled
            // The container takes the finger (the icon is not clickable), so it is disabled too.
            view?.isEnabled = isEnabled
        }
    }

    /** Whether [layout] holds at least one visible button other than [except]. */
    fun hasVisibleButtons(layout: TalrerelButtonLayout, except: ControlsScreen?): Boolean =
        buttonGroups.values.any { group ->
            layout.contains(group.key) && group.itemsOf(true).any { it.key != except && it.visible }
        }

    /**
     * Shows the button's state (visibility, enabled) on its view and refreshes the group that holds
     * it in its layout; [next] runs once the layout holds it, or at once when the button or its
     * layout does not exist yet.
     */
    fun updateButton(container: TalrerelButtonContainer, key: ControlsScreen, animated: Boolean, next: (() -> Unit)?) {
        // A missing item, group or layout means there is nothing to refresh yet; next still runs
        // so callers chained on it go on.
        val control = buttons[key]
        // A child of a sub-menu is refreshed through its menu group, found by its section; any
        // other item is refreshed through the group of its own key.
        val group = control?.let { buttonGroups[it.section ?: key] }
        val layout = group?.let { findLayoutContaining(container, it.key) }
        if (control == null || group == null || layout == null) {
            next?.invoke()
            return
        }
        // Re-applies the stored visibility to the view through setVisible and the stored enabled
        // flag to the button view, before the group is redrawn.
        control.setVisible(control.visible)
        control.buttonView?.isEnabled = control.enabled
        group.setCallback(ButtonLayoutBinder(this, layout))
        layout.updateGroup(group.key, group.helpGroup(), next)
    }

    /**
     * Returns the keys, not views, of the end actions (cart, recap, project save, direct send,
     * project capture) that the resources allow, for use as menu children. isExpanded picks the
     * menu resource of each action instead of the button one. Returns an empty list in the modes
     * of hiddenModes.
     */
    fun collectMainMenuButtons(
        context: Context,
        mode: Mode3d,
        isExpanded: Boolean
    ): ArrayList<ControlsScreen> {
        val buttons = ArrayList<ControlsScreen>()
        // If we are dealing with an hidden mode, let's return nothing
        if (hiddenModes.contains(mode)) return buttons
        // With isExpanded false, inSidePanel keeps its default true, so the cart is read from
        // configurator_side_cart; with true it is read from configurator_menu_cart.
        addCartButton(
            context,
            keys = buttons,
            inMoreMenu = isExpanded)
        addRecapButton(context, keys = buttons, recapMoreMenu = isExpanded)
        addProjectSaveButton(context, keys = buttons, recapMoreMenu = isExpanded)
        addDirectSendButton(context, keys = buttons, recapMoreMenu = isExpanded)
        addProjectCaptureButton(
            context, keys = buttons,
            mode = mode, isExpanded = isExpanded
        )
        return buttons
    }

    /**
     * Puts the configuration buttons straight into groups when the spread resource is true.
     * Otherwise it adds a MENU_CONFIGURATOR sub-menu, which addSubMenu turns into a single button
     * when only one child is available.
     */
    fun addConfiguratorMenu(
        context: Context,
        layout: TalrerelButtonLayout,
        groups: MutableList<ButtonGroup>,
        mode: Mode3d
    ) {
        if (getBoolean(context, R.bool.configurator_menu_spread_config_buttons)) {
            addConfigurationButtons(context, layout, groups)
        } else {
            addSubMenu(
                layout, groups, mode,
                ControlsScreen.MENU_CONFIGURATOR, ControlsScreen.MENU_CONFIGURATOR_OPENED
            )
        }
    }

    /**
     * Adds the control that leaves the current view mode. In AR and FREEZE_WHITE_PAGE that is the
     * 360 switch, when the resource allows it; in FREEZE it is the AR switch, without a resource
     * check; in VIEWER it is a camera-modes menu. Other modes get nothing.
     */
    fun addModeSwitches(
        context: Context,
        layout: TalrerelButtonLayout,
        groups: MutableList<ButtonGroup>,
        mode: Mode3d
    ) {
        when (mode) {
            Mode3d.AR, Mode3d.FREEZE_WHITE_PAGE -> {
                addButtonIfAvailable(
                    context, layout, groups,
                    key = ControlsScreen.SWITCH_360
                ) { getBoolean(context, R.bool.configurator_button_switch_mode) }
            }
            Mode3d.FREEZE -> addButton(layout, groups, ControlsScreen.SWITCH_AR)
            Mode3d.VIEWER -> addSubMenu(
                layout, groups, mode,
                ControlsScreen.CAMERA_MODES, ControlsScreen.CAMERA_MODES_OPENED
            )
            else -> {}
        }
    }

    /**
     * Works out the children of menu for mode, drops those whose stored item is disabled, and adds
     * the result to groups. No child adds nothing, and one child is added as a plain button with
     * no menu around it. Two or more build a ButtonGroup keyed by menu, with opened as its
     * open-state button. Each button of that group gets menu as its section, which
     * toggleMainButton and updateButton follow back to the group. A menu key not handled below
     * throws IllegalArgumentException.
     */
    fun addSubMenu(
        layout: TalrerelButtonLayout,
        groups: MutableList<ButtonGroup>,
        mode: Mode3d,
        menu: ControlsScreen,
        opened: ControlsScreen
    ) {
        val context = layout.context
        val children: ArrayList<ControlsScreen> = when (menu) {
            ControlsScreen.CAMERA_MODES -> {
                // AR is offered only when mode switching is allowed and the preferences list AR
                // among the available modes; the white page needs mode switching and its own
                // resource.
                val canSwitchMode = getBoolean(context, R.bool.configurator_button_switch_mode)
                val hasWhitepage = canSwitchMode && getBoolean(context, R.bool.enable_whitepage)
                val availableAR = canSwitchMode &&
                    AppPreferences.availableModes(context).contains(Mode3d.AR)
                val switchMode = ArrayList<ControlsScreen>()
                if (availableAR) switchMode.add(ControlsScreen.SWITCH_AR)
                if (hasWhitepage) {
                    // Sets the text on the shared key, so every later createButton of
                    // WHITEPAGE_OPEN_CAMERA shows it, not only this menu's.
                    if (availableAR) ControlsScreen.WHITEPAGE_OPEN_CAMERA.buttonText = R.string.whitepage
                    switchMode.add(ControlsScreen.WHITEPAGE_OPEN_CAMERA)
                }
                switchMode
            }
            ControlsScreen.MENU_CONFIGURATOR -> {
                val list = ArrayList<ControlsScreen>()
                if (!hiddenModes.contains(mode)) {
                    addConfigurationButtons(context, keys = list)
                }
                list
            }
            ControlsScreen.MENU_END_ACTIONS -> {
                collectMainMenuButtons(context, mode, false)
            }
            ControlsScreen.MENU_GENERAL -> {
                val available = ArrayList<ControlsScreen>()
                if (!hiddenModes.contains(mode)) {
                    val model: ConfiguratorPresenter = AppContext.presenter()
                    val selections = model.projectStateStore.configurationSelection
                    // In these freeze modes the reset action is left out of this menu.
                    val skipResetAction = arrayOf(Mode3d.FREEZE, Mode3d.FREEZE_WHITE_PAGE, Mode3d.FREEZE_PRECOMPUTED)
                    if(!skipResetAction.contains(mode)) addResetButton(context, keys = available, mode = mode, moreResetMenu = false)
                    addWebButton(context, keys = available)

                    var canDisplayPrices = addPriceToggleButton(context, keys = available)
                    if (canDisplayPrices) {
                        // The toggle shows as activated when the catalog's prices are not in
                        // corrected display. The flag is stored on the key, and createButton
                        // copies it to the view's activated state.
                        val isActivated = !Model.instance()
                            .correctedPriceDisplay(selections.catalog)
                        ControlsScreen.PRICE_TOGGLE.isActivated = isActivated
                    }

                    var multiSelection = addMultiSelectionButton(context, keys = available)
                    if(multiSelection) {
                        ControlsScreen.MULTI_SELECTION.isActivated =
                            selections.multiSelectionState === ButtonState.ENABLED
                    }

                    addPoiButton(context, keys = available, poiMainSide = false)
                    addPhotoButton(context, keys = available)
                    addPhotoShareButton(context, keys = available, inMoreMenu = true)
                    // Ends the general menu with the end actions in their menu variants, after the
                    // tools above.
                    available.addAll(collectMainMenuButtons(context, mode, true))
                }
                available
            }
            // Other modes get an empty list, which the size check below turns into no menu at all.
            ControlsScreen.CAPTURE_EDIT -> when (mode) {
                // The white page's own editor first; the mask, eraser and line editors of either photo.
                Mode3d.FREEZE_WHITE_PAGE -> arrayListOf(ControlsScreen.WHITEPAGE_BEGIN, ControlsScreen.DRAWING_BEGIN, ControlsScreen.ERASER_FIX_BEGIN, ControlsScreen.LINE_EDITOR_BEGIN)
                Mode3d.FREEZE -> arrayListOf(ControlsScreen.DRAWING_BEGIN, ControlsScreen.ERASER_FIX_BEGIN, ControlsScreen.LINE_EDITOR_BEGIN)
                else -> ArrayList()
            }
            else -> throw IllegalArgumentException("Unsupported menu : $menu")
        }
        // We are filtering out the items which are disabled.
        val iterator = children.iterator()
        // Only keys that already have a ControlItem can be dropped; on the first build none exist,
        // so each child stays. Removal goes through the iterator so the list can change while it
        // is walked.
        while (iterator.hasNext()) {
            val key = iterator.next()
            if (buttons.containsKey(key)) {
                val item = buttons[key]!!
                if (!item.enabled) {
                    iterator.remove()
                }
            }
        }

        when(children.size) {
            // A single child takes the menu's place as a plain button keyed by itself, so no
            // section is set on it.
            1 -> addButton(layout, groups, children[0])
            0 -> {} // Nothing to show for this menu
            else -> {
                val subMenu = ButtonGroup(
                    menu,
                    createButton(menu, layout),
                    createButton(opened, layout)
                )
                // The menu's own buttons (closed and opened) lead to it as well, so their tap
                // toggles it through toggleMainButton.
                subMenu.item.section = subMenu.key
                subMenu.openedItem?.section = subMenu.key
                for (child in children) {
                    val item = createButton(child, layout)
                    item.section = subMenu.key
                    subMenu.children.add(item)
                }
                groups.add(subMenu)
            }
        }
    }

    /**
     * Creates the button for key and adds it to groups as a one-item group. The group key defaults
     * to key; a different menu key registers the button under that name instead.
     */
    fun addButton(
        layout: TalrerelButtonLayout,
        groups: MutableList<ButtonGroup>,
        key: ControlsScreen,
        menu: ControlsScreen = key
    ) {
        val item = createButton(key, layout)
        val group = ButtonGroup(menu, item)
        groups.add(group)
    }

    /**
     * Adds [key] when [isAvailable] accepts the resources: as a button group when both
     * [layout] and [groups] are given, and to [keys] when given.
     */
    fun addButtonIfAvailable(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null,
        key: ControlsScreen,
        menu: ControlsScreen? = null,
        isAvailable: (Resources) -> Boolean
    ): Boolean {
        val resources = context.resources
        // A false predicate adds nothing and makes the call return false.
        if (!isAvailable(resources)) return false
        // A group is added only when both layout and groups are given; callers that only collect
        // keys pass keys alone. With menu set, the group takes menu as its key while the button
        // keeps key.
        if (layout != null && groups != null) {
            if (menu != null) {
                groups.add(ButtonGroup(menu, createButton(key, layout)))
            } else {
                addButton(layout, groups, key)
            }
        }
        keys?.add(key)
        // true means available, even when neither target was given.
        return true
    }

    fun addAddFurnitureButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.ADD_FURNITURE) {
        it.getBoolean(R.bool.configurator_button_add_furniture)
    }

    fun addBookmarksButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.BOOKMARKS) {
        it.getBoolean(R.bool.configurator_button_bookmarks)
    }

    /**
     * The resource is picked in this order: configurator_menu_cart when inMoreMenu, else
     * configurator_side_cart when inSidePanel (the default), else configurator_button_cart.
     * buildMenuGroups passes inSidePanel false to get the bar's resource.
     */
    fun addCartButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null,
        inMoreMenu: Boolean,
        inSidePanel: Boolean = true
    ) {
        addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.CART) {
            it.getBoolean(
                when {
                    inMoreMenu -> R.bool.configurator_menu_cart
                    inSidePanel -> R.bool.configurator_side_cart
                    else -> R.bool.configurator_button_cart
                }
            )
        }
    }

    /**
     * Adds the POIC, accessories, shades and themes buttons in that order, each under its own
     * resource; the results are not returned, so callers do not learn which ones were added.
     */
    fun addConfigurationButtons(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null
    ) {
        addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.POIC) {
            it.getBoolean(R.bool.configurator_button_poic)
        }
        addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.CONFIGURE_ACCESSORIES) {
            it.getBoolean(R.bool.configurator_button_configure_accessories)
        }
        addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.CONFIGURE_SHADES) {
            it.getBoolean(R.bool.configurator_button_configure_shades)
        }
        addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.THEMES) {
            it.getBoolean(R.bool.configurator_button_themes)
        }
    }

    fun addDatasheetButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null
    ) {
        addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.DATASHEET) {
            it.getBoolean(R.bool.configurator_button_datasheet)
        }
    }

    fun addDirectSendButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null,
        recapMoreMenu: Boolean
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.DIRECT_SEND) {
        it.getBoolean(
            if (recapMoreMenu) R.bool.configurator_menu_direct_send else R.bool.configurator_button_direct_send
        )
    }

    fun addMultiSelectionButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.MULTI_SELECTION) {
        it.getBoolean(R.bool.configurator_button_multi_selection)
    }

    fun addNextProductButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.NEXT_PRODUCT) {
        it.getBoolean(R.bool.configurator_button_next_product)
    }

    fun addPhotoButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.PHOTO) {
        it.getBoolean(R.bool.configurator_button_photo)
    }

    fun addPhotoShareButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null,
        inMoreMenu: Boolean
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.PHOTO_SHARE) {
        // Reads through getBoolean, so this value comes from boolCache, while the neighbouring
        // helpers read the resources directly.
        getBoolean(
            context,
            if (inMoreMenu) R.bool.configurator_menu_photo_share else R.bool.configurator_button_photo_share
        )
    }

    fun addPoiButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null,
        poiMainSide: Boolean
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.POII) {
        it.getBoolean(
            if (poiMainSide) R.bool.configurator_button_poi_main_side else R.bool.configurator_button_poi
        )
    }

    fun addPreviousProductButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.PREVIOUS_PRODUCT) {
        it.getBoolean(R.bool.configurator_button_previous_product)
    }

    fun addPriceToggleButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.PRICE_TOGGLE) {
        it.getBoolean(R.bool.configurator_button_price_toggle)
    }

    fun addProjectCaptureButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null,
        mode: Mode3d,
        isExpanded: Boolean
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.PROJECT_CREATE_CAPTURE) {
        // Unlike the other helpers, this one also refuses in the modes of hiddenModes, whatever
        // the resource says.
        !hiddenModes.contains(mode) && it.getBoolean(
            if (isExpanded) R.bool.configurator_menu_project_capture else R.bool.configurator_button_project_capture
        )
    }

    fun addProjectSaveButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null,
        recapMoreMenu: Boolean
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.PROJECT_SAVE) {
        it.getBoolean(
            if (recapMoreMenu) R.bool.configurator_menu_project_save else R.bool.configurator_button_project_save
        )
    }

    fun addRecapButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null,
        recapMoreMenu: Boolean
    ): Boolean = addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.RECAP) {
        it.getBoolean(
            if (recapMoreMenu) R.bool.configurator_menu_recap else R.bool.configurator_button_recap
        )
    }

    /**
     * Adds RESET_AR in AR mode and RESET otherwise; moreResetMenu selects the menu resource over
     * the button resource.
     */
    fun addResetButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null,
        mode: Mode3d,
        moreResetMenu: Boolean
    ): Boolean = addButtonIfAvailable(
        context, layout, groups, keys,
        if (mode == Mode3d.AR) ControlsScreen.RESET_AR else ControlsScreen.RESET
    ) {
        it.getBoolean(
            if (moreResetMenu) R.bool.configurator_menu_reset else R.bool.configurator_button_reset
        )
    }

    fun addVideosButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null
    ) {
        addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.VIDEOS) {
            it.getBoolean(R.bool.configurator_button_videos)
        }
    }

    fun addWebButton(
        context: Context,
        layout: TalrerelButtonLayout? = null,
        groups: MutableList<ButtonGroup>? = null,
        keys: MutableList<ControlsScreen>? = null
    ) {
        addButtonIfAvailable(context, layout, groups, keys, ControlsScreen.WEB) {
            it.getBoolean(R.bool.configurator_button_web)
        }
    }

    /**
     * Inflates the view for the key's layout type, then wires its image, text, tints and click
     * listener. It attaches the views to the key's ControlItem, which it creates and stores in
     * buttons on first use. It is called on each build, so views are replaced while the
     * ControlItem stays. For DIRECT_SEND and RECAP, the text and icon are recomputed and written
     * back onto the key before inflating.
     */
    fun createButton(key: ControlsScreen, layout: TalrerelButtonLayout): ControlItem {
        val context = layout.context
        val hasBackgroundBar = featureCheck(context)
        var type = key.type
        // With a background bar, the emphasis and tint-specific looks give way to the plain icon
        // layout.
        if ((type === ControlsLayout.ICON_EMPHASIS || type === ControlsLayout.ICON_FOR_TINT) && hasBackgroundBar) {
            type = ControlsLayout.ICON
        }
        // Default icon, kept by DIRECT_SEND for form types other than print and cart, and by RECAP
        // when it offers sending.
        var iconRes = R.drawable.ic_send
        when (key) {
            ControlsScreen.DIRECT_SEND -> {
                // Only when direct send without recap is enabled are the text and icon replaced
                // from the navigator's form type; otherwise the key keeps what it had.
                if (ModelConfiguration.isDirectSendWithoutRecapEnabled) {
                    val formType: FormType = AppContext.navigator().formType
                    key.buttonText = DateAndUrlUtils.getButtonText(formType, ActionLabel.BUTTON)
                    when (formType) {
                        FormType.PRINT -> iconRes = R.drawable.ic_print
                        FormType.WEBVIEW_JS_CART -> iconRes = R.drawable.ic_cart
                        else -> {}
                    }
                    key.buttonIcon = iconRes
                }
            }
            ControlsScreen.RECAP -> {
                val textRes: Int
                // With projects displayed, the recap acts as a project button with the save icon.
                // Otherwise, when neither the form nor the secondary PDF mail is available, it
                // opens the details with the datasheet icon; in the remaining case it sends.
                if (getCurrentVersion(DataLayer).displayProjects) {
                    textRes = R.string.project
                    iconRes = R.drawable.ic_save
                } else if (!AppContext.navigator().formType.isAvailable(true) &&
                    !AppContext.navigator().formType.isSecondaryMailWithPDFAvailable(true)
                ) {
                    textRes = R.string.details
                    iconRes = R.drawable.ic_datasheet
                } else {
                    textRes = R.string.send
                }
                key.buttonText = textRes
                key.buttonIcon = iconRes
            }
            else -> {}
        }
        val view: View
        var btn: View? = null
        var textView: TextView? = null
        var icon: Any? = null
        var backgroundView: Any? = null
        var bg = type.layoutId
        // With attachToRoot false, layout only supplies the layout params; the view reaches the
        // screen later through the group state.
        view = LayoutInflater.from(context).inflate(bg, layout, false)
        when (type) {
            // The root is both the clickable view and the background to tint, so the layout's root
            // has to implement TintableView or the cast throws ClassCastException; only the inner
            // image gets the icon.
            ControlsLayout.ROUND_COUNTER ->{
                val image = view.findViewById<TalrerelImageView>(R.id.fragment_visualization_controls_main)
                backgroundView = view as TintableView
                image.setImageResource(key.buttonIcon)
                icon = image
                btn = view
            }
            ControlsLayout.ROUND_BIG_ICON -> {
                val image = view.findViewById<TalrerelImageButton>(R.id.fragment_visualization_controls_main)
                image.setImageResource(key.buttonIcon)
                btn = image
                icon = image
                backgroundView = image
                // The round big icon gets the same padding, from the dimension resource, on all
                // four sides.
                val padding = context.resources.getDimensionPixelOffset(R.dimen.visualization_round_big_icon_buttons_padding)
                image.setPadding(padding, padding, padding, padding)
            }
            ControlsLayout.ICON,
            ControlsLayout.ICON_EMPHASIS,
            ControlsLayout.ICON_FOR_TINT -> {
                val image = view.findViewById<TalrerelImageButton>(R.id.fragment_visualization_controls_main)
                image.setImageResource(key.buttonIcon)
                btn = image
                icon = image
                backgroundView = image
                textView = view.findViewById(R.id.fragment_visualization_controls_text)
            }
            ControlsLayout.BASIC_COUNT -> {
                textView = view.findViewById(R.id.fragment_visualization_controls_text)
                val image = view.findViewById<TalrerelImageView>(R.id.fragment_visualization_controls_icon)
                image.setImageResource(key.buttonIcon)
                backgroundView = view as TintableView
                icon = image
                btn = view
            }
            ControlsLayout.BASIC -> {
                val button = view as TalrerelButton
                button.setCompoundDrawablesWithIntrinsicBounds(0, key.buttonIcon, 0, 0)
                btn = button
                icon = button
                backgroundView = button
            }
        }
        if (textView != null) {
            // When shown, labels are uppercased in the default locale; when hidden, INVISIBLE
            // keeps the label's space so buttons with and without labels line up.
            if (getBoolean(context, R.bool.configurator_menu_button_texts)) {
                textView.visibility = View.VISIBLE
                val str: String =
                    app.support.SupportHelpers.stringFromContext(context, key.buttonText).uppercase(Locale.getDefault())
                textView.text = str
            } else {
                textView.visibility = View.INVISIBLE
            }
            // setLines fixes the height at maxLines lines even when the label is shorter or
            // hidden.
            textView.setLines(maxLines)
        }
        view.setOnClickListener(app.ui.TargetClickListener(key, 16))
        // An existing ControlItem is kept so its visible and enabled flags carry over; only its
        // two views are swapped.
        var last = buttons[key]
        if (last == null) {
            last = ControlItem(key)
            buttons[key] = last
            val state = key.defaultState
        }
        last.buttonView = btn
        last.view = view
        // -1 marks no override, for the background and drawable tints alike.
        if(key.backgroundTintOverride > -1) {
            (backgroundView as TintableView).setBackgroundTint(
                AppCompatResources.getColorStateList(context, key.backgroundTintOverride)
            )
        }
        // With a bar, the bar-specific drawable tint is used when it is set; otherwise the plain
        // one is.
        var tint = if(hasBackgroundBar && key.drawableTintOverrideWithBackgroundBar > -1) {
            key.drawableTintOverrideWithBackgroundBar
        } else {
            key.drawableTintOverride
        }
        // Falls back to the plain tint when the bar tint is too close to the bar background.
        if(hasBackgroundBar && tint > -1) {
            // The tint's colour for the view's current state, white if the list has none for it,
            // is compared by luminance with the bar colour.
            val background = AppCompatResources.getColorStateList(view.context, tint).getColorForState(view.drawableState, Color.WHITE)
            val barBackground = ContextCompat.getColor(context, R.color.button_themable_visualization_bar_background)
            // Example: luminances 0.8 and 0.6 differ by 0.2, below 0.3, so the plain override is
            // taken. That may be -1, and then no tint is set at all.
            if(abs((ColorUtils.calculateLuminance(background) - ColorUtils.calculateLuminance(barBackground))) < 0.3) {
                // Colors are too similar to be rendered nicely
                if(key.drawableTintOverride != tint) {
                    tint = key.drawableTintOverride
                }
            }
        }
        if (tint > -1) {
            val tintList = AppCompatResources.getColorStateList(context, tint)
            (icon as TintableView).setDrawableTint(tintList)
            // With a bar the label follows the icon tint; without a bar the label keeps its own
            // colour, checked below.
            if(hasBackgroundBar && textView != null) textView.setTextColor(tintList)
        }
        // Example: a text luminance of 0.2 and a pressed luminance of 0.4 differ by 0.2, below
        // 0.3, so the label takes the pressed colour's state list.
        if (textView != null && !hasBackgroundBar) {
            val textColor = textView.currentTextColor
            val buttonLuminance = ColorUtils.calculateLuminance(textColor)
            val pressedLuminance = ColorUtils.calculateLuminance(pressedColor)
            // Too similar colors fall back to the pressed icon color
            if(abs(buttonLuminance - pressedLuminance) < 0.3) textView.setTextColor(AppCompatResources.getColorStateList(context, R.color.visualization_icons_color_pressed))
        }
        // INVISIBLE rather than GONE keeps the slot, so hidden buttons do not shift the others.
        view.visibility = if (last.visible) View.VISIBLE else View.INVISIBLE
        // Copies the key's activated flag, set for example by addSubMenu for the price and
        // multi-selection toggles.
        view.isActivated = key.isActivated
        return last
    }

    companion object {
        /** Sets the layouts of [container] up again for [mode] once its animation ended (see configureLayouts). */
        @JvmStatic
        fun reconfigureLayouts(buttons: ConfiguratorButtons, container: TalrerelButtonContainer, mode: Mode3d) =
            buttons.configureLayouts(container, mode)

        /**
         * Editor and white-page modes. In them the bottom bar, the configurator and general menu
         * contents, the end actions and the project capture button are all left out.
         */
        private val hiddenModes =
            listOf(
                Mode3d.ERASER,
                Mode3d.LINE_EDITOR,
                Mode3d.MASK_EDITOR,
                Mode3d.VERTICALITY,
                Mode3d.WHITEPAGE_CAMERA,
                Mode3d.WHITEPAGE_EDITOR
            )

        /**
         * Returned by getSubMenuKeys; nothing else in this class reads it.
         */
        private val subMenuKeys: Set<ControlsScreen> = setOf(
            ControlsScreen.CONFIGURE_ACCESSORIES,
            ControlsScreen.CONFIGURE_SHADES,
            ControlsScreen.POII,
            ControlsScreen.POIC,
            ControlsScreen.THEMES
        )

        /** The buttons that open a configuration sub-menu (accessories, shades, points, themes). */
        @JvmStatic
        fun getSubMenuKeys(): Set<ControlsScreen> = subMenuKeys

        /**
         * Keyed by resource id only. The first value read for an id is kept for the life of the
         * process, even if later Resources from another configuration would give a different one.
         * getBoolean and boolResource go through it; the helpers that call it.getBoolean do not.
         */
        private val boolCache = LinkedHashMap<Int, Boolean>()

        /** Reads a boolean resource, caching its value. */
        fun getBoolean(context: Context, resId: Int): Boolean = boolResource(context.resources, resId)

        /** Reads a boolean resource from the resources, caching its value. */
        fun boolResource(res: Resources, resId: Int): Boolean =
            boolCache.getOrPut(resId) { res.getBoolean(resId) }
    }
}
