/*
 * Starts the projects screen. FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance already in the
 * task forward instead of stacking a new one.
 */
package app.navigation.drawer

import android.content.Intent
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.ProjectsActivity

internal class OpenProjectsAction(private val activity: BaseActivity) : () -> Unit {
    public override operator fun invoke() {
        activity.startActivity(
            Intent(
                activity,
                ProjectsActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }
}
