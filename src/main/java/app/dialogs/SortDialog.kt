/*
 * Lets the user choose how projects are sorted from a single-choice list. newInstance packs the
 * labels, the title and the index to check into the arguments, and each tap only records the
 * tapped label in selectedKey. shouldDismissOnBack then maps that label back to a ProjectSorting
 * and saves its ordinal in preferences. It also invalidates the cached project sorting and
 * refreshes the projects screen, but only while host is set.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import java.io.Serializable
import androidx.appcompat.app.AlertDialog
import navigation.NavigationScreen
import app.settings.AppPreferences
import app.settings.ProjectDefaults
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import com.talrerel.osmose.core.model.enums.project.ProjectSorting
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting

internal class SortDialog : BaseDialogFragment() {
    /** Selected item key, if any was selected. */
    private var selectedKey: String? = null

    /** Defines the host object that's calling this dialog. */
    var host: ProjectFragment? = null

    //region Initialization
    override fun clearCallback() {
        super.clearCallback()
        // Clearing host also stops shouldDismissOnBack from applying a choice.
        host = null
    }

    override fun configureBuilder(builder: AlertDialog.Builder) {
        val args = requireArguments()
        // Above API 33 the list comes from BundleExtras; older versions use the deprecated untyped
        // getter on the same key.
        val items: ArrayList<String>? = if (Build.VERSION.SDK_INT > 33) {
            @Suppress("UNCHECKED_CAST")
            BundleExtras.getSortItems(args) as ArrayList<String>?
        } else @Suppress("DEPRECATION", "UNCHECKED_CAST")
            args.getSerializable("SORT_ITEMS_KEY") as ArrayList<String>?
        checkNotNull(items) { "Could not retrieve SORT_ITEMS_KEY serializable value." }
        val itemArray = items.toTypedArray()
        // Falls back to the first row if the key is absent.
        val checkedItem = requireArguments().getInt("SELECTED_ITEM_KEY", 0)
        builder.setSingleChoiceItems(
            itemArray,
            checkedItem,
            onDialogItemSelected(itemArray)
        )
    }

    /**
     * which indexes the same array given to the builder, so it stays in range. Later taps
     * overwrite earlier ones, and nothing is applied yet.
     */
    private fun onDialogItemSelected(items: Array<String>) =
            DialogInterface.OnClickListener { _: DialogInterface?, which: Int ->
                selectedKey = items[which]
            }

    override fun shouldDismissOnBack(): Boolean {
        // Needs both a host and a tapped row, so confirming the preselected row without tapping
        // changes nothing.
        host?.let { host ->
            selectedKey?.let { key ->
                val fragment = host as ProjectFragment
                val context = fragment.requireContext()
                // The key is compared with each sorting's label, and an unmatched key falls back
                // to the default sorting.
                val selectedSorting = ProjectSorting.values().firstOrNull { sorting ->
                    key.equals(fragment.sortingLabel(sorting))
                } ?: ProjectDefaults.defaultSorting
                // Update preferences
                AppPreferences.setInt(
                    context,
                    selectedSorting.ordinal,
                    "PROJECT_SORTING"
                )
                // Refresh projects sorting
                ItemSorting.invalidateProjectSorting()
                // Refresh the view
                (fragment.controller!! as BaseActivity).refreshViews(NavigationScreen.PROJECTS)
            }
        }
        // Returns true on every path, so the dialog is allowed to close.
        return true
    }
    //endregion

    companion object {
        /**
         * A sort chooser listing [items] with [selected] checked; the chosen entry is stored when
         * [positiveText] is pressed.
         */
        fun newInstance(
            dialogKey: Serializable,
            title: String,
            positiveText: String,
            items: ArrayList<String>,
            selected: String,
        ) = SortDialog().apply {
            arguments = Bundle().apply {
                putSerializable("DialogKey", dialogKey)
                putString("TitleKey", title)
                putString("PositiveTextKey", positiveText)
                putSerializable("SORT_ITEMS_KEY", items)
                // A selected label missing from items gives -1 from indexOf, which maxOf turns
                // into row 0.
                putInt("SELECTED_ITEM_KEY", maxOf(items.indexOf(selected), 0))
            }
        }
    }
}
