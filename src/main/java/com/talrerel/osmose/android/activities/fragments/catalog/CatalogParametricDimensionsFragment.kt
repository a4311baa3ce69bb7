/*
 * Handles the first parametric step, asking for the niche's width, height and depth. It requires
 * all three dimensions and passes no item parameters to the check, and error reporting marks only
 * missing dimensions. View work is delegated to action objects run through runWhenReady or
 * whenViewAttached. applyValues clears the item count and width, then shows the item-count step,
 * using the Optissime variant when this item's type is the Optissime dimensions list.
 */
package com.talrerel.osmose.android.activities.fragments.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.catalog.ParametricDimension
import app.catalog.ParametricItemParameter
import app.catalog.ui.DecimalRangeField
import app.catalog.ui.DimensionsAttachAction
import app.catalog.ui.DimensionsViewSetup
import app.catalog.ui.ErrorFieldsBinder
import app.catalog.ui.FieldStateUpdate
import app.catalog.ui.FieldsInflation
import app.catalog.ui.OptionsInflation
import app.catalog.ui.ParametricDimensionInflater
import app.catalog.ui.ParametricGridHolder
import app.catalog.ui.SettingsPreparation
import app.ui5.ScrollMode
import com.talrerel.osmose.android.monsieurmeuble.R
import app.catalog.navigation.CatalogListType

class CatalogParametricDimensionsFragment : CatalogParametricBaseFragment<ParametricGridHolder>() {

    /**
     * Each helper wraps an action object and defers it until the view content is ready.
     */
    internal fun addDimensionField(inflater: LayoutInflater, dimension: ParametricDimension) {
        runWhenReady(ParametricDimensionInflater(this, inflater, dimension))
    }

    internal fun inflateFields(inflater: LayoutInflater) {
        runWhenReady(FieldsInflation(this, inflater))
    }

    internal fun inflateOptions(inflater: LayoutInflater) {
        runWhenReady(OptionsInflation(this, inflater))
    }

    internal fun updateFieldState(enabled: Boolean, field: DecimalRangeField) {
        runWhenReady(FieldStateUpdate(field, enabled))
    }

    /**
     * Settings preparation is deferred through runWhenReady, like the other view work.
     */
    override fun prepareSettings() {
        runWhenReady(SettingsPreparation(this))
    }

    override fun getLayoutRes() = R.layout.fragment_parametric_dimensions

    /**
     * Clears the count and width so the count step starts without earlier values, then shows that
     * step with animated scrolling. Does nothing when detached.
     */
    override fun applyValues() {
        parametricController?.also {
            it.parametricState.loader.let { settings ->
                settings.setItem(ParametricItemParameter.ITEM_COUNT, null)
                settings.setItem(ParametricItemParameter.ITEM_WIDTH, null)
            }
            // The next step asks for the number of items.
            it.catalogData.currentMode?.showItem(
                catalogItem.withListType(
                    if (isOptissime) CatalogListType.PARAMETRIC_ITEM_COUNT_OPTISSIME else CatalogListType.PARAMETRIC_ITEM_COUNT
                ),
                false,
                false,
                ScrollMode.ANIMATE,
            )
        }
    }

    override fun getRequiredFields() = arrayOf(ParametricDimension.WIDTH, ParametricDimension.HEIGHT, ParametricDimension.DEPTH)

    /**
     * No item parameters are passed to missingItems at this step.
     */
    override fun getRequiredTypes() = arrayOf<ParametricItemParameter>()

    override fun getHeader() = getString(R.string.dimensions_of_the_niche)

    /**
     * Only missing dimensions are shown; the invalid parameters are ignored here.
     */
    override fun reportErrors(missing: Set<ParametricDimension>, invalid: Set<ParametricItemParameter>) {
        runWhenReady(ErrorFieldsBinder(missing))
    }

    override fun getButtonLabel() = getString(R.string.next)

    /**
     * The superclass builds and binds the shared frame first; dimension setup then runs when
     * ready, and the attach action runs once the view is attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        runWhenReady(DimensionsViewSetup(this, inflater))

        whenViewAttached(DimensionsAttachAction(this))

        return view
    }

    override fun createViewContent(root: View) = ParametricGridHolder(root)

    /**
     * Evaluated on each access from the item's type.
     */
    internal val isOptissime
        get() = catalogItem.type == CatalogListType.PARAMETRIC_DIMENSIONS_OPTISSIME

    companion object {
        /**
         * One map shared by every instance of this class for the life of the process; nothing in
         * this class clears it.
         */
        internal val cache = HashMap<Any, Any>()
    }
}
