/*
 * Maps each of the three dimension keys to its default value from the parametric configuration and
 * to its localized label.
 */
package app.catalog.ui

import android.content.Context
import app.catalog.ParametricDimension
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.server.ParametricConfiguration
import java.math.BigDecimal
import app.support.SupportHelpers

/**
 * Picks the optissime default when the flag is set and the regular one otherwise; a null default
 * throws NullPointerException.
 */
fun getDimensionValue(
    key: ParametricDimension,
    p: ParametricConfiguration,
    optissime: Boolean
): BigDecimal = when(key) {
    ParametricDimension.DEPTH -> (if (optissime) p.optissimeDepthDefault else p.depthDefault)!!
    ParametricDimension.HEIGHT -> (if (optissime) p.optissimeHeightDefault else p.heightDefault)!!
    ParametricDimension.WIDTH -> (if (optissime) p.optissimeWidthDefault else p.widthDefault)!!
}

/**
 * This when has no else branch, so any new ParametricDimension key needs its own label branch
 * here.
 */
fun getDimensionLabel(context: Context, key: ParametricDimension): String = context.getString(
    when(key) {
        ParametricDimension.DEPTH -> R.string.depth
        ParametricDimension.HEIGHT -> R.string.height
        ParametricDimension.WIDTH -> R.string.width
    }
)
