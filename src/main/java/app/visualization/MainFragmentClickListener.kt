package app.visualization

import android.view.View
import app.support.SupportHelpers
import app.support.AppHelpers
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The 3D view's own buttons: 1 help (the help from its first step), 2 settings (shown in the right
 * toolbox container, or closed there when shown), 3 chat (the chat URL in the browser, as the activity's chat item).
 */
internal class MainFragmentClickListener(
  private val fragment: VisualizationMainFragment,
  private val kind: Int,
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (kind) {
      1 -> fragment.runWhenReady(ButtonTapLambda(fragment, null))
      2 -> fragment.runWhenReady {
        val manager = fragment.childFragmentManager
        if (manager.findFragmentByTag("SettingsFragmentTag") != null) RemoveSettingsFragment(it, manager)
        else OpenSettingsAction(it, manager)
      }
      else -> {
        val url = SupportHelpers.stringFromContext(v.context, R.string.chat_url)
        if (!url.isNullOrBlank()) AppHelpers.openUrlExternally(fragment.requireActivity(), url)
      }
    }
  }
}
