/*
 * Turns a spinner selection into a Mode3d and stores that mode's server value in preferences under
 * VISUALIZATION_MODE. Positions 0, 1 and 2 are server default, AR or viewer, and viewer. Any other
 * position falls back to server default. Whether AR is supported is fixed when the listener is
 * built.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import app.settings.AppPreferences;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

public final class VisualizationModeListener implements AdapterView.OnItemSelectedListener {

        public final boolean ARSupported;
        public final ConfigurableFragment controller;

        public VisualizationModeListener(ConfigurableFragment controller, boolean ARSupported) {
            this.ARSupported = ARSupported;
            this.controller = controller;
        }

        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Mode3d mode;
            switch (position) {
                case 0:
                    mode = Mode3d.SERVER_DEFAULT;
                    break;
                case 1:
                    // For example, on a device without AR support, position 1 stores the viewer
                    // mode, the same as position 2.
                    if (ARSupported) {
                        mode = Mode3d.AR;
                    } else {
                        mode = Mode3d.VIEWER;
                    }
                    break;
                case 2:
                    mode = Mode3d.VIEWER;
                    break;
                default:
                    mode = Mode3d.SERVER_DEFAULT;
            }
            // Every selection, including a repeat of the current one, overwrites the stored
            // preference.
            AppPreferences.setString(controller.activity, "VISUALIZATION_MODE", mode.serverValue());
        }

        /**
         * Clearing the selection leaves the stored mode unchanged.
         */
        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
            /* Do nothing */
        }
    }
