/*
 * Base for configurator screens that bind to an activity through the ScreenLifecycle calls and
 * keep a per-screen opening mode and readiness flag. attach must come before isBottomUi and the
 * resource helpers, because they read the activity field; unbind clears readiness and drops the
 * activity. State goes to and from a Bundle under keys prefixed with the screen's CatalogViewMode,
 * so screens with different modes do not overwrite each other's entries.
 * FurnitureDatasheetFragment extends saveState and restoreState and calls these versions first.
 */
package app.ui2;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.configurator.CatalogViewMode;
import app.configurator.ScreenLifecycle;
import app.navigation.drawer.BundleArgs;
import app.screen.DrawerMode;
import kotlin.jvm.internal.Intrinsics;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import app.core.ValueUtils;

import java.io.Serializable;
import java.util.HashMap;

public abstract class ConfigurableFragment implements ScreenLifecycle, app.observers.ViewObserver {
    public BaseActivity activity;
    /**
     * Set at construction and never null; it decides getUseCart and prefixes every bundle key.
     */
    public final CatalogViewMode instanceKey;
    /**
     * restoreState sets it from the saved value and unbind resets it to false; DatasheetCallback
     * shows errors only while it is true.
     */
    public boolean ready;
    /**
     * Starts as NORMAL until setOpeningMode or restoreState replaces it.
     */
    public DrawerMode openingMode = DrawerMode.NORMAL;

    static {
        new ConfigurableFragmentCompanion(null);
    }

    public boolean getReady() {
        return this.ready;
    }

    public final boolean isBottomUi() {
        BaseActivity baseActivity = this.activity;
        Intrinsics.checkNotNull(baseActivity);
        // the resource is read once and cached on the activity
        if (baseActivity.menuBottomUi == null) {
            baseActivity.menuBottomUi = baseActivity.getResources().getBoolean(R.bool.configurator_menu_bottom_ui);
        }
        Boolean menuBottomUi = baseActivity.menuBottomUi;
        Intrinsics.checkNotNull(menuBottomUi);
        return menuBottomUi;
    }

    /** Whether this screen shows the cart (the cart recap) rather than the configurator's project. */
    public boolean getUseCart() {
        return this.instanceKey == CatalogViewMode.RECAP_CART;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void attach(BaseActivity activityManager) {
        Intrinsics.checkNotNullParameter(activityManager, "activity");
        this.activity = activityManager;
    }

    @Override
    public void detach() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void saveState(Bundle bundle) {
        // This writes the opening mode and readiness into the bundle under prefixed keys;
        // restoreState reads the same keys back.
        Intrinsics.checkNotNullParameter(bundle, "outState");
        bundle.putSerializable(prefixedKey("FRAGMENT_OPENING_MODE"), this.openingMode);
        bundle.putBoolean(prefixedKey("FRAGMENT_READYNESS"), getReady());
    }

    @Override
    public void restoreState(Bundle bundle) {
        // A null bundle, as on a first start, leaves the current values untouched.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(prefixedKey("FRAGMENT_OPENING_MODE"))) {
            String prefixedKey = prefixedKey("FRAGMENT_OPENING_MODE");
            Serializable stateArgSerializable;
            // Above API 33 the value is read through BundleArgs; older versions use the untyped
            // getSerializable and a cast.
            if (Build.VERSION.SDK_INT > 33) {
                stateArgSerializable = BundleArgs.readStateArg(bundle, prefixedKey);
            } else {
                stateArgSerializable = (DrawerMode) bundle.getSerializable(prefixedKey);
            }
            // If the key is present but its value cannot be read, the state counts as broken and
            // an exception is thrown instead of keeping NORMAL.
            if (stateArgSerializable == null) {
                throw new IllegalStateException(ValueUtils.concat3("Could not retrieve ", prefixedKey, " serializable value."));
            }
            this.openingMode = (DrawerMode) stateArgSerializable;
        }
        // Readiness is restored only if it was saved; otherwise the current value stays.
        if (bundle.containsKey(prefixedKey("FRAGMENT_READYNESS"))) {
            setReady(bundle.getBoolean(prefixedKey("FRAGMENT_READYNESS")));
        }
    }

    public final void setOpeningMode(DrawerMode drawerMode) {
        Intrinsics.checkNotNullParameter(drawerMode, "<set-?>");
        this.openingMode = drawerMode;
    }

    @Override
    public void unbind() {
        // Readiness is cleared as well, so callbacks that check it stop acting on this screen once
        // it is unbound.
        setReady(false);
        this.activity = null;
    }

    public ConfigurableFragment(CatalogViewMode instanceKey) {
        Intrinsics.checkNotNullParameter(instanceKey, "instanceKey");
        this.instanceKey = instanceKey;
    }

    public final String prefixedKey(String str) {
        Intrinsics.checkNotNullParameter(str, "tag");
        // Joins the instance key's string form with the tag, so the same tag yields a different
        // bundle key for each mode.
        return this.instanceKey + str;
    }

    public final boolean readBoolResource(int resId) {
        AppCompatActivity appCompatActivity = this.activity;
        Intrinsics.checkNotNull(appCompatActivity);
        return appCompatActivity.getResources().getBoolean(resId);
    }

    public final String string(int resId) {
        // This helper has no null check, so calling it before attach or after unbind throws
        // NullPointerException.
        return this.activity.getString(resId);
    }

    public final String[] readStringArray(int resId) {
        AppCompatActivity appCompatActivity = this.activity;
        Intrinsics.checkNotNull(appCompatActivity);
        String[] stringArray = appCompatActivity.getResources().getStringArray(resId);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        return stringArray;
    }
}
