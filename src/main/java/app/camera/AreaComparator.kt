package app.camera

import android.util.Size

/**
 * Orders camera sizes by their area, width times height (as a long, so large sizes do not
 * overflow).
 */
class AreaComparator : Comparator<Size> {
  override fun compare(first: Size, second: Size): Int =
      java.lang.Long.signum(first.width.toLong() * first.height - second.width.toLong() * second.height)
}
