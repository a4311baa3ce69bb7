/*
 * Serves as the lazy initializer of ConfiguratorTitleHolder.titleView, so the title text lookup in
 * the holder's root runs once, on first access.
 */
package app.visualization

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

internal class TitleTextProvider(
  private val holder: ConfiguratorTitleHolder
) : Function0<TalrerelTextView> {
  override fun invoke(): TalrerelTextView {
    return holder.root.findViewById(R.id.fragment_configurator_title_text)
  }
}
