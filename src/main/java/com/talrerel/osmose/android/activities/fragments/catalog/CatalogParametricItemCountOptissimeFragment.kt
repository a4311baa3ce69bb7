package com.talrerel.osmose.android.activities.fragments.catalog

import android.widget.RadioButton
import app.catalog.ParametricDimension
import app.catalog.ParametricItemParameter
import app.catalog.ui.CatalogSheetHolder
import app.catalog.ui.OptissimeItemCountUpdater
import app.catalog.ui.OptissimeRadioUpdater
import app.catalog.ui.ParametricItemCountSource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrerel.osmose.android.monsieurmeuble.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Door step of an optissime furniture: two choices, the fewest doors (the widest ones) or the most
 * doors (the narrowest ones) that the niche width allows within the door size limits.
 */
class CatalogParametricItemCountOptissimeFragment : CatalogParametricBaseFragment<CatalogSheetHolder>() {

    override fun getLayoutRes() = R.layout.fragment_parametric_itemcount_optissime

    override fun getHeader() = getString(R.string.doors_count)

    override fun getButtonLabel() = getString(R.string.validate)

    override fun getRequiredFields() = arrayOf(ParametricDimension.WIDTH, ParametricDimension.HEIGHT, ParametricDimension.DEPTH)

    override fun getRequiredTypes() = arrayOf(ParametricItemParameter.ITEM_COUNT, ParametricItemParameter.ITEM_WIDTH)

    /** The checked choice gives the door count and width. */
    override fun prepareSettings() {
        runWhenReady(OptissimeItemCountUpdater(this))
    }

    override fun reportErrors(missing: Set<ParametricDimension>, invalid: Set<ParametricItemParameter>) {
    }

    /** The steps close and the category's furniture is shown with the doors chosen. */
    override fun applyValues() {
        CatalogParametricItemCountFragment.finishParametricSteps(this)
        ParametricItemCountSource(this).invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        runWhenReady(OptissimeRadioUpdater(this))
        return view
    }

    override fun createViewContent(root: View) = CatalogSheetHolder(root)

    /** Labels a choice and keeps its door count in its tag: the min button the fewest doors, the max one the most. */
    fun setUpRadioButton(radio: RadioButton) {
        val count = if (radio.id == R.id.fragment_parametric_optissime_radio_max) mostDoors() else fewestDoors()
        radio.tag = count
        radio.text = getString(R.string.parametric_doors_of_width, count, doorWidth(count).toInt())
        radio.isEnabled = count > 0
    }

    fun itemCountOf(radio: RadioButton): Int = radio.tag as Int

    fun itemWidthOf(radio: RadioButton): BigDecimal = doorWidth(itemCountOf(radio))

    private fun width(): BigDecimal? = parametricController?.parametricState?.loader?.getDimension(ParametricDimension.WIDTH)

    private fun fewestDoors(): Int {
        val width = width() ?: return 0
        val configuration = catalogItem.furniture?.parametricConfiguration() ?: return 0
        if (width < configuration.doorMinimumSize) return 0
        return width.divide(configuration.doorMaximumSize, 0, RoundingMode.CEILING).toInt().coerceAtLeast(1)
    }

    private fun mostDoors(): Int {
        val width = width() ?: return 0
        val configuration = catalogItem.furniture?.parametricConfiguration() ?: return 0
        return width.divide(configuration.doorMinimumSize, 0, RoundingMode.FLOOR).toInt()
    }

    private fun doorWidth(count: Int): BigDecimal {
        val width = width() ?: return BigDecimal.ZERO
        return if (count <= 0) BigDecimal.ZERO else width.divide(BigDecimal(count), 0, RoundingMode.FLOOR)
    }
}
