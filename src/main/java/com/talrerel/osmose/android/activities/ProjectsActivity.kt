/*
 * Hosts the user's projects in an activity with back enabled, adding PROJECTS_IN_ACTIVITY to the
 * parent's navigation entries.
 */
package com.talrerel.osmose.android.activities

import android.os.Bundle
import app.configurator.CatalogViewMode
import app.projects.ui.ProjectFragmentFactory

/** Activity showing the user's projects. */
class ProjectsActivity : BaseActivity() {

    override val isBackEnabled: Boolean
        get() = true

    override val navigationEntries: ArrayList<CatalogViewMode>
        get() {
            val navigationEntries = super.navigationEntries
            navigationEntries.add(CatalogViewMode.PROJECTS_IN_ACTIVITY)
            return navigationEntries
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (supportFragmentManager.findFragmentByTag(PROJECTS_FRAGMENT_TAG) == null) {
            // The fragment comes from ProjectFragmentFactory for PROJECTS_IN_ACTIVITY and is added
            // only when no fragment with the tag survived a recreation.
            addFragment(
                ProjectFragmentFactory.createProjectFragment(CatalogViewMode.PROJECTS_IN_ACTIVITY),
                PROJECTS_FRAGMENT_TAG
            )
        }
    }

    companion object {
        private const val PROJECTS_FRAGMENT_TAG = "ProjectsFragmentTag"
    }
}
