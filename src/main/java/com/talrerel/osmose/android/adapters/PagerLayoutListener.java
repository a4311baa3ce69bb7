package com.talrerel.osmose.android.adapters;

import app.ui5.ScrollMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Puts the pager arrows in their first state once the pager has been laid out.
 */
public final class PagerLayoutListener implements Function0<Unit> {
    public final PagerController controller;

    public PagerLayoutListener(PagerController controller) {
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        // No animation: the arrows simply appear in the state the first layout allows.
        controller.updateNavigationIcons(ScrollMode.INSTANT);
        return Unit.INSTANCE;
    }
}
