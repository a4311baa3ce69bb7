/*
 * Plays a video full screen from the URL passed in the intent extra under URL_KEY. The companion's
 * start() builds that intent. Every close, including back, marks the video screen as seen and
 * fades out.
 */
package com.talrerel.osmose.android.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.screenprefs.ScreenPreferences
import app.video.VideoHost
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer

class VideoActivity : AppCompatActivity(), VideoHost {

  /**
   * No media callbacks are supplied to the video host.
   */
  override val mediaCallbacks = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.video_activity)
    // Without the extra nothing is shown and the layout stays empty; the `!!` below relies on this
    // check.
    if (intent.getStringExtra(URL_KEY) != null) {
      VideoPlayer.showVideoFragment(
        supportFragmentManager,
        findViewById(R.id.video_background),
        intent.getStringExtra(URL_KEY)!!
      )
    }
  }

  /**
   * Back is routed through closeVideo so a back press also marks the screen as seen.
   */
  override fun onBackPressed() {
    closeVideo()
  }

  override fun closeVideo() {
    ScreenPreferences.setScreenSeen(this, "HOME_SCREEN_VIDEO_ID")
    finish()
    // The fade replaces the default exit transition of the finished activity.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
  }

  override fun onPlayerCreated(videoPlayer: VideoPlayer) {}

  override fun onPlayerReleased(videoPlayer: VideoPlayer) {}

  companion object {
    const val URL_KEY = "url_key"

    /** Plays the video at that url full screen. */
    @JvmStatic
    fun start(activity: android.app.Activity, url: String) {
      activity.startActivity(android.content.Intent(activity, VideoActivity::class.java).putExtra(URL_KEY, url))
    }
  }

}
