// App and library cases that stood in the merged holder a_2.java (now app/callbacks/TargetCallback.java): lambdas that no file of the app creates (media3 subtitle,
// track-selection, FLAC seeker and player listeners, datatransport, Play tasks, Material canvas and bottom sheet,
// Firebase components, Crashlytics and sessions, input-connection commit, and the app cases 0, 1, 19, 20, 23,
// 24 and the DecodeSource token single, whose creators are gone). The libraries are neither served nor stood
// in for, so this file stays out of the build (README "Parts left out").
package androidx.core.view.inputmethod;

import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.ImmutableList;
import com.google.common.io.Files;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import app.message.ErrorDetails;
import base.BaseActivityCompanion;
import app.sensors.SensorDataSink;
import augmented.reality.ArCoreManager;
import singles.ResultEmitter;
import app.visualization.ArFragment;
import app.visualization.DeviceFeatureChecker;
import app.configurator4.ErrorReporter;
import app.configurator4.ScreenshotCapture;
import app.decode.DecodeSource;
import tuples.Pair2;
import sources.ResultCallback;
import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Each instance pairs a target object with a kind number and answers many callback interfaces at
 * once. Methods with several branches switch on kind to pick one, casting target and the argument
 * to the types that branch expects. Methods with one purpose ignore kind and use target directly.
 */
final class a_2LibraryCases {
    /**
     * A kind that no case of a method names takes that method's default branch. In call,
     * handleError, onActivityResult and call(Object), which have no default, such a kind does
     * nothing.
     */
    public final int kind;
    /**
     * Casts happen only when a callback runs, so a target of the wrong type throws
     * ClassCastException then, not at construction.
     */
    public final Object target;

