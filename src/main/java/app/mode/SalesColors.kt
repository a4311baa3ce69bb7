/*
 * Maps a sales coefficient to an ARGB colour according to a display mode, and shows or hides an
 * image view with that colour as its tint. coefficientColor returns null when the coefficient is
 * null, the mode is NONE, or the value falls outside every band. applyTint hides the view on a
 * null colour, so the two work as a pair.
 */
package app.mode

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView
import app.mode.DisplayMode.NONE
import app.mode.DisplayMode.TOUSALON
import app.dispatch.DateAndUrlUtils
import java.math.BigDecimal

object SalesColors {

    @ColorInt
    fun coefficientColor(context: Context, salesCoefficient: BigDecimal?): Int? {
        if (salesCoefficient == null) {
            return null
        }
        val coefficientValue = salesCoefficient.toDouble()
        // The mode is read once from resources, then cached
        return when (DisplayMode.currentMode
            ?: DateAndUrlUtils.mapIntegerResource<DisplayMode>(
                context,
                R.integer.sales_coefficient_value,
                mapOf(
                    R.integer.sales_coefficient_none to NONE,
                    R.integer.sales_coefficient_tousalon to TOUSALON
                ),
                NONE
            ).also { DisplayMode.currentMode = it }
        ) {
            // NONE turns colouring off for every coefficient.
            NONE -> null
            TOUSALON -> {
                when {
                    // Double.MIN_VALUE is the smallest positive double, so zero, negatives and NaN
                    // reach else and give null. Bands share their end points and the first match
                    // wins: 3.0 takes the first colour, 3.2 the second, and 3.3 the third.
                    coefficientValue in Double.MIN_VALUE..3.toDouble() -> 0xFF00B0F0.toInt()
                    coefficientValue in 3.toDouble()..3.2 -> 0xFF92D050.toInt()
                    coefficientValue in 3.2..3.35 -> 0xFFFFFF00.toInt()
                    coefficientValue in 3.35..3.4 -> 0xFFFFC000.toInt()
                    coefficientValue in 3.4..Double.MAX_VALUE -> 0xFFFF0000.toInt()
                    else -> null
                }
            }
        }
    }

    fun applyTint(view: TalrerelImageView?, @ColorInt color: Int?) {
        if (view == null) return
        // GONE rather than INVISIBLE, so a view with no colour takes no layout space.
        if (color == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.setBackgroundTint(ColorStateList.valueOf(color))
        }
    }
}
