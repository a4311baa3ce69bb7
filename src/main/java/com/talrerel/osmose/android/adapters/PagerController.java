/*
 * Ties a ViewPager2 to a pair of previous/next arrows. The constructor finds the pager and
 * registers a page-change callback and a laid-out listener, both of which hold this controller.
 * bindIndicators wires the arrow clicks and shows the stored arrow state at once.
 * updateNavigationIcons fades arrows in or out depending on which directions the pager can still
 * scroll, and scrollToNext advances one page. The arrows' iconVisibility is the shared state that
 * decides which fades run.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.image.ArrowClickListener;
import app.image.IconVisibility;
import app.image.PopupArrows;
import app.ui5.ScrollMode;
import app.ui5.ViewUtils;

public final class PagerController {
    /**
     * While false, updateNavigationIcons does nothing; the constructor starts it at true.
     */
    public boolean autoScrollEnabled;
    public final ViewPager2 pager;
    public PopupArrows indicators;

    public final void bindIndicators(PopupArrows indicators) {
        this.indicators = indicators;
        if (indicators != null) {
            // Each icon is optional, so a missing icon view simply gets no click listener.
            View nextIcon = (ImageView) indicators.nextIcon.getValue();
            if (nextIcon != null) {
                nextIcon.setOnClickListener(new ArrowClickListener(this, 0));
            }

            View previousIcon = (ImageView) indicators.previousIcon.getValue();
            if (previousIcon != null) {
                previousIcon.setOnClickListener(new ArrowClickListener(this, 1));
            }

            // Put the arrows in their current state without animation
            switch (indicators.iconVisibility) {
                // The stored iconVisibility is only read here, never changed, and any other value
                // leaves the arrows as they are.
                case NO_ICONS: {
                    ScrollMode mode = ScrollMode.INSTANT;
                    indicators.fadeOutPrevious(mode);
                    indicators.fadeOutNext(mode);
                    break;
                }
                case PREVIOUS_ICON: {
                    ScrollMode mode = ScrollMode.INSTANT;
                    indicators.fadeInPrevious(mode);
                    indicators.fadeOutNext(mode);
                    break;
                }
                case NEXT_ICON: {
                    ScrollMode mode = ScrollMode.INSTANT;
                    indicators.fadeOutPrevious(mode);
                    indicators.fadeInNext(mode);
                    break;
                }
                case ALL_ICONS: {
                    ScrollMode mode = ScrollMode.INSTANT;
                    indicators.fadeInPrevious(mode);
                    indicators.fadeInNext(mode);
                    break;
                }
                default:
                    break;
            }
        }

    }

    // Shows or hides the arrows depending on the directions the pager can still scroll to
    public final void updateNavigationIcons(ScrollMode animType) {
        ViewPager2 pager = this.pager;
        RecyclerView.Adapter adapter = pager.getAdapter();
        // Nothing happens until arrows are bound and the pager has an adapter.
        if (this.autoScrollEnabled && this.indicators != null && adapter != null) {
            boolean canScrollNext;
            boolean canScrollPrevious;
            // 1 is ViewPager2's vertical orientation. A direction of 1 means toward later pages
            // and -1 toward earlier ones.
            if (pager.getOrientation() == 1) {
                canScrollNext = pager.canScrollVertically(1);
                canScrollPrevious = pager.canScrollVertically(-1);
            } else {
                canScrollNext = pager.canScrollHorizontally(1);
                canScrollPrevious = pager.canScrollHorizontally(-1);
            }

            PopupArrows arrows = this.indicators;
            if (arrows != null) {
                // Only changes are animated: each switch fades in the arrows missing from the
                // recorded state and fades out those no longer needed, then records the new state.
                // For example, if the state is PREVIOUS_ICON and both directions are open, only
                // fadeInNext runs and the state becomes ALL_ICONS. If the state is already
                // ALL_ICONS, the default case does nothing.
                if (canScrollNext && canScrollPrevious) {
                    switch (arrows.iconVisibility) {
                        case NO_ICONS:
                            arrows.fadeInPrevious(animType);
                            arrows.fadeInNext(animType);
                            break;
                        case PREVIOUS_ICON:
                            arrows.fadeInNext(animType);
                            break;
                        case NEXT_ICON:
                            arrows.fadeInPrevious(animType);
                            break;
                        default:
                            break;
                    }
                    arrows.iconVisibility = IconVisibility.ALL_ICONS;
                } else if (canScrollNext) {
                    switch (arrows.iconVisibility) {
                        case NO_ICONS:
                            arrows.fadeInNext(animType);
                            break;
                        case PREVIOUS_ICON:
                            arrows.fadeOutPrevious(animType);
                            arrows.fadeInNext(animType);
                            break;
                        case ALL_ICONS:
                            arrows.fadeOutPrevious(animType);
                            break;
                        default:
                            break;
                    }
                    arrows.iconVisibility = IconVisibility.NEXT_ICON;
                } else if (canScrollPrevious) {
                    switch (arrows.iconVisibility) {
                        case NO_ICONS:
                            arrows.fadeInPrevious(animType);
                            break;
                        case NEXT_ICON:
                            arrows.fadeInPrevious(animType);
                            arrows.fadeOutNext(animType);
                            break;
                        case ALL_ICONS:
                            arrows.fadeOutNext(animType);
                            break;
                        default:
                            break;
                    }
                    arrows.iconVisibility = IconVisibility.PREVIOUS_ICON;
                } else {
                    arrows.animateOut(animType);
                }
            }
        }

    }

    public final void scrollToNext() {
        ViewPager2 pager = this.pager;
        RecyclerView.Adapter adapter = pager.getAdapter();
        int itemCount;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        } else {
            itemCount = 0;
        }

        // With no adapter or no items, the method does nothing. Otherwise the target is clamped to
        // the last page: with 5 items and current page 4, min(4, 5) keeps the pager on page 4.
        if (itemCount > 0) {
            int nextIndex = pager.getCurrentItem() + 1;
            int maxIndex = itemCount - 1;
            pager.setCurrentItem(Math.min(maxIndex, nextIndex));
        }

    }

    /**
     * Static entry point used by PagerScrollCallback to trigger the arrow update.
     */
    public static final void animateScroll(PagerController controller, ScrollMode mode) {
        controller.updateNavigationIcons(mode);
    }

    public PagerController(View parent, int id) {
        this.autoScrollEnabled = true;
        View view = parent.findViewById(id);
        ViewPager2 viewPager = (ViewPager2) view;
        // Both listeners hold this controller, so pager scrolls and the first layout both reach
        // it.
        viewPager.registerOnPageChangeCallback(new PagerScrollCallback(this));
        ViewUtils.runWhenLaidOut(viewPager, new PagerLayoutListener(this));
        this.pager = (ViewPager2) view;
    }

}
