/*
 * Saves a horizontal view angle as an integer preference; toInt() drops the fraction, so 62.9 is
 * stored as 62.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences

object HorizontalViewAngleWriter : Function2<Context, Double, Unit> {
  public override fun invoke(context: Context, doubleValue: Double): Unit {
    AppPreferences.setInt(
        context,
        doubleValue.toInt(),
        "SCREENSHOTATOR_VIEW_ANGLE_HORIZONTAL")
  }
}
