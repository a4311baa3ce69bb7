/*
 * Drives the visualization top bar: its show and hide animation, price label and colors, an
 * optional monthly price line, and a details banner. Child views are found by id on first access
 * through lookup objects used as lazy initializers, and init already touches the label and price
 * text views. restoreState leaves the bar hidden with its click actions wired. Text colors follow
 * the mutable priceMode and mode3d fields whenever updateTextColors runs, including after
 * detailsTransition ends.
 */
package app.visualization

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.actions.ActionClickListener
import app.ui3.ConfiguratorMenu
import app.ui5.AndroidViewUtils
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.visualization.IndicativePriceMode.INDICATIVE_PRICE_SIMPLE
import app.visualization.IndicativePriceMode.INDICATIVE_PRICE_VARIANTS
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.objects.server.Catalog
import com.talrerel.osmose.core.model.utils.PriceUtils
import java.math.BigDecimal
import java.math.RoundingMode
import app.support.SupportHelpers

class VisualizationTopBar(root: View) :
    ConfiguratorMenu(root)
    , Transition.TransitionListener {

    val topBar by lazy(TopBarViewProvider(this))

    // Details
    val detailsView by lazy(TopBannerRecapLookup(this))
    val infoButton by lazy(InfoButtonLookup(this))

    // Price
    val priceButton by lazy(PriceButtonLookup(this))
    val closeButton by lazy(CloseButtonLookup(this))
    val displayMonthlyPrices =
        resources.getBoolean(R.bool.enable_display_monthly_prices)
    val firstPriceLayout by lazy(TopTitleLayoutLookup(this))
    val labelText by lazy(TopTitleLookup(this))
    val secondPriceLayout: View by lazy(PriceLayoutLookup(this))
    val priceText by lazy(TopPriceTextProvider(this))
    private val monthlyPriceLayout by lazy(TopMonthlyPriceLayoutProvider(this))
    private val monthlyPriceText by lazy(MonthlyPriceLookup(this))
    private val indicativePriceLabel by lazy(PriceLegendLookup(this))

    /**
     * Picks the price label wording and whether price texts turn red; changing it refreshes
     * nothing until updatePriceModeLabel or updateTextColors runs.
     */
    var priceMode = INDICATIVE_PRICE_SIMPLE
    /**
     * VIEWER gives dark base text and every other mode light text; only updateTextColors reads it.
     */
    var mode3d = Mode3d.VIEWER
    /**
     * Read by setDetailsVisible as the banner's previous state; that method does not update it, so
     * callers keep it in step.
     */
    var detailsVisible = false
    var isReady = false
    var isEnabled = false
    var isLoaded = false

    /**
     * A TransitionSet plays its children together by default, so both fades and the overshooting
     * 300 ms bounds change run at once.
     */
    val transitionSet = TransitionSet().apply {
        addTransition(
            Fade(Fade.OUT).setInterpolator(DecelerateInterpolator(0.5f)).setDuration(200)
        )
        addTransition(
            ChangeBounds().setInterpolator(OvershootInterpolator(1f)).setDuration(300)
        )
        addTransition(
            Fade(Fade.IN).setInterpolator(DecelerateInterpolator(0.5f)).setDuration(200)
        )
    }

    /**
     * The bar listens to this transition so that onTransitionEnd recolors texts once it finishes.
     */
    val detailsTransition = AutoTransition()
        .setInterpolator(DecelerateInterpolator())
        .setDuration(300).apply {
            addListener(this@VisualizationTopBar)
        }
    val fadeInTransition = Fade(Fade.IN)
        .setInterpolator(DecelerateInterpolator(0.5f))
        .setDuration(200);
    val fadeOutTransition = Fade(Fade.OUT)
        .setInterpolator(DecelerateInterpolator(0.5f))
        .setDuration(200);


    init {
        updatePriceModeLabel()
        updateTextColors()
    }

    /**
     * Price layouts and banner are hidden and their click actions set before the bar itself is
     * hidden without animation.
     */
    public override fun restoreState(savedInstanceState: Bundle?) {
        topBar.findViewById<View>(R.id.fragment_visualization_top_price_icon).visibility =
            if (ModelConfiguration.isConfiguratorPriceDetailsPopupEnabled) View.VISIBLE else View.GONE

        firstPriceLayout.visibility = View.GONE
        secondPriceLayout.visibility = View.GONE
        detailsView.visibility = View.GONE
        firstPriceLayout.setOnClickListener(ActionClickListener(16))
        secondPriceLayout.setOnClickListener(ActionClickListener(17))
        infoButton.setOnClickListener(ActionClickListener(18))

        setDetailsVisible(ScrollMode.INSTANT, false)
    }

    fun setDetailsVisible(
        animType: ScrollMode,
        visible: Boolean
    ) {

        // The mode comes from the presenter's project state, not the mode3d field. In AR, freeze
        // or viewer modes the bar fades in. In editing modes such as ERASER the bar fades out even
        // though visible is true, and any other mode throws.
        val git: TransitionType
        if (visible) {
            val mode = (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.mode
            git = when (mode) {
                Mode3d.AR,
                Mode3d.FREEZE,
                Mode3d.FREEZE_PRECOMPUTED,
                Mode3d.FREEZE_WHITE_PAGE,
                Mode3d.VIEWER -> TransitionType.ALPHA_IN
                Mode3d.ERASER,
                Mode3d.LINE_EDITOR,
                Mode3d.MASK_EDITOR,
                Mode3d.VERTICALITY,
                Mode3d.WHITEPAGE_CAMERA,
                Mode3d.WHITEPAGE_EDITOR-> TransitionType.ALPHA_OUT
                else -> {throw IllegalStateException("Unknown 3D  mode$mode")}
            }
        } else {
            git = TransitionType.ALPHA_OUT
        }

        val topBarAnimation = ViewAnimations.createAnimation(topBar, git)
        topBarAnimation.setAnimType(animType)
        topBarAnimation.interpolator = DecelerateInterpolator(1.4f)
        topBarAnimation.start()


        // The banner is touched only when hiding, or when showing with detailsVisible set.
        // Example: visible false with detailsVisible true fades it out to GONE, while visible true
        // with detailsVisible false leaves it as is.
        if (!visible || detailsVisible) {
            applyVisibility(
                detailsVisible,
                visible,
                detailsView,
                fadeInTransition,
                fadeOutTransition
            )
        }
    }


    fun showMonthlyPrice(
        catalog: Catalog?,
        decimal: BigDecimal?
    ) {
        // The threshold is inclusive and compared by value, so 1065.00 also qualifies. Example:
        // 2000 times the factor gives 28.18000, which is formatted with the catalog into the
        // per-month string. Null or smaller prices hide the line.
        if (decimal != null && decimal >= MONTHLY_PRICE_THRESHOLD) {
            val pricePerMonth = decimal.multiply(MONTHLY_PRICE_FACTOR)
            val pricePerMonthFormatted = PriceUtils
                .priceAsString(catalog, pricePerMonth)
            monthlyPriceText.setText(
                resources.getString(
                    R.string.price_per_month,
                    pricePerMonthFormatted
                )
            )
            val cguUrl = SupportHelpers.stringFromView(this, R.string.general_conditions_of_service_url)
            monthlyPriceLayout.setOnClickListener { app.support.AppHelpers.openUrlExternally(AppContext.currentActivity(), cguUrl) }
            monthlyPriceLayout.visibility = View.VISIBLE
        } else {
            monthlyPriceLayout.visibility = View.GONE
        }
    }

    fun updatePriceModeLabel() {
        indicativePriceLabel.text = when (priceMode) {
            INDICATIVE_PRICE_SIMPLE -> R.string.indicated_price
            INDICATIVE_PRICE_VARIANTS -> R.string.indicative_price_variants
        }.let { SupportHelpers.labelWithColon(SupportHelpers.stringFromView(this, it)) }

    }

    fun updateTextColors() {
        val baseColorId = if (mode3d === Mode3d.VIEWER) R.color.grey_900 else R.color.grey_0
        // Only price texts turn red in variants mode; labelText always keeps the base color.
        val priceColorId =  if (priceMode === INDICATIVE_PRICE_VARIANTS) R.color.red_400 else baseColorId
        val baseColor: Int = AndroidViewUtils
            .getCompatColor(context, baseColorId)
        val priceTextColor = AndroidViewUtils.getCompatColor(context, priceColorId)
        priceText.setTextColor(priceTextColor)
        monthlyPriceText.setTextColor(priceTextColor)
        indicativePriceLabel.setTextColor(priceTextColor)
        labelText.setTextColor(baseColor)
    }

    override fun onTransitionStart(
        transition: Transition
    ) {
    }

    /**
     * In this class only detailsTransition registers this listener, so colors refresh after the
     * details animation ends.
     */
    override fun onTransitionEnd(transition: Transition) {
        updateTextColors()
    }

    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}

    companion object {

        /**
         * Built from the decimal string rather than the double so it holds exactly 0.01409; scale
         * 5 already fits, so no rounding happens.
         */
        private val MONTHLY_PRICE_FACTOR = BigDecimal(0.01409.toString())
            .setScale(5, RoundingMode.HALF_EVEN)
        private val MONTHLY_PRICE_THRESHOLD = BigDecimal(
            1065.0.toString()
        )

        // Shows or hides target with the matching transition when its visibility changes.
        fun applyVisibility(
            wasVisible: Boolean,
            visible: Boolean,
            target: View,
            transition: Transition,
            fallbackTransition: Transition,
            callback: ((Boolean) -> Unit)? = null
        ): Boolean {
            // Nothing happens when the state is unchanged, except that a repeated show calls
            // callback with false. A real show calls it with true before the transition starts,
            // and hiding never calls it. The return value is always visible.
            if (wasVisible != visible) {
                if (visible && callback != null) {
                    callback(true)
                }
                val chosenTransition = if (visible) transition else fallbackTransition

                val parent = target.getParent()
                // The delayed transition must begin before the visibility change so it captures
                // the old layout and animates to the new one.
                TransitionManager.beginDelayedTransition(parent as ViewGroup, chosenTransition)
                target.visibility = if (visible) View.VISIBLE else View.GONE
            } else if (visible && callback != null) {
                callback(false)
            }

            return visible
        }
    }
}
