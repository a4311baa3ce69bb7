package com.talrerel.osmose.android.activities.fragments.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.catalog.ParametricDimension
import app.catalog.ParametricItemParameter
import app.catalog.ui.CatalogPanelHolder
import app.catalog.ui.ColumnCountSetter
import app.catalog.ui.ItemCountButtonAdder
import app.catalog.ui.ItemCountButtonsUpdater
import com.talrerel.osmose.android.monsieurmeuble.R
import java.math.RoundingMode

/**
 * Door count step of a classic parametric furniture: one button for each number of doors whose
 * width fits the furniture's door size limits in the niche width entered before.
 */
class CatalogParametricItemCountFragment : CatalogParametricBaseFragment<CatalogPanelHolder>() {

    override fun getLayoutRes() = R.layout.fragment_parametric_itemcount

    override fun getHeader() = getString(R.string.doors_count)

    override fun getButtonLabel() = getString(R.string.validate)

    override fun getRequiredFields() = arrayOf(ParametricDimension.WIDTH, ParametricDimension.HEIGHT, ParametricDimension.DEPTH)

    override fun getRequiredTypes() = arrayOf(ParametricItemParameter.ITEM_COUNT)

    /** Without a choice, the count last chosen (the one shown selected) is the answer. */
    override fun prepareSettings() {
        val settings = parametricController?.parametricState?.loader ?: return
        if (settings.getItem(ParametricItemParameter.ITEM_COUNT) == null) {
            settings.setItem(ParametricItemParameter.ITEM_COUNT, defaultCount()?.takeIf { it in doorCounts() })
        }
    }

    /** The dimensions were checked by the previous step; a missing count leaves the step open. */
    override fun reportErrors(missing: Set<ParametricDimension>, invalid: Set<ParametricItemParameter>) {
    }

    override fun applyValues() {
        finishParametricSteps(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        runWhenReady(ColumnCountSetter(R.integer.parametric_itemcount_columns))
        for (count in doorCounts()) {
            runWhenReady(ItemCountButtonAdder(inflater, count, this))
        }
        runWhenReady(ItemCountButtonsUpdater(this))
        return view
    }

    override fun createViewContent(root: View) = CatalogPanelHolder(root)

    /** Every door count whose door width lies within the furniture's minimum and maximum door sizes. */
    internal fun doorCounts(): IntRange {
        val width = parametricController?.parametricState?.loader?.getDimension(ParametricDimension.WIDTH) ?: return IntRange.EMPTY
        val configuration = catalogItem.furniture?.parametricConfiguration() ?: return IntRange.EMPTY
        val fewest = width.divide(configuration.doorMaximumSize, 0, RoundingMode.CEILING).toInt().coerceAtLeast(1)
        val most = width.divide(configuration.doorMinimumSize, 0, RoundingMode.FLOOR).toInt()
        return fewest..most
    }

    companion object {
        /** The door count chosen last, offered again by default. */
        private var lastItemCount: Int? = null

        @JvmStatic
        fun defaultCount(): Int? = lastItemCount

        @JvmStatic
        fun storeItemCount(count: Int) {
            lastItemCount = count
        }

        /** A count was chosen: its button shows selected. */
        @JvmStatic
        fun onItemCountChosen(fragment: CatalogParametricItemCountFragment) {
            fragment.runWhenReady(ItemCountButtonsUpdater(fragment))
        }

        /**
         * The parametric values are complete: the steps close, back to the list they were opened
         * from, which lists again with the new dimensions; a furniture's own configuration is loaded
         * with them.
         */
        @JvmStatic
        fun finishParametricSteps(fragment: CatalogParametricBaseFragment<*>) {
            val controller = fragment.parametricController ?: return
            // The values entered go with the configuration (closing the steps clears them).
            fragment.catalogItem.configuration?.setParametricInformation(controller.parametricInformation)
            val stack = controller.catalogData.currentMode
            while (stack != null && (stack.currentItem as? com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem)?.type?.isParametricDisplay == true) {
                if (!stack.pop(false)) break
            }
            fragment.catalogItem.configuration?.let { app.ui2.CatalogParametricController.loadConfiguration(controller, it) }
        }
    }
}
