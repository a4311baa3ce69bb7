/*
 * Wires a FullscreenAlbumFragment view to its ToolAlbumFullscreen owner. The root and the close
 * button each get a close listener, told apart by 0 and 1. A Glide adapter is set to fit-center
 * ARGB_8888 photos with no cross-fade. The steps run in a fixed order: attachAdapter, then
 * initialize, then buildPagerAdapter for the pager. Last, the pager jumps to the requested start
 * page.
 */
package app.visualization

import android.graphics.Bitmap
import app.util2.PhotoFitStyle
import com.talrerel.osmose.android.activities.fragments.visualization.ToolAlbumFullscreen
import com.talrerel.osmose.android.adapters.GlidePhotoAdapter

/**
 * This is the setup for [ToolAlbumFullscreen].
 *
 * it basically initialize the [GlidePhotoAdapter],
 * then calls [initialize][ToolAlbumFullscreen.initialize]
 * and finally builds the rest.
 */
class AlbumFullscreenSetup(
  val toolAlbumFullscreen: ToolAlbumFullscreen,
) : (FullscreenAlbumFragment) -> Unit {

  override fun invoke(
    view: FullscreenAlbumFragment,
  ) {
    view.run {
      val owner = toolAlbumFullscreen

      root.setOnClickListener(AlbumCloseClickListener(owner, 0))
      closeButton.setOnClickListener(AlbumCloseClickListener(owner, 1))

      val adapter = GlidePhotoAdapter(owner).apply {
        setScaleType(PhotoFitStyle.FIT_CENTER)
        setBitmapConfig(Bitmap.Config.ARGB_8888)
        crossFade = false
        loadPhotos()
      }
      owner.attachAdapter(adapter)
      owner.initialize()

      albumPager.adapter = owner.buildPagerAdapter()

      // Change initial page
      owner.requireArguments().getInt("INITIAL_POSITION_KEY", 0)
        .takeIf { it != 0 }
        ?.let {
          // A missing key and a value of 0 both skip this, so the pager stays on its first page; a
          // value of 3 selects the fourth page.
          albumPager.currentItem = it
        }
    }
  }
}
