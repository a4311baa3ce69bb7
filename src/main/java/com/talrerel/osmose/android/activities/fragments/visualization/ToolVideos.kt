/*
 * Lists the videos of one furniture item in a toolbox panel and tracks the single player that
 * plays one of them. onCreate builds the VideoAdapter, with this fragment as its click listener,
 * and fills it from the furniture whose id is under VideoListFurnitureKey. onCreateView queues
 * InitVideosAction, and onStart queues ShowAdapterAction with that adapter. The player callbacks
 * keep isPreparing and videoPlayer in step: onPlayerReady stores the player, onPlayerReleased
 * drops it, and both clear isPreparing, so isIdle becomes true again only after a release.
 */
package com.talrerel.osmose.android.activities.fragments.visualization

import app.adapter.OnItemsAvailableListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import behavior.BehaviorProvider
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.VideoAdapter
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer
import app.video.VideoHost
import app.listeners.VideoClickListener
import visualization.ChooserResult
import visualization.InitVideosAction
import app.visualization.ResetToolboxAction
import visualization.ShowAdapterAction
import app.visualization.RecapViewHolder
import app.catalog2.VideoLoader
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import com.talrerel.osmose.android.adapters.VideoItemDelegate

class ToolVideos :
    BaseFragment<RecapViewHolder>(),
    BehaviorProvider,
    OnItemsAvailableListener,
    VideoHost,
    VideoClickListener {
    internal var adapter: VideoAdapter? = null
    internal var isActive = false
    private var videoPlayer: VideoPlayer? = null
    internal var isPreparing = false

    /** Nothing is preparing and no player is held, so a tapped video may start. */
    val isIdle: Boolean
        get() = isIdle(this)

    /** Marks a video as being prepared (set before its player is shown). */
    fun setPreparing(preparing: Boolean) {
        isPreparing = preparing
    }

    /**
     * ResetToolboxAction is returned only while isActive is true; otherwise there is no behavior.
     */
    override fun getBehavior(): Function0<Unit>? =
        if (!isActive) {
            null
        } else {
            ResetToolboxAction
        }

    /**
     * The result tells whether a player is held. When one is, its video is hidden before true is
     * returned, so a true answer means the call has already acted.
     */
    override fun isEnabled(): Boolean {
        val videoPlayer = videoPlayer
        return if (videoPlayer == null) {
            false
        } else {
            videoPlayer.hideVideo()
            true
        }
    }

    override fun onPlayerReleased(videoPlayer: VideoPlayer) {
        this.videoPlayer = null
        isPreparing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoAdapter = VideoAdapter(this)
        videoAdapter.videoClickListener = this
        adapter = videoAdapter
        // The videos of the furniture whose id ToolVideosFragmentOperation gives.
        arguments?.takeIf { it.containsKey("VideoListFurnitureKey") }?.let { args ->
            DataLayer.furnitureData.furniture(args.getLong("VideoListFurnitureKey"))?.let { furniture ->
                (DataLayer.instance!!.getData(CachedDataType.FURNITURE_VIDEO_LINKS) as VideoLoader).fill(listOf(furniture))
                videoAdapter.submitItems(furniture.videos.map { VideoItemDelegate(videoAdapter, it) })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflateView(
            inflater,
            container,
            savedInstanceState,
            R.layout.fragment_videos,
        )
        runWhenReady(InitVideosAction(this))
        return root
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the screen, so ShowAdapterAction is queued again each
        // time while the adapter exists.
        adapter?.let { adapter -> runWhenReady(ShowAdapterAction(this, adapter)) }
    }

    override fun onVideoCompleted() {}

    override fun createViewContent(root: View) = RecapViewHolder(root)

    override fun onPlayerReady(videoPlayer: VideoPlayer) {
        this.videoPlayer = videoPlayer
        isPreparing = false
    }

    override fun onItemsAvailable() {
        // Adapter items arriving is turned into a ChooserResult posted through viewHelper.
        viewHelper.post(ChooserResult)
    }

    companion object {
        /**
         * Both conditions must hold. A video still being prepared, for example between
         * setPreparing(true) and onPlayerReady, blocks a new start, and so does a player that has
         * not yet been released.
         */
        internal fun isIdle(t: ToolVideos) = !t.isPreparing && t.videoPlayer == null
    }
}
