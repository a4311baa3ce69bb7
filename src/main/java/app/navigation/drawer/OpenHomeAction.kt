/*
 * Starts the home screen class that the is_tablet flag selects, bringing an existing instance of
 * that class to the front. Reordering applies only to the selected class, so an instance of the
 * other class is not reused.
 */
package app.navigation.drawer

import android.content.Intent
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.HomeActivityLandscape
import com.talrerel.osmose.android.activities.HomeActivityPortrait
import com.talrerel.osmose.android.monsieurmeuble.R

internal class OpenHomeAction(private val activity: BaseActivity) : () -> Unit {
    public override operator fun invoke() {
        activity.startActivity(
            Intent(
                activity,
                // Tablets use the landscape home screen
                if (activity.resources.getBoolean(R.bool.is_tablet)) HomeActivityLandscape::class.java
                else HomeActivityPortrait::class.java
            )
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }
}
