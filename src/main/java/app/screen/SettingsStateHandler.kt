/*
 * Acts on a chosen setting item. A LicenseItem's code is used as a raw resource id, and that
 * resource's text is loaded into the file view. A TypedItem opens the about website link outside
 * the app. Any other item type is ignored.
 */
package app.screen

import app.message.ErrorMapper
import app.ui.settings.LicenseItem
import app.ui.settings.SettingItem
import app.ui.settings.TypedItem
import app.ui5.AndroidViewUtils
import app.support.AppHelpers
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.SettingsFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import java.io.IOException

internal class SettingsStateHandler(
  private val state: SettingItem,
  private val fragment: SettingsFragment
) : (SettingsFileContainerFragment) -> Unit {

  override fun invoke(holder: SettingsFileContainerFragment) {
    if (state is LicenseItem) {
      // 0 is never a valid resource id, so the text is cleared and the file view's visibility is
      // left untouched.
      if (state.code == 0) {
        holder.fileText.text = ""
      } else {
        // The file view is shown before loading, so the catch below can hide it again if reading
        // fails.
        holder.setFileVisible(true)

        try {
          AndroidViewUtils.setTextFromRawResource(holder.fileText, state.code)
        } catch (e: IOException) {
          (fragment.activityHost as BaseActivity).onError(ErrorMapper.map(e).message)
          holder.setFileVisible(false)
        }
      }
    } else if (state is TypedItem) {
      // requireActivity throws if the fragment is not attached to an activity.
      AppHelpers.openUrlExternally(fragment.requireActivity(), fragment.getString(R.string.about_website_link))
    }
  }
}
