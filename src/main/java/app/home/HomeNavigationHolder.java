package app.home;

import kotlin.LazyKt;

import kotlin.Lazy;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.MainThread;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelButton;

import app.ui3.ConfiguratorMenu;
import app.ui5.ScrollMode;
import app.ui5.TransitionType;
import app.ui5.ViewAnimations;
import app.ui5.ViewAnimator;

import java.io.Serializable;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view holder of the home navigation panel: a primary menu, a secondary menu, their buttons
 * and a background view faded in while a menu is shown.
 * <p>
 * It also offers convenience methods to manipulate these elements.
 */
public final class HomeNavigationHolder extends ConfiguratorMenu {

    /**
     * The view faded in while a menu is shown. Lazily retrieved.
     */
    @NotNull
    public final Lazy<View> fadeView = LazyKt.lazy(new DimViewGetter(this));

    /**
     * Another view of this panel. Lazily retrieved.
     */
    @NotNull
    public final Lazy<View> backgroundView = LazyKt.lazy(new SearchParentGetter(this));

    /**
     * The view used to show the primary menu of this layout. Lazily retrieved.
     */
    @NotNull
    public final Lazy<View> primaryView = LazyKt.lazy(new PrimaryContainerFinder(this));

    /**
     * The button of the primary menu, whose icon follows the menu's state. Lazily retrieved.
     */
    @NotNull
    private final Lazy<TalrerelButton> primaryButton = LazyKt.lazy(new PrimaryButtonGetter(this));

    /**
     * The view used to show the secondary menu of this layout. Lazily retrieved.
     */
    @NotNull
    public final Lazy<View> secondaryView = LazyKt.lazy(new SecondaryContainerFinder(this));

    /**
     * The button of the secondary menu, whose icon follows the menu's state. Lazily retrieved.
     */
    @NotNull
    private final Lazy<TalrerelButton> secondaryButton = LazyKt.lazy(new SecondaryButtonFinder(this));

    /**
     * The current {@link NavigationState} of this panel.
     */
    @NotNull
    public NavigationState navigationState = NavigationState.DEFAULT_STATE;

    /**
     * Basic constructor.
     *
     * @param root the {@link View} of this navigation panel.
     */
    @Contract(pure = true)
    @MainThread
    public HomeNavigationHolder(@NotNull final View root) {
        // The lazy views are not looked up here; each is found on first use.
        super(root);
    }

    @Override
    public final void restoreState(@Nullable final Bundle source) {
        // A null bundle means a fresh start in DEFAULT_STATE.
        @NotNull final NavigationState state;
        if (source != null) {
            final Serializable serializable;
            // The typed getSerializable is used from API 34 on
            if (Build.VERSION.SDK_INT > 33) {
                // The typed overload exists only from API 33, so the version check is slightly
                // stricter than needed.
                serializable = source.getSerializable("HOME_FRAGMENT_NAVIGATION_STATE_TAG", NavigationState.class);
            } else {
                serializable = (NavigationState) source.getSerializable("HOME_FRAGMENT_NAVIGATION_STATE_TAG");
            }
            // A bundle without the saved state is treated as an error instead of falling back to
            // the default.
            if (serializable == null) {
                throw new IllegalStateException(
                    "Could not retrieve HOME_FRAGMENT_NAVIGATION_STATE_TAG serializable value.");
            }
            state = (NavigationState) serializable;
        } else {
            state = NavigationState.DEFAULT_STATE;
        }
        navigationState = state;
    }

    /**
     * Convenience method to retrieve the button of the primary menu.
     *
     * @return the {@code TalrerelButton} of the primary menu.
     */
    @MainThread
    @NotNull
    public final TalrerelButton getPrimaryButton() {
        // The first call resolves the button; later calls return that same view.
        return primaryButton.getValue();
    }

    /**
     * Convenience method to retrieve the button of the secondary menu.
     *
     * @return the {@link TalrerelButton} of the secondary menu.
     */
    @MainThread
    @NotNull
    public final TalrerelButton getSecondaryButton() {
        return secondaryButton.getValue();
    }

