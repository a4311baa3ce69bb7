/*
 * Shows an intro video in a player fragment and works out which video URL to play.
 * showVideoFragment adds the player only when no fragment with its tag exists, passing the URL and
 * an optional restart flag as arguments, then fades the container in. resolveVideoUrl prefers a
 * local DCIM file in store mode and otherwise uses the current version's configured URL.
 */
package app.video

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.datalayer.factory.DataLayer
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.config.getCurrentVersion
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import java.io.File

internal fun showVideoFragment(
    fragmentManager: FragmentManager,
    container: View,
    videoUrl: String,
    autoRestart: Boolean? = null,
) {
    // The tag check stops a second player from being added on repeat calls, while the container
    // still fades in either way.
    if (fragmentManager.findFragmentByTag("VideoFragmentTag") == null) {
        val fragment: Fragment = VideoPlayer()
        val args = Bundle().apply {
            putSerializable("VideoFragmentVideoKey", VideoItem(videoUrl))
            // The restart flag is stored only when given, so a null leaves the key absent.
            autoRestart?.let {
                putBoolean("VideoFragmentAutoRestartKey", it)
            }
        }
        fragment.arguments = args
        fragmentManager.beginTransaction()
            .add(container.id, fragment, "VideoFragmentTag")
            .commit()
    }

    ViewAnimations.animateView(container, TransitionType.ALPHA_IN)
}

// Video to diffuse.
internal fun resolveVideoUrl(context: Context): String? {
    var videoPath: String? = null
    if (Model.controller().isStoreModeEnabled) {
        val videoName = context.getString(R.string.local_video_name)
        // The local file is tried only for a non-blank name and below API 29, where the public
        // DCIM directory is read directly.
        if (!videoName.isBlank() && Build.VERSION.SDK_INT < 29) {
            Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                ?.let {
                    val videoFile = File(it, videoName)
                    if (videoFile.exists()) {
                        videoPath = videoFile.absolutePath
                    }
                }
        }
    }
    if (videoPath == null) {
        videoPath = if (ModelConfiguration.isIntroductiveVideoEnabled) {
            getCurrentVersion(DataLayer).videoUrl
        } else {
            ""
        }
    }
    // Blank paths become null, so callers get either a usable path or null.
    return videoPath?.takeIf { !it.isBlank() }
}
