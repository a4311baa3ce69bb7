/*
 * A navigation entry identified by a display mode and an optional item id. Equality and hash use
 * only those two fields, so the lazily looked-up projectName never affects them. The item can be
 * put in a Parcel, and CREATOR rebuilds it from that Parcel.
 */
package com.talrerel.osmose.android.runtimeObjects.navigation.projects

import android.os.Parcel
import android.os.Parcelable
import app.util2.CommonUtils
import app.navigation.DisplayableItem
import app.navigation3.ProjectNameLookup
import projectnavigation.ProjectNavigationItemCreator
import app.navigation3.ProjectNavigationType

class ProjectNavigationItem(
    @JvmField val displayMode: ProjectNavigationType,
    @JvmField val itemId: Long? = null
) : DisplayableItem, Parcelable {

    /** The name of the project shown, when the item shows one. */
    val projectName: String? by lazy(ProjectNameLookup(this))

    override fun isStackable() = false

    override fun describeContents() = 0
    /**
     * Two items with the same mode and both ids null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is ProjectNavigationItem) return false
        if (!CommonUtils.equalsNullable(displayMode, other.displayMode)) return false
        return CommonUtils.equalsNullable(itemId, other.itemId)
    }

    /**
     * The hash combines the mode first and then the id, starting from 0, and stays consistent with
     * equals because both use the same two fields.
     */
    override fun hashCode() = CommonUtils.combineHash(CommonUtils.combineHash(0, displayMode), itemId)
    /**
     * The parcel order is the mode name, then a 0/1 presence flag, then the long only when the
     * flag is 1. For example, id 42 writes name, 1, 42, and a null id writes name, 0. CREATOR must
     * read in this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(displayMode.name)
        if (itemId == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(itemId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProjectNavigationItem> = ProjectNavigationItemCreator()
    }

}