    /**
     * Collapse the navigation menu, hiding visible menu. This method does nothing if there are no
     * visible menu.
     * <p>
     * Tell the caller if the last action changed the current {@link NavigationState}.
     *
     * @param animType the mode of animation used to <em>collapse</em> the view.
     * @return {@code true} if the menu was collapsed, {@code false} if nothing was done.
     */
    public final boolean collapse(@NotNull final ScrollMode animType) {
        // Only a visible menu is hidden; in DEFAULT_STATE nothing moves and false is returned.
        final boolean r;
        switch (navigationState) {
            case DISPLAY_PRIMARY:
            hidePrimary(animType);
            // The background always fades out animated, whatever mode the menu itself used.
            fadeBackground(ScrollMode.ANIMATE, false);
            navigationState = NavigationState.DEFAULT_STATE;
            r = true;
            break;
            case DISPLAY_SECONDARY:
            hideSecondary(animType);
            fadeBackground(ScrollMode.ANIMATE, false);
            navigationState = NavigationState.DEFAULT_STATE;
            r = true;
            break;
            case DEFAULT_STATE:
            default:
            r = false;
        }
        return r;
    }

    /**
     * Hide the main navigation view.
     */
    @MainThread
    public final void hidePrimary(@NotNull final ScrollMode animType) {
        ViewAnimator animation = ViewAnimations.createAnimation((View) primaryView.getValue(), TransitionType.TO_THE_BOTTOM);
        animation.setAnimType(animType);
        animation.start();
        // The primary icon sits in the third position while the secondary uses the first.
        getPrimaryButton().setIcon(0, 0, R.drawable.ic_action_arrow_top);
    }

    /**
     * Hide the secondary navigation view.
     */
    @MainThread
    public final void hideSecondary(@NotNull final ScrollMode animType) {
        ViewAnimator animation = ViewAnimations.createAnimation((View) secondaryView.getValue(), TransitionType.TO_THE_BOTTOM);
        animation.setAnimType(animType);
        animation.start();
        // Hiding points the arrow up, so the button shows it will open the menu.
        getSecondaryButton().setIcon(R.drawable.ic_action_arrow_top, 0, 0);
    }

    /**
     * Make the background view in/visible.
     *
     * @param animType the mode of animation used to <em>fade</em> the view.
     * @param visible  {@code true} to make the background visible, {@code false} otherwise.
     */
    @MainThread
    public final void fadeBackground(@NotNull final ScrollMode animType, final boolean visible) {
        // The same view is faded in or out; only the transition type differs.
        if (visible) {
            ViewAnimator animation = ViewAnimations.createAnimation((View) fadeView.getValue(), TransitionType.ALPHA_IN);
        animation.setAnimType(animType);
        animation.start();
        } else {
            ViewAnimator animation = ViewAnimations.createAnimation((View) fadeView.getValue(), TransitionType.ALPHA_OUT);
            // Faded out, the background is hidden, so it no longer takes the touches meant for the page under it.
            animation.hideOnEnd = true;
        animation.setAnimType(animType);
        animation.start();
        }
    }

    /**
     * Show the main navigation view.
     */
    @MainThread
    public final void showPrimary(@NotNull final ScrollMode animType) {
        ViewAnimator animation = ViewAnimations.createAnimation((View) primaryView.getValue(), TransitionType.FROM_SIDE_VERTICAL);
        animation.setAnimType(animType);
        animation.start();
        // Shown state turns the arrow down, the reverse of hidePrimary.
        getPrimaryButton().setIcon(0, 0, R.drawable.ic_action_arrow_bottom);
    }

    /**
     * Show the secondary navigation view.
     */
    @MainThread
    public final void showSecondary(@NotNull final ScrollMode animType) {
        ViewAnimator animation = ViewAnimations.createAnimation((View) secondaryView.getValue(), TransitionType.FROM_SIDE_VERTICAL);
        animation.setAnimType(animType);
        animation.start();
        // Must stay paired with hideSecondary, which puts the up arrow in the same position.
        getSecondaryButton().setIcon(R.drawable.ic_action_arrow_bottom, 0, 0);
    }
}
