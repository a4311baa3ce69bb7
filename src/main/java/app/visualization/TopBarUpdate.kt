/*
 * Refreshes a VisualizationView's top bar from the configurator's current selection plus the
 * banner state, updateItems flag and recap given at construction. It derives the title, price and
 * detail flags, then updates price mode, banner items, collapsed state, monthly price, price and
 * title layouts, and the warning button, in that order. The bar's priceMode and isReady fields
 * hold the previous result and their updates run only on change; isLoaded and isEnabled are passed
 * to applyVisibility as the old state and overwritten afterwards.
 */
package app.visualization

import android.view.animation.BaseInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.loading.ButtonState
import navigation.CartEntry
import app.fragment.BannerState
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.adapters.RecapCartItem
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.objects.runtime.views.TopBannerRecap
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView

/**
 * Update the top bar state, visibility and transitions.
 */
internal class TopBarUpdate(
  private val fragment: VisualizationMainFragment,
  private val bannerState: BannerState,
  private val updateItems: Boolean,
  private val recap: TopBannerRecap?,
) : Function1<VisualizationView, Unit> {
  override fun invoke(view: VisualizationView) {
    val topBar = view.topBar
    // The fragment's recap banner adapter must already exist; a null one throws here before
    // anything is changed.
    val recapBannerAdapter = fragment.recapBannerAdapter!!
    val getConfigurator = AppContext.presenter<ConfiguratorPresenter>()
    val projectSelectionState = getConfigurator.projectStateStore.configurationSelection
    val selectedIds = projectSelectionState.selectedIds
    // An empty selection is handed to the price calls as null instead of an empty collection.
    val selectedIds2 = if (selectedIds.isEmpty()) null else selectedIds
    val project = projectSelectionState.project
    val hasPrice = project.displayPrice(selectedIds2)
    val showDetails = bannerState != BannerState.DISABLED && recap != null && recap.items.isNotEmpty()
    val projectSaved = project.isSavedForUser
    val hasName = projectSaved && project.name().isNotEmpty()
    val hasMultiSelection = !selectedIds.toList().isEmpty()
    // A saved project's non-empty name is used unless ids are selected. Otherwise the single
    // configuration's furniture name wins (blank becomes empty), then for a selection such as 3
    // ids the text "3 " plus the multiple-selection string, else the N-products format filled with
    // the basic configuration count.
    val title =
      if (!hasName || hasMultiSelection) {
        val uniqueSelection = projectSelectionState.singleConfiguration
        if (uniqueSelection != null) {
          val furnitureName = uniqueSelection.furniture().name()
          if (furnitureName == null || furnitureName.isBlank()) "" else furnitureName
        } else if (hasMultiSelection) {
          StringBuilder(50)
            .append(selectedIds.toList().size)
            .append(" ")
            .append(Model.instance().text(Strings.CONFIGURATOR_SELECTION_MULTIPLE))
            .toString()
        } else {
          String.format(
            Model.instance().text(Strings.CONFIGURATOR_N_PRODUCTS),
            project.basicConfigurations().size
          )
        }
      } else {
        project.name()
      }
    val isToggleVisible =
      topBar.doDisplayBannerToggle && projectSelectionState.multiSelectionButtonState() != ButtonState.HIDDEN
    // Details show if any source has something; for example a blank title and no price still show
    // them when the banner toggle is visible.
    val displayDetails = showDetails || hasPrice || !title.isBlank() || isToggleVisible
    topBar.setDetailsVisible(ScrollMode.ANIMATE, displayDetails)
    val priceMode =
      if (project.hasConfigurationWithVariants()) IndicativePriceMode.INDICATIVE_PRICE_VARIANTS else IndicativePriceMode.INDICATIVE_PRICE_SIMPLE
    if (priceMode != topBar.priceMode) {
      topBar.priceMode = priceMode
      topBar.updatePriceModeLabel()
      topBar.updateTextColors()
    }
    // The result replaces detailsVisible, which the collapse block below reads to choose animated
    // or instant mode.
    topBar.detailsVisible =
      VisualizationTopBar.applyVisibility(
        topBar.detailsVisible,
        showDetails,
        topBar.detailsView,
        topBar.fadeInTransition,
        topBar.fadeOutTransition
      )
    // A null recap clears the banner list; otherwise each cart entry built from recap.items is
    // wrapped in a RecapCartItem, and a null entry throws.
    if (updateItems) {
      if (recap == null) {
        recapBannerAdapter.postItems(emptyList<RecapCartItem>())
      } else {
        val entries = CartEntry.buildCartEntries(
          recap.items,
          false
        )
        val recapItems: MutableList<Any> = arrayListOf<Any>()
        for (entry in entries) {
          recapItems.add(RecapCartItem(recapBannerAdapter, entry!!))
        }
        recapBannerAdapter.postItems(recapItems)
      }
    }
    // Collapsing uses a decelerating height collapse on the close button and expanding an
    // overshooting expand, 300 ms each; the info button fades out and ToggleArrowAnimation runs at
    // its end with the new state.
    val nextReady = bannerState.isCollapsed
    if (nextReady != topBar.isReady) {
      topBar.isReady = nextReady
      val transType =
        if (nextReady) TransitionType.COLLAPSE_HEIGHT else TransitionType.EXPAND_HEIGHT
      val animateType = if (topBar.detailsVisible) ScrollMode.ANIMATE else ScrollMode.INSTANT
      val interpolator: BaseInterpolator =
        if (nextReady) DecelerateInterpolator() else OvershootInterpolator()
      val closeAnimator: ViewAnimator =
        ViewAnimator.createAnimation(topBar.closeButton, transType)
      closeAnimator.interpolator = interpolator
      closeAnimator.setAnimType(animateType)
      closeAnimator.duration = 300L

      closeAnimator.start()
      val infoAnimator =
        ViewAnimator.createAnimation(
          topBar.infoButton,
          TransitionType.ALPHA_OUT
        )
      infoAnimator.onEnd =
        ToggleArrowAnimation(topBar, nextReady)
      infoAnimator.start()
    }
    // When monthly prices are not allowed or there is no price, showMonthlyPrice gets null instead
    // of a price.
    if (topBar.displayMonthlyPrices && hasPrice) {
      val catalog = projectSelectionState.catalog
      val price = project.price(if (selectedIds.isEmpty()) null else selectedIds)
      topBar.showMonthlyPrice(catalog, price)
    } else {
      topBar.showMonthlyPrice(
        projectSelectionState.catalog,
        null
      )
    }
    val priceText =
      if (!hasPrice) "" else project.priceAsString(if (selectedIds.isEmpty()) null else selectedIds)
    val isLoaded = topBar.isLoaded
    VisualizationTopBar.applyVisibility(
      isLoaded,
      hasPrice,
      topBar.secondPriceLayout,
      topBar.transitionSet,
      topBar.transitionSet,
      UpdateTopTitleAction(topBar, priceText)
    )
    topBar.isLoaded = hasPrice
    val hasTitle = !title.isBlank()
    val mayAnimateTitle = topBar.isEnabled
    VisualizationTopBar.applyVisibility(
      mayAnimateTitle,
      hasTitle,
      topBar.firstPriceLayout,
      topBar.transitionSet,
      topBar.transitionSet,
      AnimatedTextUpdate(topBar, title)
    )
    topBar.isEnabled = hasTitle
    val currentState =
      (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.configurationSelection
    // The selection is read again from the presenter; the warning fades in when the setting is on
    // and the availability check returns false for the project's basic configurations, and
    // otherwise fades out.
    if (ModelConfiguration.isNoPriceWarningEnabled &&
      !ProjectRecapView.checkConfigurationsPriceAvailability(currentState.project.basicConfigurations())
    ) {
      ViewAnimator.applyToView(view.warningButton, TransitionType.ALPHA_IN)
    } else {
      // Faded out, it is gone, so it takes no finger.
      ViewAnimator(view.warningButton, TransitionType.ALPHA_OUT).apply { hideOnEnd = true }.start()
    }
  }
}
