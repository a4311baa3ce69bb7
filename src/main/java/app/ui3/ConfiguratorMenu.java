/*
 * Base class for configurator menus built around one root view. The constructor reads the context,
 * the resources and three layout flags once. Subclasses reach strings and child views through it,
 * and can override the restore and dispose hooks.
 */
package app.ui3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.talrerel.osmose.android.monsieurmeuble.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConfiguratorMenu {

    public final View root;

    public final Context context;

    public final Resources resources;

    public final boolean bottomUi;

    public final boolean isTablet;

    public final boolean isLandscape;

    /**
     * Throws on a null view or a view without context or resources, so every field is non-null
     * after construction. The flags are read once here and do not follow later configuration
     * changes.
     */
    public ConfiguratorMenu(View view) {
        Intrinsics.checkNotNullParameter(view, "root");
        this.root = view;
        Context context = view.getContext();
        Intrinsics.checkNotNull(context);
        this.context = context;
        Resources resources = this.context.getResources();
        Intrinsics.checkNotNull(resources);
        this.resources = resources;
        this.bottomUi = this.resources.getBoolean(R.bool.configurator_menu_bottom_ui);
        this.isTablet = this.resources.getBoolean(R.bool.is_tablet);
        this.isLandscape = this.resources.getBoolean(R.bool.is_landscape);
    }

    /** The menu's root view. */
    public final View getContainerView() {
        return root;
    }

    /**
     * Unlike getContainerView, this can be overridden to report a different view.
     */
    public View getRootView() {
        return root;
    }

    public final boolean getLandscape() {
        return isLandscape;
    }

    public final String getString(int resId) {
        return context.getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    /**
     * T is chosen by the caller, so a wrong type surfaces as a ClassCastException where the result
     * is assigned.
     */
    public final <T extends View> T findViewById(int id) {
        return root.findViewById(id);
    }

    /**
     * Empty hooks for subclasses; the base class holds nothing to release or restore.
     */
    public void dispose() {
    }

    public void restoreState(Bundle bundle) {
    }
}
