/*
 * Opens or closes a chooser navigation's search panel. It opens only when animate is set and the
 * controller is in search mode: the saved isSearchOpen flag is raised, search-count observation
 * starts, and the container slides in from the side. Every other case closes the panel: the
 * keyboard is hidden, the flag is cleared with a refresh, and the container moves to the bottom,
 * with no animation when instant is set.
 */
package app.ui.chooser

import app.ui2.ChooserController
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.ui5.ViewUtils
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base

class SearchPanelToggle(
        private val navigation: ChooserNavigation_Base,
        private val animate: Boolean,
        private val instant: Boolean
    ): Function1<SearchPartViewHolder, Unit> {
        override fun invoke(p1: SearchPartViewHolder) {
            if (animate && navigation.controllerState.savedState.isInSearchMode) {
                (navigation.controller12 as ChooserController?)?.let {
                    // Checking the saved flag first keeps a repeated open from calling
                    // observeSearchCount and refresh again.
                    if (!it.chooserData.savedState.isSearchOpen) {
                        it.chooserData.savedState.isSearchOpen = true
                        it.observeSearchCount()
                        it.refresh()
                    }
                }

                p1.animateNavigation(ScrollMode.ANIMATE, false)
                ViewAnimations.createAnimation(p1.searchContainer, TransitionType.FROM_SIDE_VERTICAL).start()
            } else {
                // A close that is in search mode but not instant forces a data reload before the
                // panel hides.
                if (navigation.controllerState.savedState.isInSearchMode && !instant) {
                    (navigation.controller12 as ChooserController).let {
                        it.needsRefresh = true
                        it.refreshData()
                    }
                }

                ViewUtils.hideKeyboard(navigation.requireActivity().currentFocus)
                (navigation.controller12 as ChooserController?)?.let {
                    if (it.chooserData.savedState.isSearchOpen) {
                        it.chooserData.savedState.isSearchOpen = false
                        it.refresh()
                    }
                }

                p1.animateNavigation(ScrollMode.ANIMATE, true)
                val animator = ViewAnimations.createAnimation(p1.searchContainer, TransitionType.TO_THE_BOTTOM)
                if (instant) {
                    animator.setAnimType(ScrollMode.INSTANT)
                }

                animator.start()
            }
        }
    }
