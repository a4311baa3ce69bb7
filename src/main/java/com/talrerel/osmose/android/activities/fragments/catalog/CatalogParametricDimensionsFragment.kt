package com.talrerel.osmose.android.activities.fragments.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrerel.osmose.core.model.enums.Dimension
import catalogcontrol.ParametricParameter
import catalogui.DimensionFieldSetup
import catalogui.DimensionsAttachAction
import catalogui.DimensionsViewContent
import catalogui.DimensionsViewSetup
import catalogui.FieldStateUpdate
import catalogui.FieldsInflation
import catalogui.MissingDimensionsReport
import catalogui.OptionsInflation
import catalogui.SettingsPreparation
import com.talrerel.osmose.android.monsieurmeuble.R
import app.catalog.navigation.CatalogListType
import support.FieldView

/**
 * Niche dimensions step: width, height and depth are required, and no parameter types are.
 */
class CatalogParametricDimensionsFragment : CatalogParametricBaseFragment<DimensionsViewContent>() {

    internal fun addDimensionField(inflater: LayoutInflater, dimension: Dimension) {
        runWhenReady(DimensionFieldSetup(this, inflater, dimension))
    }

    internal fun inflateFields(inflater: LayoutInflater) {
        runWhenReady(FieldsInflation(this, inflater))
    }

    internal fun inflateOptions(inflater: LayoutInflater) {
        runWhenReady(OptionsInflation(this, inflater))
    }

    internal fun updateFieldState(enabled: Boolean, field: FieldView) {
        runWhenReady(FieldStateUpdate(field, enabled))
    }

    override fun prepareSettings() {
        runWhenReady(SettingsPreparation(this))
    }

    override fun getLayoutRes() = R.layout.fragment_parametric_dimensions

    /**
     * Clears item count and item width before showing the count, so values left over from an
     * earlier pass do not carry into it.
     */
    override fun applyValues() {
        controller?.also {
            it.parametricEditor.let { editor ->
                editor.values.setParameter(ParametricParameter.ITEM_COUNT, null)
                editor.values.setParameter(ParametricParameter.ITEM_WIDTH, null)
                editor.showItemCount(catalogItem)
            }
        }
    }

    override fun getRequiredFields() = arrayOf(Dimension.WIDTH, Dimension.HEIGHT, Dimension.DEPTH)

    override fun getRequiredTypes() = arrayOf<ParametricParameter>()

    override fun getHeader() = getString(R.string.dimensions_of_the_niche)

    override fun reportErrors(missing: Set<Dimension>, invalid: Set<ParametricParameter>) {
        // Only missing dimensions are reported; invalid parameters are ignored because this step
        // requires none.
        viewActions.post(MissingDimensionsReport(missing))
    }

    override fun getButtonLabel() = getString(R.string.next)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        runWhenReady(DimensionsViewSetup(this, inflater))

        // Attach work is deferred until the view is attached, after the base class has run its
        // setup.
        whenViewAttached(DimensionsAttachAction(this))

        return view
    }

    override fun createViewContent(root: View) = DimensionsViewContent(root)

    internal val isOptissime
        get() = catalogItem.type == CatalogListType.PARAMETRIC_DIMENSIONS_OPTISSIME

    companion object {
        internal val cache = HashMap<Any, Any>()
    }
}
