/*
 * Plays one video in a fragment, driving an ExoPlayer through the fragment lifecycle. Arguments
 * are read in onCreate. The player is built, given its media and prepared in onStart, then
 * released in onStop, so player is null outside that span. Network videos are read through a
 * VideoCache that shares the fragment's bandwidth meter, while local files are given to the player
 * directly. Player state, size and error events update the view and are passed on to the host, an
 * activity or parent fragment found on attach.
 */
package com.talrerel.osmose.android.util.videoplayer

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import app.video.AttachVideoSurface
import app.video.ConfigureSurface
import app.video.CreateBandwidthMeter
import app.video.DetachVideoPlayer
import app.video.IsLocalFileUrl
import app.video.PlaybackControls
import app.video.UpdateAspectRatio
import app.video.UpdateSurfaceVisibility
import app.video.VideoCache
import app.video.VideoHost
import app.video.VideoItem
import app.video.VideoViewHolder
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Plays one video (arguments "VideoFragmentVideoKey", and "VideoFragmentAutoRestartKey" to play
 * it again at its end) in its surface, reading network videos through the video cache, and tells
 * its host (activity or parent fragment) what happens.
 */
class VideoPlayer : BaseFragment<VideoViewHolder>(), SurfaceHolder.Callback, Player.Listener {

    /**
     * Non-null only between onStart and onStop.
     */
    var player: ExoPlayer? = null
        private set
    var controls: PlaybackControls? = null
    var videoCache: VideoCache? = null
        private set
    /**
     * Built once on first use and shared by every player and cache this fragment creates.
     */
    private val bandwidthMeter: DefaultBandwidthMeter by lazy(CreateBandwidthMeter(this))
    private var host: VideoHost? = null
    private var video: VideoItem? = null
    private var autoRestart = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that is a host wins over the activity; with neither, host calls are
        // skipped.
        host = parentFragment as? VideoHost ?: activity as? VideoHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // The typed getSerializable overload is used only above SDK 33.
        video = if (Build.VERSION.SDK_INT > 33) {
            args.getSerializable("VideoFragmentVideoKey", VideoItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable("VideoFragmentVideoKey") as VideoItem?
        }
        autoRestart = args.getBoolean("VideoFragmentAutoRestartKey", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateView(inflater, container, savedInstanceState, R.layout.video_fragment)
        // Passes this fragment, which is also the surface callback, to the surface setup.
        runWhenReady(ConfigureSurface(this))
        return view
    }

    override fun onStart() {
        super.onStart()
        // Without a video URL no player is created, and the rest of the lifecycle finds player
        // null.
        val url = video?.url ?: return
        val exoPlayer = ExoPlayer.Builder(requireContext()).setBandwidthMeter(bandwidthMeter).build()
        exoPlayer.addListener(this)
        host?.mediaCallbacks?.let { exoPlayer.addListener(it) }
        // With REPEAT_MODE_ONE the player loops and does not reach STATE_ENDED, so the host is
        // told of completion only when auto restart is off.
        exoPlayer.repeatMode = if (autoRestart) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        if (IsLocalFileUrl(video!!).invoke()) {
            exoPlayer.setMediaItem(MediaItem.fromUri(url))
        } else {
            val cache = VideoCache(requireContext(), bandwidthMeter)
            videoCache = cache
            // The cache is the data source factory for the progressive source, so network bytes
            // pass through it.
            exoPlayer.setMediaSource(ProgressiveMediaSource.Factory(cache).createMediaSource(MediaItem.fromUri(url)))
        }
        player = exoPlayer
        // The host hears of the player before prepare, so it can attach what it needs before
        // playback begins.
        host?.onPlayerCreated(this)
        exoPlayer.prepare()
        // Attaches the surface now in case it already exists; surfaceCreated attaches it again if
        // it appears later.
        runWhenReady(AttachVideoSurface(exoPlayer))
    }

    override fun onStop() {
        // Released before the superclass stop, so the player never outlives the visible fragment.
        releasePlayer()
        super.onStop()
    }

    override fun onDetach() {
        host = null
        super.onDetach()
    }

    private fun releasePlayer() {
        val exoPlayer = player ?: return
        exoPlayer.release()
        player = null
        // When controls are present they release the cache; when they are absent, or the call
        // yields null, the cache is released here.
        controls?.releaseCache() ?: videoCache?.release()
        videoCache = null
        host?.onPlayerReleased(this)
    }

    /** Takes the player away from the screen. */
    fun hideVideo() {
        DetachVideoPlayer(this).invoke()
    }

    override fun createViewContent(root: View) = VideoViewHolder(root)

    override fun onPlaybackStateChanged(playbackState: Int) {
        runWhenReady(UpdateSurfaceVisibility(playbackState))
        when (playbackState) {
            Player.STATE_READY -> host?.onPlayerReady(this)
            Player.STATE_ENDED -> host?.onVideoCompleted()
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        runWhenReady(UpdateAspectRatio(videoSize))
    }

    /**
     * A playback error is reported to the host in the same way as the end of the video.
     */
    override fun onPlayerError(error: PlaybackException) {
        host?.onVideoCompleted()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        player?.let { runWhenReady(AttachVideoSurface(it)) }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    companion object {
        /** Adds a player of that video over the container, unless one is already there. */
        @JvmStatic
        @JvmOverloads
        fun showVideoFragment(fragmentManager: FragmentManager, container: View, videoUrl: String, autoRestart: Boolean? = null) {
            app.video.showVideoFragment(fragmentManager, container, videoUrl, autoRestart)
        }

        /** The intro video to show, or null when there is none. */
        @JvmStatic
        fun resolveVideoUrl(context: Context): String? = app.video.resolveVideoUrl(context)
    }
}
