/*
 * Reads the list fragment's navigation item from its arguments and throws IllegalStateException
 * when it is absent.
 */
package app.projects.ui

import android.os.Build
import app.dialogs.BundleExtras
import com.talrerel.osmose.android.activities.fragments.projects.ProjectListFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem

class ProjectNavigationItemProvider(
    private val fragment: ProjectListFragment,
) : () -> ProjectNavigationItem {
    override fun invoke(): ProjectNavigationItem =
        checkNotNull(
            fragment.requireArguments().run {
                // Above SDK 33 the item comes through BundleExtras and is cast to a nullable
                // ProjectNavigationItem. Older versions read the "NAVIGATION_ITEM_KEY" parcelable.
                if (Build.VERSION.SDK_INT > 33) {
                    BundleExtras.getNavigationItem(this) as ProjectNavigationItem?
                } else {
                    getParcelable<ProjectNavigationItem>("NAVIGATION_ITEM_KEY")
                }
            },
        ) { "Could not retrieve NAVIGATION_ITEM_KEY parcelable value." }
}
