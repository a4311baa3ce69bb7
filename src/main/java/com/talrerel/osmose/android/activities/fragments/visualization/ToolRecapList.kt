package com.talrerel.osmose.android.activities.fragments.visualization

import android.view.View
import app.ui2.ConfigurableFragment
import app.visualization.SectionFragment
import com.talrerel.osmose.android.activities.fragments.BaseFragment

/**
 * The list screen of the configurator's recap tool (every configuration of the recap), over the
 * recap controller of its mode, from its navigation arguments.
 */
class ToolRecapList : BaseFragment<SectionFragment>() {
    /** The recap controller the rows read (a ProjectRecapFragment), once the host activity holds it. */
    val host: ConfigurableFragment?
        get() = targetedController?.let { activityHost?.getController(it) }

    override fun createViewContent(root: View) = SectionFragment(root)
}
