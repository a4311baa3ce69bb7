package app.navigation.drawer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The views of an activity's navigation drawer.
 */
class DrawerViews(
    activity: Activity,
    @JvmField
    val drawerLayout: DrawerLayout = activity.findViewById(R.id.drawer_layout),
    val contentContainer: ViewGroup = activity.findViewById(R.id.activity_base_drawer_content),
    val contentButtons: View = activity.findViewById(R.id.activity_base_drawer_content_buttons),
    val contentCloseBtn: View = activity.findViewById(R.id.activity_base_drawer_content_closebtn)
)
