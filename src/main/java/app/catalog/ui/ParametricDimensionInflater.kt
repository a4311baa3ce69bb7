/*
 * Inflates one parametric dimension input into a grid holder. The inflated row gets a decimal
 * range field built from the dimension, the furniture's parametric configuration and the
 * fragment's Optissime flag, and the field's label becomes the input's hint. The row is then added
 * to the grid with an equal-weight column, and its range field is stored in the holder's cache
 * under the dimension.
 */
package app.catalog.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import com.google.android.material.textfield.TextInputLayout
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricDimensionsFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.DecimalEditText
import app.catalog.ParametricDimension
import app.ui3.FocusAnimationListener

internal class ParametricDimensionInflater(
  private val fragment: CatalogParametricDimensionsFragment,
  private val inflater: LayoutInflater,
  private val dimensions: ParametricDimension,
) : (ParametricGridHolder) -> Unit {
  override fun invoke(dimension: ParametricGridHolder) {
    // The row is inflated against the grid to get layout params but is not attached; it is added
    // below with grid-specific params.
    val view =
      inflater.inflate(
        R.layout.item_parametric_dimensions_input,
        dimension.gridLayout,
        /* attachToRoot = */ false,
      )
    val editText = view.findViewById<DecimalEditText>(R.id.item_parametric_dimensions_edittext)
    val inputLayout = view.findViewById<TextInputLayout>(R.id.item_parametric_dimensions_inputlayout)
    val range =
      DecimalRangeField(
        view,
        inputLayout!!,
        editText!!,
        dimensions,
        fragment.catalogItem.furniture!!.parametricConfiguration(),
        isInOptissime = fragment.isOptissime,
      )
    inputLayout.hint = range.label
    // Focus shows the validate icon in place of the edit one, and losing it shows the edit icon again.
    editText.onFocusChangeListener = FocusAnimationListener(
      view.findViewById(R.id.item_parametric_dimensions_icon_edit),
      view.findViewById(R.id.item_parametric_dimensions_icon_validate),
      arrayOf(),
    )
    val lp =
      GridLayout.LayoutParams(view.layoutParams)
        .apply {
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          // A zero width with weight 1 makes the grid size the input from its share of the free
          // width.
          width = 0
          columnSpec = GridLayout.spec(GridLayout.UNDEFINED, /*span*/ 1, /*weight*/ 1f)
          rowSpec = GridLayout.spec(GridLayout.UNDEFINED)
          setGravity(Gravity.NO_GRAVITY)
        }
    dimension.gridLayout.addView(view, lp)
    // Inflating the same dimension again replaces the range field cached for it.
    dimension.cachedViews[dimensions] = range
  }
}
