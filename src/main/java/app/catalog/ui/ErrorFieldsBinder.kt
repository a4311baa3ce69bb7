/*
 * Shows or clears the error on each cached parametric input layout, based on a fixed set of
 * invalid dimensions.
 */
package app.catalog.ui

import app.catalog.ParametricDimension

internal class ErrorFieldsBinder(
    private val invalidFields: Set<ParametricDimension>,
) : (ParametricGridHolder) -> Unit {
    override fun invoke(host: ParametricGridHolder) {
        for (parametricCategory in ParametricDimension.entries) {
            // Dimensions without a cached view are skipped. Invalid ones show their hint as the
            // error, and valid ones get null, which clears any earlier error.
            host.cachedViews[parametricCategory]?.let { cachedView ->
                cachedView.layout.error =
                    if (parametricCategory in invalidFields) cachedView.hint else null
            }
        }
    }
}
