package app.configurator3

import android.view.View
import app.buttonlayout.HelpGroupState
import app.buttonlayout.HelpTargetView

/**
 * One entry of a configurator button layout under [key]: a plain button ([item]) with the
 * [children] shown after it, or a menu when an [openedItem] is given, whose [children] show
 * after it while it is open.
 */
class ButtonGroup(
    val key: ControlsScreen,
    val item: ControlItem,
    val openedItem: ControlItem? = null,
) {
    val children = ArrayList<ControlItem>()
    var isOpen = false
    val isMenu: Boolean get() = openedItem != null
    private var callback: ((ControlsScreen) -> Any?)? = null

    /** Resolves the button of a key in the layout the group is shown in. */
    fun setCallback(callback: (ControlsScreen) -> Any?) {
        this.callback = callback
    }

    /**
     * The buttons the layout shows for the group now: the main (or opened) one, then the children:
     * a menu's while it is open, a plain group's (the selected furniture's actions) always; those
     * hidden by their state (not [ControlItem.visible]) are left out, so opening the menu does not show them.
     */
    fun helpGroup(): HelpGroupState {
        val shown = ArrayList<ControlItem>()
        shown.add(if (isOpen && openedItem != null) openedItem else item)
        if (isOpen || !isMenu) shown.addAll(children.filter { it.visible })
        val items = ArrayList<HelpTargetView>()
        for (control in shown) items.add(HelpTargetView(viewOf(control), control.key))
        return HelpGroupState(key, items)
    }

    /** The group's buttons: its children, after its own button unless it is a menu and [withMenuButton] is false. */
    fun itemsOf(withMenuButton: Boolean): List<ControlItem> {
        val items = ArrayList<ControlItem>()
        if (!isMenu || withMenuButton) items.add(item)
        items.addAll(children)
        return items
    }

    fun setItemsVisible(visible: Boolean) {
        for (child in children) child.setVisible(visible)
    }

    private fun viewOf(control: ControlItem): View? =
        when (val resolved = callback?.invoke(control.key)) {
            is ControlItem -> resolved.view
            is View -> resolved
            else -> control.view
        }
}
