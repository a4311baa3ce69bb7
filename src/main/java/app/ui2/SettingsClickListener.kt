/*
 * Handles a click on a settings row, branching on the action code given at construction. Codes 0
 * and 5 confirm a log-out or catalog change, 4 confirms a data update, 3 shows the terms of use, 1
 * resets contrast, luminosity and saturation, 2 resets rotation and translation filter values, and
 * any other code confirms downloading everything. Each confirm dialog is shown under a
 * SettingsDialogType tag with a callback taken from the fragment.
 */
package app.ui2

import app.dialogs.TermsOfUseDialogFragment
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Lifecycle
import app.configurator4.ConfiguratorPresenter
import app.dialogs.ConfirmDialog
import app.screenprefs.ScreenPreferences
import app.constraint.ConstraintNode
import app.context.AppContext
import app.settings.AppPreferences
import app.support.AppHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

class SettingsClickListener(private val fragment: SettingsControllerImpl, private val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (action) {
			0 -> {
				ConfirmDialog.create(
						true,
						SupportHelpers.stringFromController(fragment, R.string.log_out),
						SupportHelpers.stringFromController(fragment, R.string.sentence_lost_data),
						SupportHelpers.stringFromController(fragment, R.string.log_out))
						.run {
							callback = fragment.logoutDialog
							show(fragment.activity!!.supportFragmentManager, SettingsDialogType.LOGOUT.tag(fragment))
						}
			}
			// Reuses action 0's logoutDialog callback and LOGOUT tag, so confirming goes through
			// the same handling; only the texts differ.
			5 -> {
				ConfirmDialog.create(
						true,
						SupportHelpers.stringFromController(fragment, R.string.catalog_change),
						SupportHelpers.stringFromController(fragment, R.string.sentence_lost_data),
						SupportHelpers.stringFromController(fragment, R.string.catalog_change))
						.run {
							callback = fragment.logoutDialog
							show(fragment.activity!!.supportFragmentManager, SettingsDialogType.LOGOUT.tag(fragment))
						}
			}
			4 -> {
				ConfirmDialog.create(
						false,
						SupportHelpers.stringFromController(fragment, R.string.update_catalog),
						SupportHelpers.stringFromController(fragment, R.string.sentence_update_data),
						SupportHelpers.stringFromController(fragment, R.string.synchronize))
						.run {
							callback = fragment.updateDialog
							show(fragment.activity!!.supportFragmentManager, SettingsDialogType.UPDATE.tag(fragment))
						}
			}
			3 -> {
				// Shows the terms only while the fragment is ready and the activity is at least
				// STARTED; otherwise the click does nothing.
				if (fragment.ready && fragment.activity!!.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
					TermsOfUseDialogFragment.show(view.context, fragment.activity!!.supportFragmentManager, DialogDismissAction(fragment), false)
				}
			}
			1 -> {
				run {
					// Each default is read from a fraction resource into its own TypedValue and
					// then stored as a float preference.
					val tv = TypedValue()
					fragment.activity!!.resources.getValue(R.fraction.inn_contrast_default_value, tv, true)
					val mContrast = tv.float

					val tv1 = TypedValue()
					fragment.activity!!.resources.getValue(R.fraction.inn_luminosity_default_value, tv1, true)
					val mLuminosity = tv1.float

					val tv2 = TypedValue()
					fragment.activity!!.resources.getValue(R.fraction.inn_saturation_default_value, tv2, true)
					val mSaturation = tv2.float
					AppPreferences.setFloat(fragment.activity!!, "CONTRAST_VALUE", mContrast)
					AppPreferences.setFloat(fragment.activity!!, "LUMINOSITY_VALUE", mLuminosity)
					AppPreferences.setFloat(fragment.activity!!, "SATURATION_VALUE", mSaturation)
				}
				// The presenter applies the new values at once only when started; the preferences
				// are written either way.
				if ((AppContext.presenter() as app.presenter.BasePresenter).isStarted) {
					(AppContext.presenter() as ConfiguratorPresenter).run {
						applyContrast()
						applyLuminosity()
						applySaturation()
					}
				}
				fragment.notifyItemsChanged()
			}
			2 -> {
				// AppPreferences.setInt takes the value before the key, unlike setFloat above.
				AppPreferences.setInt(fragment.activity!!, 6, "FILTER_ORDER")
				// ScreenPreferences also takes the value before the key.
				ScreenPreferences.setPreferenceFloat(fragment.activity!!, 50.0, "ROTATION_FILTER_MINCUTOFF")
				ScreenPreferences.setPreferenceFloat(fragment.activity!!, 0.01, "ROTATION_FILTER_BETA")
				ScreenPreferences.setPreferenceFloat(fragment.activity!!, 1.5, "ROTATION_FILTER_DCUTOFF")
				ScreenPreferences.setPreferenceFloat(fragment.activity!!, 50.0, "TRANSLATION_FILTER_MINCUTOFF")
				ScreenPreferences.setPreferenceFloat(fragment.activity!!, 0.005, "TRANSLATION_FILTER_BETA")
				ScreenPreferences.setPreferenceFloat(fragment.activity!!, 7.0, "TRANSLATION_FILTER_DCUTOFF")
				// As with action 1, the presenter is told through notifyResumed only when it is
				// started.
				if ((AppContext.presenter() as app.presenter.BasePresenter).isStarted) {
					(AppContext.presenter() as ConfiguratorPresenter).notifyResumed()
				}
				fragment.notifyItemsChanged()
			}
			else -> ConfirmDialog.create(
					false,
					SupportHelpers.stringFromController(fragment, R.string.download_all),
					SupportHelpers.stringFromController(fragment, R.string.sentence_tips_offline_mode),
					SupportHelpers.stringFromController(fragment, R.string.download))
					.apply {
						// Reached for any code not matched above, such as 6; the confirm goes to
						// downloadDialog under the DOWNLOAD_ALL tag.
						callback = fragment.downloadDialog
						show(fragment.activity!!.supportFragmentManager, SettingsDialogType.DOWNLOAD_ALL.tag(fragment))
					}
		}
	}
}
