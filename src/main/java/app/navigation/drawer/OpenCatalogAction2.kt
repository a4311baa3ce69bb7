/*
 * Opens the catalog screen at the item that CatalogItem.getCatalogItem picks for this activity. An
 * existing catalog activity in the task is brought to the front rather than started again.
 */
package app.navigation.drawer

import android.content.Intent
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.CatalogActivity
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

internal class OpenCatalogAction2(private val activity: BaseActivity) : () -> Unit {
    public override operator fun invoke() {
        activity.startActivity(
            CatalogActivity.createCatalogIntent(
                activity,
                CatalogItem.getCatalogItem(activity)
            ).addFlags(
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            )
        )
    }
}
