/*
 * Shows the settings list. On attach it takes a SettingsControllerImpl from the activity, sets its
 * opening mode once and registers this fragment as the controller's view, which onDetach undoes.
 * Each onResume reads store mode from the model, shows a password dialog when it is on, and asks
 * the controller to build its items. addItems turns the controller's items into adapter delegates
 * plus a footer and posts them, and refreshItem redraws one item by its position.
 */
package com.talrerel.osmose.android.activities.fragments

import app.dialogs.InputDialogCompanion
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.adapters.SettingsAdapter
import com.talrerel.osmose.android.adapters.SettingsItemDelegate
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.application.Model
import app.configurator.Fragment2
import app.dialogs.InputTextDialogFragment
import app.listeners.SettingsCallback
import app.ui2.ConfigurableFragment
import app.ui2.SettingsControllerImpl
import app.ui2.SettingsDialogType
import navigation.NavigationScreen
import app.screen.DrawerMode
import app.screen.AlwaysFalseAction
import app.screen.FileVisibilityResolver
import app.screen.SettingsFileContainerFragment
import app.screen.SettingsViewSetup
import app.ui.settings.SettingItem
import app.ui5.ViewUtils

/** This fragment displays the Settings. */
class SettingsFragment : BaseFragment<SettingsFileContainerFragment>(), Fragment2, SettingsCallback {
    /**
     * The fragment controller.
     * Set in [SettingsFragment.onAttach], null after [SettingsFragment.onDetach].
     */
    var settingsController: SettingsControllerImpl? = null
        private set
    /**
     * The fragment's adapter, used to manage its `RecyclerView`.
     * Created in [SettingsFragment.onCreate].
     */
    var adapter: SettingsAdapter? = null
        private set
    val isLocked = false

    /** Update a setting item's display on screen. */
    override fun refreshItem(item: SettingItem) {
        // The position is searched with a new delegate wrapping the item; a negative result means
        // it is not listed and nothing is redrawn.
        val itemPos = adapter!!.getGlobalPositionOf(SettingsItemDelegate(adapter!!, item))
        if (itemPos >= 0) adapter!!.notifyItemChanged(itemPos)
    }

    override fun isEnabled(): Boolean
        = withViewContent(FileVisibilityResolver, AlwaysFalseAction)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        settingsController = (activityHost!! as BaseActivity).getController(targetedController!!) as SettingsControllerImpl
        // One-time setup: once ready is true, later attaches keep the drawer mode already set.
        if (!(settingsController as ConfigurableFragment).ready) {
            (settingsController!! as SettingsControllerImpl).apply {
                setOpeningMode(DrawerMode.NORMAL)
                ready = true
            }
        }
        (settingsController!! as SettingsControllerImpl).view = this
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = SettingsAdapter(this, this)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        bindView(view, savedInstanceState)
        runWhenReady(SettingsViewSetup(this))

        return view
    }

    public override fun onResume() {
        super.onResume()
        val with = settingsController!! as SettingsControllerImpl
        // Read on every resume, so a change in store mode takes effect the next time the screen
        // comes back.
        val storeModeEnabled = Model.controller().isStoreModeEnabled
        if (storeModeEnabled) {
            // The dialog lives in the controller's activity, so its fragment manager is used to
            // look it up and show it.
            val supportFragmentManager = with.activity!!.supportFragmentManager
            // The unlock dialog is only shown when it is not already displayed.
            if ((supportFragmentManager.findFragmentByTag(SettingsDialogType.PASSWORD_UNLOCK.tag(with))
                    as InputTextDialogFragment?) == null
            ) {
                val dialog: InputTextDialogFragment = InputDialogCompanion.create(
                    app.support.SupportHelpers.stringFromController(with, R.string.unlock_setting),
                    app.support.SupportHelpers.stringFromController(with, R.string.unlock),
                    app.support.SupportHelpers.capitalizeFirst(app.support.SupportHelpers.stringFromController(with, R.string.password)),
                    app.support.SupportHelpers.stringFromController(with, R.string.please_enter_password),
                    SettingsDialogType.PASSWORD_UNLOCK
                )

                // Not cancelable, so it can only be left through its own actions.
                dialog.isCancelable = false
                dialog.show(with.activity!!.supportFragmentManager, SettingsDialogType.PASSWORD_UNLOCK.tag(with))
                // Callback and repository are attached to the dialog instance after show is
                // called.
                dialog.callback = with.unlockDialog
                dialog.repository = with
            }
        }

        // Runs whether or not a dialog was shown; with store mode on the controller is told false.
        with.buildItems(!storeModeEnabled)
    }

    public override fun onPause() {
        // Focus is cleared first, then the keyboard is hidden for whichever view still holds focus
        // in the activity.
        view?.clearFocus()
        super.onPause()
        ViewUtils.hideKeyboard(requireActivity().currentFocus)
    }

    /**
     * Rebuilds the settings list when [NavigationScreen.SETTINGS] has to be refreshed.
     *
     * @param refresh The navigation screens to refresh.
     */
    override fun addItems(vararg refresh: NavigationScreen) {
        super.addItems(*refresh)
        // Before onCreate the adapter is null, and the list is left alone.
        if (BaseActivity.shouldRefresh(NavigationScreen.SETTINGS, *refresh) && adapter != null) {
            val itemDelegates: MutableList<SettingsItemDelegate> = ArrayList()
            for (settingItem in (settingsController!! as SettingsControllerImpl).getItems()) itemDelegates.add(
                SettingsItemDelegate(
                    adapter!!,
                    settingItem
                )
            )

            // The footer is added only after at least one item: three settings give four
            // delegates, none gives an empty list.
            if (!itemDelegates.isEmpty()) itemDelegates.add(
                SettingsItemDelegate(
                    adapter!!, (activityHost!! as BaseActivity).footerIndex
                )
            )

            adapter!!.postItems(itemDelegates)
        }
    }

    public override fun onDetach() {
        (settingsController as SettingsControllerImpl).view = null
        settingsController = null
        super.onDetach()
    }

    override fun createViewContent(root: View): SettingsFileContainerFragment =
        SettingsFileContainerFragment(root)
}
