/*
 * Reads the vertical view angle, stored as an integer preference, and returns it as a Double.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences

object VerticalViewAngleReader : Function1<Context, Double> {
  public override fun invoke(context: Context): Double =
      AppPreferences.cachedInt(context, "SCREENSHOTATOR_VIEW_ANGLE_VERTICAL")
          .toDouble()
}
