package app.ui3

import kotlin.math.max
import kotlin.math.min

/**
 * Utility that computes timings
 *
 */
class AnimationTiming {
  companion object {
    /**
     * Returns the delay for which to wait before going to the next child to animate, between
     * 50 and 500 millis.
     *
     * The delay is 500 millis once [currentIndex] is past [numChildren], or when at least 500
     * millis have passed since [animationStartTime]. Otherwise it grows with the elapsed time
     * and shrinks as more children remain relative to [animDuration].
     */
    fun computeDelay(
      currentIndex: Int,
      numChildren: Int,
      animDuration: Int,
      animationStartTime: Long,
      currentTime: Long
    ): Long {
      // currentIndex equal to numChildren still goes through the computation, with leftToAnim 0.
      if (currentIndex > numChildren) {
        // Upper bound for the delay
        return 500L
      }

      // Elapsed time, kept between 50 and 500 millis
      val timeForOne = min(
          max(currentTime - animationStartTime, 50L),
          500L
      )

      return if (timeForOne >= 500) {
        500
      } else {
        val leftToAnim = numChildren - currentIndex
        // coerceAtLeast(0.5) keeps the divisor positive when no children remain. Example:
        // timeForOne 100, leftToAnim 100, animDuration 1000 gives divisor 5 and a delay of 1000 /
        // 5 = 200 ms.
        val computedDelay = (10 * timeForOne) / ((100.0 * leftToAnim / animDuration) / 2).coerceAtLeast(
            0.5
        )

        // Keep the delay between 50 and 500 millis
        min(max(computedDelay.toLong(), 50L), 500L)
      }
    }
  }
}
