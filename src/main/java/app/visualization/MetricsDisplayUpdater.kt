/*
 * Shows a builder's metric lines as a two-column overlay in the visualization root, with keys on
 * the left and values on the right. Each call reuses the overlay found by id, or inflates it and
 * pins it to the bottom-start corner. It then sets the bottom margin from the bottom button
 * layout's margin, rebuilds both columns from the current lines, and fades the overlay in, or out
 * when no line is left to show.
 */
package app.visualization

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM
import android.widget.RelativeLayout.ALIGN_PARENT_START
import app.buttonlayout.Side
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView
import metrics.MetricLineBuilder

internal class MetricsDisplayUpdater(
    private val fragment: VisualizationMainFragment,
    private val metrics: MetricLineBuilder,
) : (VisualizationView) -> Unit {

  override fun invoke(viewHolder: VisualizationView) {
    fun inflate(parent: ViewGroup, attachToRoot: Boolean): View =
      fragment.layoutInflater.inflate(R.layout.configurator_metrics, parent, attachToRoot)

    val root: View = viewHolder.rootView
    val maybeFrom: ViewGroup? = root.findViewById(R.id.test_metrics_display)
    // The view is inflated without attaching so it can be added with explicit RelativeLayout
    // params, and the cast requires the root to be a RelativeLayout.
    val existing: ViewGroup = maybeFrom ?: (inflate(root as ViewGroup, false) as ViewGroup).also {
      val params = RelativeLayout.LayoutParams(
        WRAP_CONTENT, WRAP_CONTENT
      ).apply {
        addRule(ALIGN_PARENT_BOTTOM)
        addRule(ALIGN_PARENT_START)
      }
      (root as RelativeLayout).addView(it, params)
    }
    val buttonLayout = viewHolder.buttonContainers.getLayout(Side.BOTTOM).margin
    (existing.layoutParams as RelativeLayout.LayoutParams).bottomMargin = buttonLayout
    val keys = existing.findViewById<TalrerelTextView>(R.id.test_metrics_column_1)
    val values = existing.findViewById<TalrerelTextView>(R.id.test_metrics_column_2)
    val keyLine = SpannableStringBuilder()
    val valueLine = StringBuilder()
    var isFirst = true
    for ((key, value) in metrics.lines) {
      // A line that is blank on both sides is dropped, so it adds no empty row.
      if (key.isBlank() && value.isBlank()) {
        continue
      }
      // Newlines go between rows, not after the last, which keeps both columns row-aligned; for
      // example, lines (A,1) and (B,2) give "A\nB" and "1\n2".
      if (!isFirst) {
        keyLine.append('\n')
        valueLine.append('\n')
      }
      isFirst = false
      // A key without a value is shown in bold
      if (value.isBlank()) {
        val start = keyLine.length
        keyLine.append(key)
        keyLine.setSpan(StyleSpan(Typeface.BOLD), start, keyLine.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      } else {
        keyLine.append(key)
      }
      valueLine.append(value)
    }

    // When every line was dropped, both builders stay empty and the overlay fades out, still
    // holding its earlier text.
    if (keyLine.isBlank() && valueLine.isBlank()) {
      ViewAnimations.createAnimation(existing, TransitionType.ALPHA_OUT).start()
    } else {
      keys.text = keyLine
      values.text = valueLine
      ViewAnimations.createAnimation(existing, TransitionType.ALPHA_IN).start()
    }
  }
}
