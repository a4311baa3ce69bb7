/*
 * View holder for the search part of a chooser screen, built on ConfiguratorMenu's root view.
 * restoreState looks up the search container, its recycler, the apply and reset buttons, and the
 * navigation container, then gives the navigation container the chooser's container id.
 * animateNavigation fades that container in or out. It must run after restoreState has bound the
 * container, or it throws UninitializedPropertyAccessException.
 */
package app.ui.chooser;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui5.ScrollMode;
import app.ui5.TransitionType;
import app.ui5.ViewAnimations;
import app.ui5.ViewAnimator;

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base;
import com.talrerel.osmose.android.monsieurmeuble.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui3.ConfiguratorMenu;

public final class SearchPartViewHolder extends ConfiguratorMenu {
    public final ChooserNavigation_Base chooser;
    /**
     * These views are bound by restoreState and stay null until it runs.
     */
    public TextView applyButton;
    public View navigationContainer;
    public RecyclerView searchRecycler;
    public View resetButton;
    public View searchContainer;

    /**
     * Only the root view is null-checked. The chooser is stored as given and used later for its
     * container id.
     */
    public SearchPartViewHolder(ChooserNavigation_Base chooserNavigation_Base, View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "root");
        this.chooser = chooserNavigation_Base;
    }

    @Override // app.ui3.ConfiguratorMenu
    public final void restoreState(Bundle bundle) {
        View view = this.root;
        View searchView = view.findViewById(R.id.fragment_part_chooser_search);
        // Each lookup is null-checked, so a layout missing one of these ids throws
        // NullPointerException here.
        Intrinsics.checkNotNullParameter(searchView, "<set-?>");
        this.searchContainer = searchView;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fragment_part_chooser_search_recycler);
        Intrinsics.checkNotNullParameter(recyclerView, "<set-?>");
        this.searchRecycler = recyclerView;
        TextView textView = (TextView) view.findViewById(R.id.fragment_part_chooser_search_apply);
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.applyButton = textView;
        View resetView = view.findViewById(R.id.fragment_part_chooser_search_reset);
        Intrinsics.checkNotNullParameter(resetView, "<set-?>");
        this.resetButton = resetView;
        // This lookup has no null check. A missing view instead ends in
        // UninitializedPropertyAccessException just below.
        this.navigationContainer = view.findViewById(R.id.fragment_part_chooser_navigation_container);
        View container = this.navigationContainer;
        if (container != null) {
            // Replaces the layout's id with the chooser's container id, so later lookups by the
            // old id no longer find this view.
            container.setId(this.chooser.getContainerId());
            return;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navigationContainer");
            throw null;
        }
    }

    /**
     * When z is true the container fades in with ALPHA_IN, and when false it fades out with
     * ALPHA_OUT. scrollMode is set as the animation type before the animation starts.
     */
    public final void animateNavigation(ScrollMode scrollMode, boolean z) {
        Intrinsics.checkNotNullParameter(scrollMode, "animationType");
        ViewAnimations viewAnimations = ViewAnimator.companion;
        View view = this.navigationContainer;
        if (view != null) {
            TransitionType transitionType = z ? TransitionType.ALPHA_IN : TransitionType.ALPHA_OUT;
            viewAnimations.getClass();
            ViewAnimator simpleAnimation = ViewAnimations.createAnimation(view, transitionType);
            simpleAnimation.setAnimType(scrollMode);
            simpleAnimation.start();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navigationContainer");
        throw null;
    }
}
