/*
 * Hosts the bookmarks fragment in an activity with back enabled, adding BOOKMARKS_IN_ACTIVITY to
 * the parent's navigation entries.
 */
package com.talrerel.osmose.android.activities

import android.os.Bundle
import app.configurator.CatalogViewMode
import com.talrerel.osmose.android.activities.fragments.BookmarksFragment

/** Activity showing the bookmarks. */
class BookmarksActivity : BaseActivity() {

    override val isBackEnabled: Boolean
        get() = true

    override val navigationEntries: ArrayList<CatalogViewMode>
        get() {
            val navigationEntries = super.navigationEntries
            navigationEntries.add(CatalogViewMode.BOOKMARKS_IN_ACTIVITY)
            return navigationEntries
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tag check keeps a recreated activity from adding a second bookmarks fragment over
        // the one the fragment manager restored.
        if (supportFragmentManager.findFragmentByTag(BOOKMARKS_FRAGMENT_TAG) == null) {
            addFragment(BookmarksFragment(), BOOKMARKS_FRAGMENT_TAG)
        }
    }

    companion object {
        private const val BOOKMARKS_FRAGMENT_TAG = "BookmarksFragmentTag"
    }
}
