/*
 * Base activity for the full-screen 3D visualization. It hides the system bars when created and
 * again each time the window regains focus. On first creation it adds the main visualization
 * fragment, and in screenshot-generator mode it keeps the screen on. It also declares the
 * navigation modes the visualization supports. Some of these are always present and others depend
 * on configuration flags. The help menu is handled here, and other menu items go to the base
 * activity.
 */
package com.talrerel.osmose.android.activities

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import app.configurator.AppConfiguratorController
import app.configurator.CatalogViewMode
import app.datalayer.factory.DataLayer
import app.navigation.drawer.WindowInsetsListener
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigationAccessories
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigationShades
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigationTargets
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigationThemes
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/** Base activity for the 3D visualization. */
abstract class VisualizationActivity :
  BaseActivity(),
  AndroidFragmentApplication.Callbacks {

  override fun onCreate(savedInstanceState: Bundle?) {
    // The bars are hidden before super.onCreate and again whenever focus returns, because other
    // windows such as dialogs can bring them back.
    hideSystemBars()
    super.onCreate(savedInstanceState)
    window.decorView.setOnApplyWindowInsetsListener(WindowInsetsListener(this))
    // The bundle is null only on first creation; on recreation the fragment manager restores the
    // fragment, so adding it again would create a duplicate.
    if (savedInstanceState == null) {
      addFragment(VisualizationMainFragment(), "MainVisualizationFragmentTag")
    }
    if (ModelConfiguration.isScreenshotGenerator) {
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
  }

  override val isNavigationEnabled: Boolean
    get() = true

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (hasFocus) {
      hideSystemBars()
    }
  }

  /**
   * Below Android R, legacy visibility flags with immersive-sticky are used; from R on, the insets
   * controller hides the bars, and a swipe shows them temporarily.
   */
  fun hideSystemBars() {
    val decorView = window.decorView
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      decorView.systemUiVisibility =
        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
          View.SYSTEM_UI_FLAG_FULLSCREEN or
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    } else {
      // The controller may be null, and then the safe calls leave the bars as they are.
      val windowInsetsController = ViewCompat.getWindowInsetsController(decorView)
      windowInsetsController?.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
      windowInsetsController?.hide(WindowInsetsCompat.Type.systemBars())
    }
  }

  override val navigationEntries: ArrayList<CatalogViewMode>
    get() {
      // Entries are appended after the base list in a fixed order. With the bookmarks, datasheet
      // and album flags all off, 17 entries are added; with all three on, 4 more are added, for 21
      // in total.
      val navigationEntries = super.navigationEntries
      DataLayer.versionData
      if (ModelConfiguration.isConfiguratorBookmarksEnabled) {
        navigationEntries.add(CatalogViewMode.BOOKMARKS_IN_VISUALIZATION)
      }
      navigationEntries.add(CatalogViewMode.CATALOG_IN_VISUALIZATION)
      navigationEntries.add(CatalogViewMode.COLLECTION_IN_VISUALIZATION)
      DataLayer.versionData
      if (ModelConfiguration.isConfiguratorDatasheetEnabled) {
        navigationEntries.add(CatalogViewMode.CATALOG_DATASHEET_IN_VISUALIZATION)
        navigationEntries.add(CatalogViewMode.DATASHEET_IN_VISUALIZATION)
      }
      if (ModelConfiguration.isConfiguratorAlbumEnabled) {
        navigationEntries.add(CatalogViewMode.ALBUM)
      }

      navigationEntries.add(CatalogViewMode.CATALOG_REPLACEMENT_IN_VISUALIZATION)
      navigationEntries.add(CatalogViewMode.DATASHEET_IN_ACTIVITY)
      navigationEntries.add(CatalogViewMode.MULTI_CATALOG_DATASHEET_IN_VISUALIZATION)
      navigationEntries.add(CatalogViewMode.MULTI_CATALOG_IN_VISUALIZATION)
      navigationEntries.add(CatalogViewMode.MULTI_CATALOG_REPLACEMENT_IN_VISUALIZATION)
      navigationEntries.add(CatalogViewMode.PROJECTS_IN_ACTIVITY)
      // Navigation choosers.
      navigationEntries.add(ChooserNavigationAccessories.chooserKey)
      navigationEntries.add(ChooserNavigationShades.chooserKey)
      navigationEntries.add(ChooserNavigationTargets.chooserKey)
      navigationEntries.add(ChooserNavigationThemes.chooserKey)
      // END - Navigation choosers.
      navigationEntries.add(CatalogViewMode.RECAP_CART)
      navigationEntries.add(CatalogViewMode.RECAP_ALL)
      navigationEntries.add(CatalogViewMode.SENDER_IN_ACTIVITY)
      navigationEntries.add(CatalogViewMode.SETTINGS_IN_VISUALIZATION)
      navigationEntries.add(CatalogViewMode.VISUALIZATION)
      return navigationEntries
    }

  override val isBackEnabled: Boolean
    get() = true

  override fun exit() {
    getController(CatalogViewMode.VISUALIZATION) as AppConfiguratorController
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    // The help item is consumed here, and any other item goes to the base activity.
    return if (item.itemId == R.id.menu_open_help) {
      isAnyItemChecked("CONFIGURATOR_SCREEN_ID")
      true
    } else {
      super.onMenuItemClick(item)
    }
  }

  companion object
}
