/*
 * Reads back the IndexedSelection that ChooserArguments.putItem stored in the chooser's arguments,
 * and fails when it is missing.
 */
package app.ui.chooser2

import android.os.Build
import app.navigation2.IndexedSelection
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base

internal class NavigationItemReader(
    private val chooser: Chooser_Base
) : Function0<IndexedSelection> {
    override fun invoke(): IndexedSelection {
        // requireArguments throws IllegalStateException when the chooser has no arguments bundle.
        val bundle = chooser.requireArguments()
        val serializable = if (Build.VERSION.SDK_INT > 33) {
            bundle.getSerializable("CHOOSER_NAVIGATION_ITEM_KEY", IndexedSelection::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("CHOOSER_NAVIGATION_ITEM_KEY") as IndexedSelection?
        }
        // A missing value ends in IllegalStateException from error; a stored value of another type
        // makes the cast on the older path throw ClassCastException.
        return serializable
            ?: error("Could not retrieve CHOOSER_NAVIGATION_ITEM_KEY serializable value.")
    }
}
