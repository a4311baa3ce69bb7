package app.camera

import android.util.Log
import android.util.Size
import java.util.Collections

class CameraPreviewSizes {
  /**
   * Given `choices` of `Size`s supported by a camera, chooses the smallest one whose width and height are at least as large as the respective minimum values, not larger than the respective maximum values, and whose aspect ratio matches with the specified value.
   *
   * @param choices The list of sizes that the camera supports for the intended output class
   *
   * @param minWidth The minimum desired width
   *
   * @param minHeight The minimum desired height
   *
   * @param maxWidth The maximum allowed width
   *
   * @param maxHeight The maximum allowed height
   *
   * @param aspectRatio The aspect ratio
   *
   * @return The optimal `Size`, the largest matching one if none were big enough, or the first choice if none matched
   */
  fun chooseOptimalSize(
      choices: Array<Size>,
      minWidth: Int,
      minHeight: Int,
      maxWidth: Int,
      maxHeight: Int,
      aspectRatio: Size
  ): Size {
    // Collect the supported resolutions that are at least as big as the preview Surface
    val bigEnough = ArrayList<Size>()
    // Collect the supported resolutions that are smaller than the preview Surface
    val notBigEnough = ArrayList<Size>()
    val w = aspectRatio.width
    val h = aspectRatio.height
    for (option in choices) {
      // Uses integer division, so a size matches only when height equals width times h over w
      // rounded down. For a 4:3 ratio, 640x480 matches because 640*3/4 = 480. A zero aspect width
      // divides by zero.
      if (option.width <= maxWidth && option.height <= maxHeight && option.height == option.width * h / w) {
        if (option.width >= minWidth && option.height >= minHeight) {
          bigEnough.add(option)
        } else {
          notBigEnough.add(option)
        }
      }
    }

    // Pick the smallest of those big enough. If there is no one big enough, pick the
    // largest of those not big enough.
    return if (bigEnough.isNotEmpty()) {
      // The smallest area that still meets the minimum keeps the preview close to the view size.
      Collections.min(bigEnough, AreaComparator())
    } else if (notBigEnough.isNotEmpty()) {
      // With nothing big enough, the largest remaining size loses the least detail.
      Collections.max(notBigEnough, AreaComparator())
    } else {
      Log.e("Camera2BasicFragment", "Couldn't find any suitable preview size")
      // Throws if choices is empty. Otherwise it ignores the size limits and the ratio.
      choices[0]
    }
  }
}
