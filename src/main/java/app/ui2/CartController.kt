package app.ui2

import androidx.fragment.app.DialogFragment
import com.talrerel.osmose.android.activities.fragments.CartFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project
import app.dialogs.BaseDialogFragment
import app.dialogs.ConfirmDialog
import app.callbacks3.ViewCallback
import app.configurator.CatalogViewMode
import app.support.SupportHelpers
import app.projects.list.ProjectEntryListItem
import app.projects.list.ProjectListItem
import app.projects.list.ProjectRecapListItem
import app.export.ConfigurationLoader
import app.export.CameraState
import app.loading.ConfigLoadMode
import states.CartLoadingState
import app.geometry.Pose2
import app.geometry.Quaternion2
import app.geometry.Vector32

/**
 * Controls the cart screen.
 */
class CartController(host: CatalogViewMode) : ConfigurableFragment(host), ViewCallback {
    internal var pendingItems: ProjectListItem? = null
    internal val picassoListCompanion: CameraState = CameraState()
    /** The cart's rows: per project a header, a total, its configurations and a footer. */
    internal val items: ArrayList<ProjectListItem> = ArrayList()
    /** The rows are rebuilt from each load; false pushes the current rows again. */
    internal var shouldRebuild = true
    private val onDeleteDialogListener: CartDeleteDialogListener =
        CartDeleteDialogListener(this)
    internal val dismissListener: ListenerRegistry =
        ListenerRegistry()

    /**
     * Clears the subscriptions and the callbacks of open cart dialogs.
     */
    override fun initialize() {
        picassoListCompanion.disposeAll()
        // Every dialog type is looked up by tag, because dialogs restored by the fragment manager
        // may still hold callbacks.
        for (linearLayoutEnum in CartDialogType.values()) {
            val dlg =
                (activity!!.supportFragmentManager.findFragmentByTag(linearLayoutEnum.tag(this)) as BaseDialogFragment?)
            dlg?.let { dlgVar -> dlgVar.clearCallback() }
        }
    }

    /**
     * Asks for confirmation before removing the item.
     */
    override fun onItemSelected(recapItem: ProjectRecapListItem) {
        showDeleteDialog(recapItem)
    }

    /**
     * Asks for confirmation before removing the item.
     */
    override fun onItemRemoved(item: ProjectEntryListItem) {
        showDeleteDialog(item)
    }

    /**
     * Creates an unnamed copy of the item's project.
     */
    override fun onItemAdded(item: ProjectEntryListItem, position: Int) {
        // The copy gets id -1 and an empty name so it is created as a new project.
        val newProject: Project = item.project.copy()
        newProject.setId(-1L)
        newProject.setName("")
        ConfigurationLoader.createProject(
            picassoListCompanion,
            SwitchedErrorConsumer(this, newProject, 1),
            newProject
        )
    }

    /**
     * Loads a copy of the item's configuration with reset transformations.
     */
    override fun onItemMoved(recapItem: ProjectRecapListItem, position: Int) {
        // The copy gets id -1 and default transformations so loading creates a fresh configuration
        // rather than moving the old one.
        val configuration: Configuration = recapItem.recapView.configuration.copy()
        configuration.setId(-1L)
        configuration.setTransformations(Pose2(Vector32(), Quaternion2()))
        val currentActivity = activity!!
        val loadMode = ConfigLoadMode.CLEAN_LOAD_CONFIG
        val onError = activity!!::onError
        ConfigurationLoader.load(
            loadMode,
            picassoListCompanion,
            configuration,
            SwitchedErrorConsumer(onError, currentActivity, 3)
        )
    }

    /**
     * Dismisses the delete dialogs left open.
     */
    override fun onStart() {
        // Both delete dialogs are looked up by tag and dismissed, so none stays open from an
        // earlier session.
        val modelStringSequence: DialogFragment? =
            activity!!.supportFragmentManager.findFragmentByTag(CartDialogType.DELETE_ALL.tag(this)) as ConfirmDialog?
        if (modelStringSequence != null) {
            modelStringSequence.dismiss()
        }
        val booleanSequence: DialogFragment? =
            activity!!.supportFragmentManager.findFragmentByTag(CartDialogType.DELETE_ONE_ITEM.tag(this)) as ConfirmDialog?
        if (booleanSequence != null) {
            booleanSequence.dismiss()
        }
    }

    /**
     * Shows the confirmation dialog for removing [item] from the cart.
     */
    fun showDeleteDialog(item: ProjectListItem) {
        // The item is stored first because the delete listener reads it once the user confirms.
        pendingItems = item
        val deleteDialog = ConfirmDialog.create(
            true, SupportHelpers.stringFromController(this, R.string.delete),
            SupportHelpers.stringFromController(this, R.string.remove_from_cart), SupportHelpers.stringFromController(this, R.string.delete)
        )
        // The callback is set before showing so the dialog never appears without a listener.
        deleteDialog.callback = onDeleteDialogListener
        deleteDialog.show(
            activity!!.supportFragmentManager,
            CartDialogType.DELETE_ONE_ITEM.tag(this)
        )
    }

    /**
     * Asks for confirmation before emptying the cart (the toolbar's "Empty the cart").
     */
    fun showEmptyCartDialog() {
        val dialog = ConfirmDialog.create(
            true, SupportHelpers.stringFromController(this, R.string.empty_cart),
            SupportHelpers.stringFromController(this, R.string.empty_cart), SupportHelpers.stringFromController(this, R.string.empty)
        )
        dialog.callback = CartEmptyDialogListener(this)
        dialog.show(activity!!.supportFragmentManager, CartDialogType.DELETE_ALL.tag(this))
    }

    /**
     * Shows the loading state and reloads the cart.
     */
    fun reloadCart() {
        // Listeners are switched to the loading state before the reload starts.
        for (listener in dismissListener.listeners) {
            (listener as CartFragment).updateState(CartLoadingState)
        }
        val data = ArrayList<Any>()
        // Registered under the data loading key; the new list is filled by the pipeline.
        picassoListCompanion.replace(
            DataLoadingAction.DATA_LOADING,
            ConfigurationLoadPipeline(this, data)
        )
    }
}