    /**
     * Target comes first and kind second in the arguments, the reverse of the field order.
     */
    a_2LibraryCases(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Canvas operation: hands the target, as a NavigationView, and the canvas to NavigationView.g.
     */
    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void a(Canvas canvas) {
        NavigationView.g((NavigationView) this.target, canvas);
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object value) {
        // Kind 6 passes each cue batch to the subtitle extractor target; every other kind passes
        // it to the target's ImmutableList builder through i.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 6:
                SubtitleExtractor.a((SubtitleExtractor) target, (CuesWithTiming) value);
                return;
            default:
                ((ImmutableList.Builder) target).i((CuesWithTiming) value);
                return;
        }
    }

    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 19 encodes the session event through SessionEvents.b.b, logs the text at debug
            // level and returns it as UTF-8 bytes. Every other kind returns what
            // ArCoreManager.createGravityHitFor gives for the sensor data sink.
            case 19: {
                EventGDTLogger eventGDTLogger = (EventGDTLogger) target;
                SessionEvent sessionEvent = (SessionEvent) value;
                // The static read and the two getClass calls leave the result unchanged. A null
                // target or a null SessionEvents.a throws NullPointerException here, before any
                // encoding.
                int staticValue = EventGDTLogger.b;
                eventGDTLogger.getClass();
                SessionEvents.a.getClass();
                String encoded = SessionEvents.b.b(sessionEvent);
                Intrinsics.checkNotNullExpressionValue(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
                Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
                // An ASCII character takes one byte and other characters take more, so a
                // 40-character ASCII text gives 40 bytes.
                byte[] bytes = encoded.getBytes(TextCharsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
            }
            default:
                return ArCoreManager.createGravityHitFor((ArCoreManager) target, (SensorDataSink) value);
        }
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object b(ComponentContainer componentContainer) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 builds the component through Component.a, every other kind through
            // Component.b, both given the target and the container.
            case 0:
                return Component.a(target, componentContainer);
            default:
                return Component.b(target, componentContainer);
        }
    }

    public final void call() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Only kind 23 acts. It runs the target callback unless it is null, then loops until
            // the configurator engine is no longer busy; other kinds return at once.
            case 23: {
                Callback0 callback = (Callback0) target;
                if (callback != null) {
                    callback.call();
                }
                // Wait until the engine is no longer busy.
                do {
                    // The loop has no sleep or yield, so the calling thread stays occupied until
                    // isBusy turns false. Each pass throws if AppComponents.instance is null or if
                    // the model component is not a ConfiguratorPresenter.
                    AppComponents.instance.getClass();
                } while (((ConfiguratorPresenter) AppContext.getModelComponent()).engine.isBusy());
                return;
            }
        }
    }

    /**
     * Track-selection factory: forwards the target factory and the definition to
     * RandomTrackSelection.Factory.a and returns the selection it builds.
     */
    @Override // androidx.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object d(Task task) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 17 reports whether the crash report was enqueued. When task.o() is true, it
            // logs the enqueued report, deletes the report file and returns true. Otherwise it
            // logs the task's k() value with the failure message and returns false.
            case 17:
                boolean enqueued;
                SessionReportingCoordinator sessionReportingCoordinator = (SessionReportingCoordinator) target;
                sessionReportingCoordinator.getClass();
                if (task.o()) {
                    CrashlyticsReportWithSessionId crashlyticsReportWithSessionId = (CrashlyticsReportWithSessionId) task.l();
                    Logger logger = Logger.b;
                    StringBuilder sb = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ");
                    sb.append(crashlyticsReportWithSessionId.c());
                    logger.b(sb.toString(), null);
                    File reportFile = crashlyticsReportWithSessionId.b();
                    // A failed delete is only logged; enqueued still becomes true, so the report
                    // counts as enqueued either way.
                    if (reportFile.delete()) {
                        StringBuilder sb2 = new StringBuilder("Deleted report file: ");
                        sb2.append(reportFile.getPath());
                        logger.b(sb2.toString(), null);
                    } else {
                        StringBuilder sb3 = new StringBuilder("Crashlytics could not delete report file: ");
                        sb3.append(reportFile.getPath());
                        logger.f(sb3.toString(), null);
                    }
                    enqueued = true;
                } else {
                    Logger logger2 = Logger.b;
                    logger2.f("Crashlytics report could not be enqueued to DataTransport", task.k());
                    enqueued = false;
                }
                return enqueued;
            default:
                // Every other kind returns what Utils.c gives for the latch target and the task.
                return Utils.c((CountDownLatch) target, task);
        }
    }

    public final void handleError(Exception exc) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 maps the exception to an error event, puts the generic error text in its
            // details and hands them to the fragment's host as a BaseActivity. A null host fails
            // checkNotNull before anything is shown.
            case 0: {
                ArFragment arFragment = (ArFragment) target;
                DeviceFeatureChecker deviceFeatureChecker = ArFragment.companion;
                Intrinsics.checkNotNullParameter(arFragment, "this$0");
                TitledView host = arFragment.host;
                Intrinsics.checkNotNull(host);
                ErrorEvent.mapper.getClass();
                ErrorEvent errorEvent = ErrorMapper.mapError(exc);
                String string = arFragment.getString(R.string.error_generic);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                ErrorDetails details = errorEvent.details;
                // The mapped message is overwritten in place, so the shown text is the same
                // generic string whatever the exception was.
                details.message = string;
                ((BaseActivity) host).onError(details);
                return;
            }
            // Kind 1 wraps the capture and the exception in an ErrorReporter and dispatches it
            // through the same capture; other kinds drop the error.
            case 1: {
                ScreenshotCapture screenshotCapture = (ScreenshotCapture) target;
                Intrinsics.checkNotNullParameter(screenshotCapture, "this$0");
                screenshotCapture.dispatch(new ErrorReporter(screenshotCapture, exc));
                return;
            }
        }
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Critical section: kind 8 runs the event store's i(), kind 9 runs Uploader.i, kind 10
            // runs the metrics store's c(), and every other kind runs WorkInitializer.a, returning
            // each result.
            case 8:
                return ((EventStore) target).i();
            case 9:
                return Uploader.i((Uploader) target);
            case 10:
                return ((ClientHealthMetricsStore) target).c();
            default:
                return WorkInitializer.a((WorkInitializer) target);
        }
    }

    @Override // sources.ResultCallback
    public final void subscribeSingle(ResultEmitter resultEmitter) {
        DecodeSource decodeSource = (DecodeSource) this.target;
        Intrinsics.checkNotNullParameter(decodeSource, "this$0");
        try {
            // Emits the decode source's token as the single success value; kind is not read.
            resultEmitter.onSuccess(decodeSource.getToken());
        } catch (Exception e) {
            // An exception from getToken goes to onError only while the emitter is not disposed;
            // after disposal it is dropped.
            if (!resultEmitter.isDisposed()) {
                resultEmitter.onError(e);
            }
        }
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void g(Provider provider) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 15 passes the provider to the native component proxy target; every other kind
        // passes it to RemoteConfigDeferredProxy.a with the remote config listener target.
        switch (kind) {
            case 15:
                CrashlyticsNativeComponentDeferredProxy.e((CrashlyticsNativeComponentDeferredProxy) target, provider);
                return;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) target, provider);
                return;
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object value) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 1 passes the Tracks target and the listener to SimpleBasePlayer.h0; every other
        // kind passes the MediaMetadata target and the listener to SimpleBasePlayer.f0.
        switch (kind) {
            case 1:
                SimpleBasePlayer.h0((Tracks) target, (Player.Listener) value);
                return;
            default:
                SimpleBasePlayer.f0((MediaMetadata) target, (Player.Listener) value);
                return;
        }
    }

    public final void onActivityResult(Object value) {
        try {
            int kind = this.kind;
            Object target = this.target;
            switch (kind) {
                // Kind 20 takes a pair of source File and destination Uri. It opens the Uri for
                // writing through the activity's content resolver and hands the stream to
                // Files.a(file).b; a null pair does nothing.
                case 20: {
                    Context context = (BaseActivity) target;
                    Pair2 pair2 = (Pair2) value;
                    BaseActivityCompanion companion = BaseActivity.companion;
                    Intrinsics.checkNotNullParameter(context, "this$0");
                    if (pair2 != null) {
                        File file = (File) pair2.first;
                        Uri uri = (Uri) pair2.second;
                        OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                        // A null stream from openOutputStream becomes an IllegalArgumentException,
                        // which the outer catch then wraps.
                        if (outputStream == null) {
                            throw new IllegalArgumentException("Cannot create the selected file".toString());
                        }
                        // The stream is closed on both paths. A throwable is rethrown only after
                        // closeFinally closes the stream with it, and the normal path closes the
                        // stream with null below.
                        try {
                            Files.a(file).b(outputStream);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                Intrinsics.closeFinally(outputStream, th);
                            }
                        }
                        Intrinsics.closeFinally(outputStream, null);
                    }
                    return;
                }
            }
        } catch (Throwable th3) {
            // Every throwable, checked or not, leaves wrapped in a RuntimeException, so this
            // method declares none.
            throw new RuntimeException(th3);
        }
    }

    /**
     * Commit-content listener: forwards the view target and all three arguments to
     * InputConnectionCompat.a and returns its answer.
     */
    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, i, bundle);
    }

    /**
     * Accessibility command: forwards the drag handle target, the view and the arguments to
     * BottomSheetDragHandleView.a.
     */
    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, commandArguments);
    }

    /**
     * The seek target for a time in microseconds is the FLAC sample number that the stream
     * metadata target gives for it.
     */
    @Override // androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long j) {
        return ((FlacStreamMetadata) this.target).getSampleNumber(j);
    }

    /**
     * Iteration-finished event: passes the player target, the listener and the flag set to
     * SimpleBasePlayer.Y.
     */
    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object listener, FlagSet flagSet) {
        SimpleBasePlayer.Y((SimpleBasePlayer) this.target, (Player.Listener) listener, flagSet);
    }

    public final void call(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Only kind 24 acts. It maps the throwable and shows the mapped details as an error on
            // the splash screen; other kinds do nothing.
            case 24: {
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) target;
                Throwable th = (Throwable) value;
                Intrinsics.checkNotNullParameter(splashScreenActivity, "this$0");
                ErrorMapper errorMapper = ErrorEvent.mapper;
                // A null throwable fails checkNotNull here, before any mapping.
                Intrinsics.checkNotNull(th);
                errorMapper.getClass();
                splashScreenActivity.onError(ErrorMapper.mapThrowable(th).details);
                return;
            }
        }
    }
}
