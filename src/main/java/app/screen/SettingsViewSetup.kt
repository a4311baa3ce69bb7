/*
 * Configures the settings list from a SettingsFileContainerFragment. The RecyclerView is bound to
 * the fragment's adapter through a ChooserGridLayout, which is registered with the fragment's
 * disposables before it is attached. The list is then styled by the ordinal of the settings
 * controller's mode, and finally it takes focus.
 */
package app.screen

import app.adapter.ChooserGridLayout
import app.ui2.SettingsControllerImpl
import app.ui5.AndroidViewUtils.getCompatColor
import com.talrerel.osmose.android.activities.fragments.SettingsFragment
import com.talrerel.osmose.android.monsieurmeuble.R

internal class SettingsViewSetup(
  private val fragment: SettingsFragment,
) : (SettingsFileContainerFragment) -> Unit {

  override fun invoke(holder: SettingsFileContainerFragment) {
    holder.recyclerView.setHasFixedSize(true)
    // The fragment's adapter must be set, or the !! throws.
    val layout = ChooserGridLayout.create(holder.recyclerView, fragment.adapter!!, 1)
    fragment.disposables.add(layout)
    layout.attach()

    val context = holder.context
    val resources = holder.resources

    // The second mode shows the settings as a narrow transparent panel.
    when ((fragment.settingsController as SettingsControllerImpl).mode.ordinal) {
      1 -> {
        val layoutParams = holder.recyclerView.layoutParams
        layoutParams.width = resources.getDimensionPixelSize(R.dimen.visualization_settings_width)
        // Assigning the layout params back makes the view apply the new width and request a new
        // layout.
        holder.recyclerView.layoutParams = layoutParams

        holder.recyclerView.setBackgroundColor(
          getCompatColor(context, R.color.background_transparent)
        )

        // Padding is reset to zero so that the panel width is not narrowed further.
        holder.recyclerView.setPadding(0, 0, 0, 0)
      }
      else -> {
        holder.recyclerView.setBackgroundColor(getCompatColor(context, R.color.background_darker))
        // The same settings_side_margin is used on the left and right, with no top or bottom
        // padding.
        holder.recyclerView.setPadding(
          resources.getDimensionPixelOffset(R.dimen.settings_side_margin),
          0,
          resources.getDimensionPixelOffset(R.dimen.settings_side_margin),
          0
        )
      }
    }

    // Focus is requested last, once size, background and padding have all been set.
    holder.recyclerView.requestFocus()
  }
}
