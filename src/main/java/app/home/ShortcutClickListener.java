package app.home;

import android.view.View;

import com.talrerel.osmose.android.activities.fragments.home.SlideHomepageFragment;
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut;

import app.ui2.HomePresenter;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * An event listener to manage a click event associated to a {@link HomePageShortcut} and a
 * {@link SlideHomepageFragment}.
 */
public final class ShortcutClickListener implements View.OnClickListener {

    /**
     * The listener variant; every variant selects the shortcut the same way.
     */
    public final int action;

    /**
     * The fragment which this {@link ShortcutClickListener} is attached to.
     */
    @NotNull
    public final SlideHomepageFragment fragment;

    /**
     * The shortcut selected on click.
     */
    @NotNull
    public final HomePageShortcut shortcut;

    /**
     * Action is stored but onClick never reads it.
     */
    @Contract(pure = true)
    public ShortcutClickListener(
        @NotNull final SlideHomepageFragment fragment,
        @NotNull final HomePageShortcut shortcut,
        final int action) {
        this.action = action;
        this.fragment = fragment;
        this.shortcut = shortcut;
    }

    @Override
    public final void onClick(final View view) {
        HomePresenter controller;
        // A fragment without a controller ignores the click.
        if ((controller = SlideHomepageFragment.getController(fragment)) != null) {
            ((HomePresenter) controller).onShortcutSelected(shortcut);
        }
    }
}
