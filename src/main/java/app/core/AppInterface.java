package app.core;

import analytics2.AnalyticsTracker;

import app.startup.Navigator;

import com.talrerel.osmose.core.model.application.ModelApp;
import com.talrerel.osmose.core.model.application.ModelFiles;

/** What AppInitializer asks of the app it sets up. */
public interface AppInterface {
    /** Runs before anything is read from the other members. */
    void prepare();

    /** The navigator that answers the configuration flags and settings. */
    Navigator configurationSource();

    ModelApp modelMode();

    ModelFiles modeStore();

    AnalyticsTracker analyticsImplementation();
}
