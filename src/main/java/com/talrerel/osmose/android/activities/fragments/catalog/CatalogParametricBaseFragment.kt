/*
 * Base for one step of a parametric catalog flow. Each subclass supplies its layout, header,
 * button label, required dimensions and item parameters, and how to prepare, report and apply
 * values. onAttach fetches a CatalogParametricController from the activity. onCreate marks the
 * controller's loader as customized when the item carries a configuration. onCreateView places the
 * subclass layout inside a shared scroll frame, and validate checks the loader against the
 * required fields. The controller is nulled on detach, so the methods that force-unwrap it need an
 * attached fragment.
 */
package com.talrerel.osmose.android.activities.fragments.catalog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.catalog.CatalogDisplayMode
import app.catalog.ParametricDimension
import app.catalog.ParametricItemParameter
import app.ui2.CatalogParametricController
import com.talrerel.osmose.android.activities.BaseActivity
import app.catalog.ui.CatalogItemArgumentReader2
import app.catalog.ui.CatalogBaseHolder
import app.catalog.ui.ParametricViewBinder
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.monsieurmeuble.R

abstract class CatalogParametricBaseFragment<T : CatalogBaseHolder> : BaseFragment<T>() {

    /**
     * Non-null only between onAttach and onDetach; validate, onCreate and onCreateView unwrap it
     * with !!.
     */
    var parametricController: CatalogParametricController? = null
    val catalogItem by lazy(CatalogItemArgumentReader2(this))

    /**
     * Final, so subclasses cannot skip this lookup; the host controller must be a BaseActivity.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        parametricController = (controller as BaseActivity).getController(targetedController!!) as CatalogParametricController
    }

    // Reports the missing values and tells whether all required ones are set
    internal fun validate(): Boolean {
        // Subclass settings are prepared before the loader is queried for missing values.
        prepareSettings()
        val missing: Set<ParametricDimension> = parametricController!!.parametricState.loader.missingDimensions(*getRequiredFields())
        // The loader's result is cast to a set of item parameters without a check.
        val invalid: Set<ParametricItemParameter> = parametricController!!.parametricState.loader.missingItems(*getRequiredTypes()) as Set<ParametricItemParameter>
        reportErrors(missing, invalid)
        // Valid only when both sets are empty; for example, a missing DEPTH alone makes this
        // false.
        return missing.isEmpty() && invalid.isEmpty()
    }

    abstract fun prepareSettings()
    abstract fun reportErrors(missing: Set<ParametricDimension>, invalid: Set<ParametricItemParameter>)
    abstract fun getHeader(): String
    abstract fun getLayoutRes(): Int
    abstract fun getButtonLabel(): String
    abstract fun getRequiredFields(): Array<ParametricDimension>
    abstract fun getRequiredTypes(): Array<ParametricItemParameter>
    abstract fun applyValues()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The customized flag is set only when arguments exist, and it becomes true exactly when
        // the item carries a configuration.
        if (arguments != null)
            parametricController!!.parametricState.loader.customized = catalogItem.configuration != null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_parametric__base, container, false)
        val scrollView: ViewGroup = view.findViewById(R.id.fragment_parametric_scrollview)

        // The content is inflated with scrollView as the parent for layout parameters but not
        // attached, then added explicitly.
        scrollView.addView(inflater.inflate(getLayoutRes(), scrollView, false)) // Inflate the content

        bindView(view, savedInstanceState)

        (if (parametricController!!.displayMode == CatalogDisplayMode.FULLSCREEN) (controller as BaseActivity).topOffset() else 0).also {
            view.setPadding(view.paddingLeft, view.paddingTop + it, view.paddingRight, view.paddingBottom)
        }
        scrollView.setPadding(
            scrollView.paddingLeft,
            scrollView.paddingTop,
            scrollView.paddingRight,
            scrollView.paddingBottom
        )

        // View binding is deferred until the content is ready.
        runWhenReady(ParametricViewBinder(this))

        return view
    }

    final override fun onDetach() {
        /* - Fields Clear - */
        parametricController = null

        super.onDetach()
    }

    companion object
}
