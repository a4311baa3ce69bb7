/*
 * Rebuilds a navigation item from a parcel by reading the display mode's enum name, then an int
 * flag, then the id only when that flag is non-zero.
 */
package projectnavigation

import android.os.Parcel
import android.os.Parcelable
import app.navigation3.ProjectNavigationType
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem

/** Reads a [ProjectNavigationItem] in the order it writes itself: mode name, id flag, id. */
class ProjectNavigationItemCreator : Parcelable.Creator<ProjectNavigationItem> {
    override fun createFromParcel(parcel: Parcel): ProjectNavigationItem {
        val displayMode = ProjectNavigationType.valueOf(parcel.readString()!!)
        // A zero flag stands for a null id, and then no long is read.
        val itemId = if (parcel.readInt() == 0) null else parcel.readLong()
        return ProjectNavigationItem(displayMode, itemId)
    }

    override fun newArray(size: Int): Array<ProjectNavigationItem?> = arrayOfNulls(size)
}
