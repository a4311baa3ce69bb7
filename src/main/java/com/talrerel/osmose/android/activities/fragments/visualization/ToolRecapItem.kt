package com.talrerel.osmose.android.activities.fragments.visualization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ChooserGridLayout
import app.ui2.ConfigurableFragment
import app.ui2.ProjectRecapFragment
import app.visualization.SectionFragment
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.CatalogPhotoAdapter
import com.talrerel.osmose.android.adapters.ConfigurationRecapAdapter
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import navigation.CartEntry

/**
 * One configuration's screen in the configurator's recap tool (the item screen that replaces the
 * [ToolRecap] list), over the recap controller of its mode, from its navigation arguments.
 */
class ToolRecapItem : BaseFragment<SectionFragment>() {
    /** The recap controller the rows read (a ProjectRecapFragment), once the host activity holds it. */
    val host: ConfigurableFragment?
        get() = targetedController?.let { activityHost?.getController(it) }

    override fun createViewContent(root: View) = SectionFragment(root)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tool_recap_item, container, false)

    /** Lists the recap lines of the recap's configuration: the furniture, then its accessories and shades under their headers. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recap = host as ProjectRecapFragment? ?: return
        val configuration = recap.configuration ?: return
        val adapter = CatalogPhotoAdapter(this, this, configuration.furniture(), null)
        disposables.add(ChooserGridLayout.create(view.findViewById(R.id.fragment_recap_item_list), adapter, 1).also { it.attach() })
        val lines = ProjectRecapView.classicUsage(configuration, recap.state!!.project).items
        @Suppress("UNCHECKED_CAST")
        adapter.submitItems(CartEntry.buildCartEntries(ArrayList(lines), true).map { ConfigurationRecapAdapter(adapter, it as CartEntry) })
    }
}
