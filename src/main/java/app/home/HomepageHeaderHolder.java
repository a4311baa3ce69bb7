package app.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Guideline;

import app.ui3.ConfiguratorMenu;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view holder finding the photo, the shortcut container and the guidelines of the homepage header.
 */
public final class HomepageHeaderHolder extends ConfiguratorMenu {

    /**
     * The photo shown inside this {@code header}. Set by {@link #restoreState(Bundle)}.
     */
    @SuppressWarnings("NotNullFieldNotInitialized")
    @NotNull
    public TalrerelImageView photo;

    /**
     * The view holding the shortcuts shown inside this {@code header}. Set by {@link #restoreState(Bundle)}.
     */
    @SuppressWarnings("NotNullFieldNotInitialized")
    @NotNull
    public LinearLayout shortcutContainer;

    /**
     * The guideline to manage horizontal shortcut constraints. Set by {@link #restoreState(Bundle)}.
     */
    @SuppressWarnings("NotNullFieldNotInitialized")
    @NotNull
    public Guideline horizontalGuideline;

    /**
     * The guideline to manage vertical shortcut constraints. Set by {@link #restoreState(Bundle)}.
     */
    @SuppressWarnings("NotNullFieldNotInitialized")
    @NotNull
    public Guideline verticalGuideline;

    /**
     * Construction only keeps the root; the four view fields stay unset until restoreState runs,
     * so reading them earlier breaks their not-null contract.
     */
    @Contract(pure = true)
    public HomepageHeaderHolder(@NotNull final View root) {
        super(root);
    }

    @Override
    public final void restoreState(@Nullable final Bundle savedInstanceState) {
        // Each lookup returns null if the layout lacks that id, even though the fields are
        // declared not null.
        photo = root.findViewById(R.id.fragment_homepage_photo);
        shortcutContainer = root.findViewById(R.id.fragment_homepage_shortcuts);
        // The guidelines are only found here; this holder never moves them itself.
        horizontalGuideline = root.findViewById(R.id.fragment_homepage_shortcuts_horizontal_guide);
        verticalGuideline = root.findViewById(R.id.fragment_homepage_shortcuts_vertical_guide);
    }

    /**
     * Returns the same reference as the public field, so it is valid only after restoreState.
     */
    @NotNull
    public final TalrerelImageView getPhoto() {
        return photo;
    }

    @NotNull
    public final LinearLayout getShortcutContainer() {
        return shortcutContainer;
    }
}
