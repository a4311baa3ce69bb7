/*
 * Feeds each new tracking state into the configurator and then refreshes the capture controller's
 * tracking flag. The singleton holds no state; everything is read from the app-wide presenter on
 * each call.
 */
package app.visualization;

import app.configurator4.ConfiguratorPresenter;
import app.configurator5.ArStateAction;
import app.configurator5.IConfigurator;
import app.context.AppContext;
import capture.control.CaptureController;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;
import tracking.TrackingState2;

public final class TrackingModeSetter implements Consumer<TrackingState2> {
    public static final TrackingModeSetter INSTANCE = new TrackingModeSetter();

    @Override
    public void accept( final TrackingState2 trackingState ) {
        Intrinsics.checkNotNullParameter( trackingState, "it" );
        ConfiguratorPresenter configuratorPresenter = ( ConfiguratorPresenter ) AppContext.presenter();
        IConfigurator iConfigurator = configuratorPresenter.configurator;
        // The getClass calls throw if the configurator or controller field is null, before the
        // field is used.
        iConfigurator.getClass();
        // The state is wrapped in an UpdateTrackingState action and applied only through
        // updateIfInProgress.
        iConfigurator.updateIfInProgress( new ArStateAction.UpdateTrackingState( trackingState, iConfigurator, false ) );
        CaptureController captureController = configuratorPresenter.sceneController;
        // The flag comes from the project state store rather than from the argument, so it
        // reflects what the store holds after the update above; it is true only for TRACKING.
        boolean isTracking = ( ( ConfiguratorPresenter ) AppContext.presenter() ).projectStateStore.trackingState == TrackingState2.TRACKING;
        captureController.getClass();
        captureController.tracking = isTracking;
        // The flag is set before notifyFragments so listening fragments read the new value.
        captureController.notifyFragments();
    }
}
