/*
 * Hosts the home screen. It adds the home fragment and shows the help and video toolbar menus,
 * each according to resource flags. It adds the home navigation modes to the list inherited from
 * the base class and reports the page to analytics on every resume. The help and video menu items
 * are handled here, and every other item goes to the base activity.
 */
package com.talrerel.osmose.android.activities

import android.os.Bundle
import android.view.MenuItem
import analytics.AnalyticsTracker
import analytics.Screen
import app.configurator.CatalogViewMode
import app.ui2.HomePresenter
import app.menu.MenuItem2
import app.menu.NavigationDestination
import app.ui5.BugReports
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer
import app.support.SupportHelpers

/** Activity hosting the home screen. */
abstract class HomeActivity : BaseActivity() {

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    title = ""
    // Set back button text.
    val backText = SupportHelpers.stringFromContext(this, R.string.back)
    // The toolbar manager may be null, and then the title is left unchanged; otherwise the back
    // text becomes the title and the toolbar keeps its current state.
    toolbarManager?.let { it.setToolbarTitle(backText, it.currentState) }
    // After a recreation the fragment manager restores the tagged fragment itself, so the tag
    // check keeps a second HomeFragment from being added.
    if (supportFragmentManager.findFragmentByTag("HomeFragmentTag") == null) {
      addFragment(HomeFragment(), "HomeFragmentTag")
    }
    // Adds the help menu unless navigation help is disabled.
    if (!resources.getBoolean(R.bool.disable_app_navigation_help)) {
      showMenuToolbar(R.menu.home_help)
    }
    // Adds the video menu when a video is available.
    if (resources.getBoolean(R.bool.video_link_in_toolbar)) {
      // Both conditions must hold: the resource flag is true and a video URL resolves; a null URL
      // means no video menu.
      if (VideoPlayer.resolveVideoUrl(this) != null) {
        showMenuToolbar(R.menu.home_video)
      }
    }
  }

  override fun refreshHome() {
    val controller = getController(CatalogViewMode.HOME) as HomePresenter
    // A presenter that is not ready is left alone; otherwise its point of information is cleared
    // before each slide view refreshes.
    if (controller.ready) {
      controller.setPointOfInformation(null, null)
      for (it in controller.slideViews) {
        it.refresh()
      }
    }
  }

  override val navigationEntries: ArrayList<CatalogViewMode>
    get() {
      // The home entries are appended after the base class's entries, so the base entries come
      // first.
      val navigationEntries = super.navigationEntries
      navigationEntries.add(CatalogViewMode.HOME)
      navigationEntries.add(CatalogViewMode.CATALOG_IN_HOME_PRIMARY)
      navigationEntries.add(CatalogViewMode.CATALOG_IN_HOME_SECONDARY)
      return navigationEntries
    }

  override fun onResume() {
    super.onResume()
    AnalyticsTracker.EVENTS.validatePage(Screen.HOME)
    BugReports.downloadPendingDocuments(cameraState, this::onError, this)
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    // Both menu ids handled here return true to consume the click; any other id goes to the base
    // activity.
    return if (item.itemId == R.id.menu_open_help) {
      isAnyItemChecked("HOME_SCREEN_CATALOG_ID")
      true
    } else if (item.itemId == R.id.menu_open_video) {
      isAnyItemChecked("HOME_SCREEN_VIDEO_ID")
      true
    } else {
      super.onMenuItemClick(item)
    }
  }

  override fun onStart() {
    // The navigation item is assigned before super.onStart() so it is already set when the base
    // start logic runs.
    navigationItem = MenuItem2.getItem(NavigationDestination.HOME)
    super.onStart()
  }

  companion object
}
