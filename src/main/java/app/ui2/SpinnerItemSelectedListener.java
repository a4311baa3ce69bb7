/*
 * Spinner selection listener whose behavior is fixed by the kind passed in, with the one stored
 * object reused per kind. Kind 0 parses the selected item's text as an integer, saves it as the
 * filter order preference, and refreshes private mode on the settings controller. Kinds 1 and 2
 * apply the selected position to the activity as a dimension mode or an overlay mode. Any other
 * kind saves the position under the preference key given as the stored string. Clearing the
 * selection does nothing beyond the parent check.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import app.screenprefs.ScreenPreferences;
import app.screenshot.modes.DimensionModes;
import app.screenshot.modes.ModeOptions;
import app.screenshot.modes.OverlayModes;
import app.settings.AppPreferences;
import com.talrerel.osmose.android.activities.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * A SettingsControllerImpl for kinds 0 to 2 and a preference key string for any other kind. A
     * mismatch fails with a ClassCastException when an item is selected.
     */
    public final Object $listener;
    public final int kind;

    public SpinnerItemSelectedListener(Object obj, int kind) {
        this.kind = kind;
        this.$listener = obj;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Intrinsics.checkNotNullParameter(adapterView, "parent");
        Object obj = this.$listener;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                // The item text must be a plain integer such as "3"; text like "3 items" makes
                // parseInt throw NumberFormatException.
                int parseInt = Integer.parseInt(adapterView.getItemAtPosition(position).toString());
                ScreenPreferences screenPreferences = ScreenPreferences.companion;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                screenPreferences.getClass();
                AppPreferences.setInt(context, parseInt, "FILTER_ORDER");
                SettingsControllerImpl.refreshPrivateMode((SettingsControllerImpl) obj);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(view, "view");
                ModeOptions dimensionModes = DimensionModes.INSTANCE;
                BaseActivity baseActivity = ((SettingsControllerImpl) obj).activity;
                Intrinsics.checkNotNull(baseActivity);
                // The position is passed rather than the item's value, so the mode order must
                // match the spinner's item order.
                dimensionModes.applyToActivity(baseActivity, position);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(view, "view");
                ModeOptions overlayModes = OverlayModes.INSTANCE;
                BaseActivity baseActivity2 = ((SettingsControllerImpl) obj).activity;
                Intrinsics.checkNotNull(baseActivity2);
                overlayModes.applyToActivity(baseActivity2, position);
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                AppPreferences appPreferences = AppPreferences.INSTANCE;
                Context context2 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                // Stores the zero-based position; for example, selecting the third item stores 2.
                AppPreferences.setInt(context2, position, (String) obj);
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(adapterView, "parent");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(adapterView, "parent");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(adapterView, "parent");
                return;
            default:
                Intrinsics.checkNotNullParameter(adapterView, "parent");
                return;
        }
    }
}
