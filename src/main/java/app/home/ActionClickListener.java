/*
 * Turns a click into a change of the holder's navigationState, driving the holder's animated show,
 * hide and fade methods. Each branch reads the current state from the HomeNavigationHolder, starts
 * the matching animations, then writes the new state back into the same public field. Menus and
 * state stay in step only while every change goes through these branches or collapse. Switching
 * directly between the two menus hides one and shows the other without touching the background,
 * which is already faded in.
 */
package app.home;

import android.view.View;

import app.ui5.ScrollMode;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Handles the clicks of the home navigation: action {@code 0} collapses the open menu,
 * action {@code 1} toggles the primary menu and any other action toggles the secondary menu.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0 and 1, for example 2 or -1, takes the
     * secondary-menu branch.
     */
    public final int action;

    @NotNull
    public final HomeViewHolder owner;

    @Contract(pure = true)
    public ActionClickListener(@NotNull final HomeViewHolder owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        final int intValue = action;
        @NotNull final HomeViewHolder holder = owner;
        switch (intValue) {
            case 0:
            // The boolean from collapse is ignored, so a click while in DEFAULT_STATE changes
            // nothing.
            holder.getContainerHolder().collapse(ScrollMode.ANIMATE);
            return;
            case 1:
            @NotNull final HomeNavigationHolder containerHolder = holder.getContainerHolder();
            final NavigationState navigationState = containerHolder.navigationState;
            switch (navigationState) {
                case DEFAULT_STATE:
                final ScrollMode animate = ScrollMode.ANIMATE;
                containerHolder.showPrimary(animate);
                // The background fades in only when leaving DEFAULT_STATE, mirroring the fade-out
                // when a menu is closed back to it.
                containerHolder.fadeBackground(animate, true);
                containerHolder.navigationState = NavigationState.DISPLAY_PRIMARY;
                return;
                case DISPLAY_PRIMARY:
                final ScrollMode animate2 = ScrollMode.ANIMATE;
                containerHolder.hidePrimary(animate2);
                containerHolder.fadeBackground(animate2, false);
                containerHolder.navigationState = NavigationState.DEFAULT_STATE;
                return;
                // Going from the secondary to the primary menu keeps the background shown, so
                // fadeBackground is not called.
                case DISPLAY_SECONDARY:
                final ScrollMode animate3 = ScrollMode.ANIMATE;
                containerHolder.hideSecondary(animate3);
                containerHolder.showPrimary(animate3);
                containerHolder.navigationState = NavigationState.DISPLAY_PRIMARY;
                return;
            }
            return;
            default:
            @NotNull final HomeNavigationHolder navigationHolder = holder.getContainerHolder();
            final NavigationState state = navigationHolder.navigationState;
            switch (state) {
                case DEFAULT_STATE:
                final ScrollMode animate4 = ScrollMode.ANIMATE;
                navigationHolder.showSecondary(animate4);
                navigationHolder.fadeBackground(animate4, true);
                navigationHolder.navigationState = NavigationState.DISPLAY_SECONDARY;
                return;
                case DISPLAY_PRIMARY:
                final ScrollMode animate5 = ScrollMode.ANIMATE;
                navigationHolder.hidePrimary(animate5);
                navigationHolder.showSecondary(animate5);
                navigationHolder.navigationState = NavigationState.DISPLAY_SECONDARY;
                return;
                // A second click on the secondary button closes that menu, fades the background
                // out and returns to DEFAULT_STATE.
                case DISPLAY_SECONDARY:
                final ScrollMode animate6 = ScrollMode.ANIMATE;
                navigationHolder.hideSecondary(animate6);
                navigationHolder.fadeBackground(animate6, false);
                navigationHolder.navigationState = NavigationState.DEFAULT_STATE;
                return;
            }
            return;
        }
    }
}
