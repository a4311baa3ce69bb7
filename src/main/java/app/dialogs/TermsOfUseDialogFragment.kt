/*
 * Shows the terms text with switches for analytics and crash reporting, preset either both on or
 * from stored preferences. When the base class asks whether to dismiss, the switch values are
 * saved first, analytics consent and crash reporting are then refreshed from them, and the dialog
 * closes. The holder exists only between configureBuilder and onDestroyView.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.appcompat.app.AlertDialog
import analytics.AnalyticsTracker
import app.settings.AppPreferences
import com.talrerel.osmose.android.TalrerelApplication
import com.talrerel.osmose.android.monsieurmeuble.R

class TermsOfUseDialogFragment : BaseDialogFragment() {

    /**
     * Null once the view is destroyed; shouldDismissOnBack then saves nothing.
     */
    private var holder: TermsOfUseHolder? = null

    override fun configureBuilder(builder: AlertDialog.Builder) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_terms_of_use, null, false)
        holder = TermsOfUseHolder(view)
        val analyticsEnabled: Boolean
        val crashReportingEnabled: Boolean
        // ForceEnable checks both switches whatever the stored preferences say.
        if (requireArguments().getBoolean("ForceEnable", false)) {
            analyticsEnabled = true
            crashReportingEnabled = true
        } else {
            analyticsEnabled = AppPreferences.cachedBoolean(requireContext(), "ANALYTICS_STATE")
            crashReportingEnabled = AppPreferences.cachedBoolean(requireContext(), "CRASH_REPORTING_STATE")
        }
        holder?.apply {
            analyticsSwitch.value.isChecked = analyticsEnabled
            crashReportingSwitch.value.isChecked = crashReportingEnabled
            // The terms text comes from the cgu_text string resource, read through the holder.
            termsText.value.text = app.support.SupportHelpers.stringFromView(this, R.string.cgu_text)
        }
        builder.setView(view)
    }

    override fun onDestroyView() {
        // Cleared so later calls find no view to read.
        holder = null
        super.onDestroyView()
    }

    override fun shouldDismissOnBack(): Boolean {
        val currentHolder = holder
        if (currentHolder != null) {
            val context = currentHolder.context
            // The switch states are persisted first, so the consent update and the crash reporting setup
            // below read the new values.
            AppPreferences.setBoolean(context, "ANALYTICS_STATE", currentHolder.analyticsSwitch.value.isChecked)
            AppPreferences.setBoolean(context, "CRASH_REPORTING_STATE", currentHolder.crashReportingSwitch.value.isChecked)
            AnalyticsTracker.EVENTS.updateAnalyticsConsent(context.applicationContext)
            TalrerelApplication.initializeCrashReporting(context)
        }
        // True in every case, so the dialog closes whether or not values were saved.
        return true
    }

    companion object {
        /**
         * Shows the terms of use, whose buttons [callback] answers, when the app has terms. With
         * [forceEnable] both consents start checked. Returns whether the dialog is shown.
         */
        @JvmStatic
        fun show(context: Context, manager: FragmentManager, callback: (DialogInterface, Int) -> Unit, forceEnable: Boolean): Boolean {
            if (context.getString(R.string.terms_of_use_company_name).isEmpty()) {
                return false
            }
            val dialog = TermsOfUseDialogFragment()
            dialog.arguments = Bundle().apply {
                // Read back in configureBuilder to preset both switches.
                putBoolean("ForceEnable", forceEnable)
                // Accept (positive) saves the switches; the cancel button declines.
                putString("PositiveTextKey", context.getString(R.string.ok))
            }
            dialog.callback = callback
            // Returns true once the dialog is handed to the manager under the TermsOfUseDialog
            // tag.
            dialog.show(manager, "TermsOfUseDialog")
            return true
        }
    }
}
