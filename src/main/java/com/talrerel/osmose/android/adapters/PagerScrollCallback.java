/*
 * Forwards every scroll progress event from the pager to its controller as an animated arrow
 * update, so the arrows track the pager while it moves, whatever the position or offset.
 */
package com.talrerel.osmose.android.adapters;

import androidx.viewpager2.widget.ViewPager2;

import app.ui5.ScrollMode;

public final class PagerScrollCallback extends ViewPager2.OnPageChangeCallback {
    public final PagerController controller;

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        PagerController.animateScroll(this.controller, ScrollMode.ANIMATE);
    }

    public PagerScrollCallback(PagerController controller) {
        this.controller = controller;
    }
}
