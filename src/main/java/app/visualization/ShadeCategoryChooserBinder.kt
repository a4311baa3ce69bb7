/*
 * Binds a material chooser's views to a shade category chooser. The header always gets action
 * listener 8. When the chooser has a configuration, the subtitle shows the selected category and
 * two slots are bound to the first and second categories, each made clickable through a listener
 * that carries its index, 0 or 1.
 */
package app.visualization

import app.actions.ActionClickListener
import com.talrerel.osmose.android.activities.fragments.visualization.ToolShadeCategoryChooser
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.android.util.views.TalrerelTextView

internal class ShadeCategoryChooserBinder(
  private val chooser: ToolShadeCategoryChooser
) : (MaterialChooserFragment) -> Unit {

  override fun invoke(view: MaterialChooserFragment) {
    view.headerView.value.setOnClickListener(ActionClickListener(8))
    // Without a configuration, only the header listener is set and the other views keep their
    // current content.
    chooser.configuration?.run {
      view.subtitleView.value.text = selectedCategory.name

      ToolShadeCategoryChooser.bindCategory(
        chooser,
        view.priceView.value as TalrerelImageView,
        view.priceTextView.value as TalrerelTextView,
        view.shadeView.value as TalrerelTextView,
        firstCategory(), selectedCategory
      )
      view.priceContainer.value.setOnClickListener(CategoryChooserClickListener(this, 0))

      ToolShadeCategoryChooser.bindCategory(
        chooser,
        view.secondaryView.value as TalrerelImageView,
        view.containerView.value as TalrerelTextView,
        view.auxView.value as TalrerelTextView,
        secondCategory(), selectedCategory
      )
      view.alphaView.value.setOnClickListener(CategoryChooserClickListener(this, 1))
    }
  }
}
