package app.startup;

import androidx.annotation.NonNull;

import analytics2.AnalyticsTracker;

import com.talrerel.osmose.core.model.application.ModelApp;
import com.talrerel.osmose.core.model.application.ModelFiles;

/** Creates the app's parts for one build of the app; CoreApp asks it once for each. */
public interface ComponentFactory {
    void initialize();

    @NonNull
    AnalyticsTracker createAnalyticsTracker();

    @NonNull
    Navigator createNavigator();

    @NonNull
    ModelFiles createServices();

    @NonNull
    ModelApp createModelApp();
}
