/*
 * Persists a settings switch in one of two ways, picked by type. Type 0 pushes the checked state
 * for the config container into the toolbox controller's state. Any other type stores it as the
 * NEVER_DISPLAY_AUTO_HELP_IN_AR boolean preference, using the button's context.
 */
package app.chooser.tools;

import android.content.Context;
import android.widget.CompoundButton;

import app.configurator4.ConfiguratorPresenter;
import app.settings.AppPreferences;
import app.core.AppComponents;
import app.context.AppContext;

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container;
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonContainer;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int type;

    public SettingsCheckedListener(int type) {
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        switch (type) {
            case 0:
                ((ConfiguratorPresenter) (Object) AppContext.presenter()).toolboxController
                        .updateState(ToolboxStateModifiers.create(Chooser_Container.CONFIG_CONTAINER, b));
                return;
            default:
                final int defaultValue = TalrerelButtonContainer.DEFAULT_VALUE;
                final AppPreferences instance = AppPreferences.INSTANCE;
                final Context context = compoundButton.getContext();
                // The preference holds the checked value directly, so checking the switch stores
                // true.
                instance.setBoolean(context, "NEVER_DISPLAY_AUTO_HELP_IN_AR", b);
        }
    }
}
