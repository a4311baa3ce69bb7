/*
 * Wraps the recap title view from the host's root in a new ConfiguratorTitleHolder on every call.
 */
package app.visualization

import com.talrerel.osmose.android.monsieurmeuble.R

class RecapTitleViewFactory(private val host: SectionFragment) :
	() -> ConfiguratorTitleHolder {
	override fun invoke(): ConfiguratorTitleHolder =
		ConfiguratorTitleHolder(host.root.findViewById(R.id.fragment_recap_title))
}
