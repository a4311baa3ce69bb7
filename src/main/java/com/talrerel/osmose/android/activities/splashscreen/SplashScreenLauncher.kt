/*
 * Turns the navigator's requirement level into a splash screen download mode and starts the splash
 * screen activity in a fresh task with that mode attached. The extra key is the package name
 * followed by DOWNLOAD_MODE, so whatever reads it must build the key with the same prefix.
 */
package com.talrerel.osmose.android.activities.splashscreen

import android.app.Activity
import android.content.Intent
import app.context.AppContext
import app.requirements.RequirementLevel

object SplashScreenLauncher {
    /**
     * Four requirement levels map one-to-one to download modes; any other level throws
     * IllegalArgumentException.
     */
    fun computeDownloadMode(): SplashScreenActivity.SplashscreenDownloadMode =
        when (AppContext.navigator().requirementLevel) {
            RequirementLevel.REQUIRED -> SplashScreenActivity.SplashscreenDownloadMode.REQUIRED_ONLY
            RequirementLevel.REQUIRED_WITH_PHOTOS -> SplashScreenActivity.SplashscreenDownloadMode.REQUIRED_WITH_PHOTOS
            RequirementLevel.REQUIRED_WITH_MINIMAL_DATA -> SplashScreenActivity.SplashscreenDownloadMode.REQUIRED_WITH_MINIMAL_DATA
            RequirementLevel.ALL -> SplashScreenActivity.SplashscreenDownloadMode.ALL
            else -> throw IllegalArgumentException("Unsupported download mode : " + AppContext.navigator().requirementLevel)
        }

    fun startSplashScreen(
        activity: Activity,
        downloadMode: SplashScreenActivity.SplashscreenDownloadMode = computeDownloadMode()
    ) {
        // NEW_TASK combined with CLEAR_TASK finishes the activities already in the task, so the
        // splash screen becomes the only activity.
        val i = Intent(activity, SplashScreenActivity::class.java)
        i.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        i.putExtra(activity.packageName + "DOWNLOAD_MODE", downloadMode)
        activity.startActivity(i)
    }
}
