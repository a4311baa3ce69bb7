package com.talrerel.osmose.android.activities.fragments.visualization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ChooserGridLayout
import app.ui2.ConfigurableFragment
import app.ui2.ProjectRecapFragment
import app.ui5.PhotoStyles
import app.visualization.SectionFragment
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.ConfigurationSection
import com.talrerel.osmose.android.adapters.ContactFormHost
import com.talrerel.osmose.android.monsieurmeuble.R
import listeners.ToolListener

/**
 * The list screen of the configurator's recap tool (every configuration of the recap), over the
 * recap controller of its mode, from its navigation arguments.
 */
class ToolRecapList : BaseFragment<SectionFragment>(), ToolListener {
    /** The recap controller the rows read (a ProjectRecapFragment), once the host activity holds it. */
    val host: ConfigurableFragment?
        get() = targetedController?.let { activityHost?.getController(it) }

    override fun createViewContent(root: View) = SectionFragment(root)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tool_recap_list, container, false)

    /** Lists the recap's configurations, a row each (ContactFormHost); a row's tap shows its lines. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recap = host as ProjectRecapFragment? ?: return
        val configurations = recap.configurations.toList()
        if (configurations.isEmpty()) return
        val adapter = ContactFormHost(this, PhotoStyles.resolvePhotoStyle(configurations.first().furniture().catalog(), null))
        adapter.listeners.add(this)
        disposables.add(ChooserGridLayout.create(view.findViewById(R.id.fragment_recap_list), adapter, 1).also { it.attach() })
        adapter.submitItems(configurations.map { ConfigurationSection(adapter, it) })
    }
}
