/*
 * Builds the label, hint and bounds for one decimal dimension input. It takes min, max and default
 * from either the optissime or the regular configuration values, chosen by a flag, and limits the
 * edit text's length to the digit count of the integer maximum.
 */
package app.catalog.ui

import android.content.Context
import android.text.InputFilter
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.DecimalEditText
import com.talrerel.osmose.core.model.objects.server.ParametricConfiguration
import app.catalog.ParametricDimension
import java.math.BigDecimal
import app.support.SupportHelpers

internal class DecimalRangeField(
    val view: View,
    val layout: TextInputLayout,
    val editText: DecimalEditText,
    key: ParametricDimension,
    parametricConfiguration: ParametricConfiguration,
    isInOptissime: Boolean,
) {
  val minValue: BigDecimal
  val maxValue: BigDecimal
  val defaultValue: BigDecimal
  val label: String
  val hint: String

  init {

    @StringRes val hintRes: Int
    // DEPTH, HEIGHT and WIDTH each pick their own bounds and error-hint string; any other key
    // throws IllegalArgumentException.
    when (key) {
      ParametricDimension.DEPTH -> {
        minValue = if (isInOptissime) parametricConfiguration.optissimeDepthMin else parametricConfiguration.depthMin
        maxValue = if (isInOptissime) parametricConfiguration.optissimeDepthMax else parametricConfiguration.depthMax
        hintRes = R.string.sentence_invalid_depth
      }
      ParametricDimension.HEIGHT -> {
        minValue = if (isInOptissime) parametricConfiguration.optissimeHeightMin else parametricConfiguration.heightMin
        maxValue = if (isInOptissime) parametricConfiguration.optissimeHeightMax else parametricConfiguration.heightMax
        hintRes = R.string.sentence_invalid_height
      }
      ParametricDimension.WIDTH -> {
        minValue = if (isInOptissime) parametricConfiguration.optissimeWidthMin else parametricConfiguration.widthMin
        maxValue = if (isInOptissime) parametricConfiguration.optissimeWidthMax else parametricConfiguration.widthMax
        hintRes = R.string.sentence_invalid_width
      }
      else -> throw IllegalArgumentException("Unsupported big decimal key : $key")
    }

    defaultValue = getDimensionValue(key, parametricConfiguration, isInOptissime)
    // toInt truncates the fractional part, so the label and hint show whole numbers: a min of
    // 300.0 and a max of 2400.9 read as 300 and 2400.
    val minInt = minValue.toInt()
    val maxInt = maxValue.toInt()
    // The length filter counts characters, so with a max of 2400 at most four characters fit, and
    // a value such as 240.5 cannot be typed.
    val length = "$maxInt".length
    editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))

    // The layout must have a context; a null one throws at the first use below.
    val context: Context? = layout.context
    val sb = StringBuilder(50)
    sb.append(getDimensionLabel(context!!, key))
    sb.append(" (")
    sb.append(BigDecimal(minInt))
    sb.append(" - ")
    sb.append(maxInt)
    sb.append(" ")
    sb.append(context.getString(R.string.mm))
    sb.append(")")

    label = SupportHelpers.labelWithColon(sb.toString())
    // The hint fills the invalid-dimension string with the integer min and max.
    hint = context.getString(hintRes, minInt, maxInt)
  }
}
