package androidx.core.view.inputmethod;

import app.callbacks.Callback0;

import app.callbacks.Callback1;

import app.commands.ErrorHandler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.Fragment;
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
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.fragments.ScreenshotatorFragment;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogContactFormFragment;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.services.CacheService;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import app.message.ErrorDetails;
import app.message.ErrorEvent;
import app.message.ErrorListener;
import app.message.ErrorMapper;

import base.BaseActivityCompanion;

import app.ui.TitledView;

import screenshots.ScreenshotatorFragmentCompanion;

import overlays.OverlayFiller;
import overlays.OverlayMode;

import markers.MarkerRegistry;

import app.sensors.SensorDataSink;

import augmented.reality.ArCoreManager;

import io.reactivex.rxjava3.core.FlowableEmitter;

import app.catalog.ui.PhotoPreviewBinder;
import app.catalog.ui.ViewMarker;

import singles.ResultEmitter;

import streams.StreamUtils;

import app.startup.AppComponents;
import app.startup.AppContext;

import app.visualization.ArFragment;
import app.visualization.DeviceFeatureChecker;

import app.configurator4.ConfiguratorPresenter;
import app.configurator4.ErrorReporter;
import app.configurator4.ScreenshotCapture;

import app.configurator5.ConfiguratorModel;

import app.decode.DecodeSource;
import app.decode.LoginError;

import app.settings.AppPreferences;

import scripts.ScriptExecutor;

import preferences.PreferenceEntry;
import preferences.PreferenceRegistry;

import keys.KeyFormatter;

import captions.CaptionStore;

import tuples.Pair2;

import charsets.TextCharsets;

import checks.Intrinsics;

import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import sources.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * One object stands in for many small callbacks. `kind` picks the branch and `target` is the
 * receiver that branch casts to. A `target` of the wrong type for the chosen branch fails with
 * ClassCastException at call time, not at construction. Any `kind` not listed in a method falls
 * through to that method's default branch.
 */
public final class a_2 implements InputConnectionCompat.OnCommitContentListener, ListenerSet.Event, ListenerSet.IterationFinishedEvent, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, Consumer, SynchronizationGuard.CriticalSection, AccessibilityViewCommand, CanvasCompat.CanvasOperation, Deferred.DeferredHandler, Continuation, Transformer, ActivityResultCallback, Callback0, Callback1, FlowableOnSubscribe, ResultCallback, ComponentFactory, ErrorHandler {
    public final int kind;
    public final Object target;

    /**
     * The same `kind` number means different things in different methods: 0 picks the first branch
     * of both `b` and `handleError`, and 1 picks the `Tracks` branch of `invoke` and the
     * `ScreenshotCapture` branch of `handleError`. A value is only meaningful together with the
     * interface through which the object is called.
     */
    public a_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void a(Canvas canvas) {
        NavigationView.g((NavigationView) this.target, canvas);
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 6:
                // Kind 6 hands cues to the extractor. Every other kind appends them to the list
                // builder held in `target`.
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
            // Encodes the session event, logs it at debug level and returns its UTF-8 bytes.
            // Example: a 40-character ASCII encoding gives 40 bytes, and each non-ASCII character
            // takes 2 to 4 bytes.
            case 19: {
                EventGDTLogger eventGDTLogger = (EventGDTLogger) target;
                SessionEvent sessionEvent = (SessionEvent) value;
                int staticValue = EventGDTLogger.b;
                // Calls like this are null checks only: they throw NullPointerException on null
                // and their results are unused.
                eventGDTLogger.getClass();
                SessionEvents.a.getClass();
                String encoded = SessionEvents.b.b(sessionEvent);
                Intrinsics.checkNotNullExpressionValue(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
                Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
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
            case 0:
                return Component.a(target, componentContainer);
            default:
                return Component.b(target, componentContainer);
        }
    }

    @Override // io.reactivex.rxjava3.core.FlowableOnSubscribe
    public final void subscribe(FlowableEmitter screenshotEmitter) {
        Project project = (Project) this.target;
        Intrinsics.checkNotNullParameter(project, "$project");
        try {
            CaptionStore captionStore = new CaptionStore();
            AppComponents.instance.getClass();
            AppPreferences appPreferences = (AppPreferences) AppContext.getSettingsStore();
            appPreferences.getClass();
            PreferenceRegistry registry = PreferenceRegistry.INSTANCE;
            Context context = appPreferences.context;
            registry.getClass();
            Intrinsics.checkNotNullParameter(context, "context");
            registry.ensureLoaded();
            LinkedHashMap stores = registry.stores;
            KeyFormatter keyFormatter = KeyFormatter.INSTANCE;
            PreferenceEntry entry = (PreferenceEntry) stores.get(KeyFormatter.keyFor(context, registry.currentName()));
            // When no entry is stored under the current name, one is created from the default
            // name. Either way its value must be an OverlayMode.
            OverlayMode mode = (OverlayMode) (entry == null ? registry.create(context, registry.defaultName()) : entry).value;
            switch (mode) {
                case CUSTOMER_PROJECT:
                    OverlayFiller.fillCustomerProject(captionStore, project);
                    break;
                case FURNITURES:
                    OverlayFiller.fillFurnitures(captionStore, project, false);
                    break;
                case FURNITURE_THEMES:
                    OverlayFiller.fillFurnitures(captionStore, project, true);
                    break;
                case SIMPLE_TEXT: {
                    captionStore.showDetails = false;
                    String text = Model.instance().text(Strings.SCREENSHOT_OVERLAY);
                    // An empty overlay text hides the caption, but the empty text is still stored.
                    captionStore.visible = !text.isEmpty();
                    captionStore.text = text;
                    break;
                }
                case SHADE_ORIENTED:
                    OverlayFiller.fillShadeOriented(captionStore, project);
                    break;
                // Other modes leave the caption store at its constructor defaults.
                default:
                    break;
            }
            // Nothing is emitted once the subscriber has disposed. `onComplete` directly after
            // `onNext` makes this a single-item stream.
            if (!screenshotEmitter.isCancelled()) {
                screenshotEmitter.onNext(captionStore);
                screenshotEmitter.onComplete();
            }
        } catch (Exception e) {
            screenshotEmitter.onError(e);
        }
    }

    @Override // app.callbacks.Callback0
    public final void call() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // The callback runs first, and only then is the engine polled, so work it starts is
            // waited for. The presenter is fetched again on every pass. The loop has no sleep or
            // timeout, so the calling thread is held until `isBusy()` turns false.
            case 23: {
                Callback0 callback = (Callback0) target;
                if (callback != null) {
                    callback.call();
                }
                // Wait until the engine is no longer busy.
                do {
                    AppComponents.instance.getClass();
                } while (((ConfiguratorPresenter) AppContext.getModelComponent()).engine.isBusy());
                return;
            }
            default: {
                ConfiguratorModel configuratorModel = (ConfiguratorModel) target;
                Intrinsics.checkNotNullParameter(configuratorModel, "this$0");
                ConfiguratorModel.resetModel(configuratorModel);
                return;
            }
        }
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object d(Task task) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Returns true whenever the task succeeded, even if the report file could not be
            // deleted. That case is only logged. A failed task is logged with its exception and
            // returns false.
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
                    // The file is deleted only after a successful enqueue, so a failed enqueue
                    // keeps the report on disk.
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
                return Utils.c((CountDownLatch) target, task);
        }
    }

    @Override // app.commands.ErrorHandler
    public final void handleError(Exception exc) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // The mapped error keeps its details, but its message is replaced by the generic
            // localized string. `host` must already be set, or checkNotNull throws.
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
                details.message = string;
                ((BaseActivity) host).onError(details);
                return;
            }
            case 1: {
                ScreenshotCapture screenshotCapture = (ScreenshotCapture) target;
                Intrinsics.checkNotNullParameter(screenshotCapture, "this$0");
                screenshotCapture.dispatch(new ErrorReporter(screenshotCapture, exc));
                return;
            }
            // `exc` is not used here. The same capture-creation message is always reported, and
            // the dialog controller is reset only after the report.
            default: {
                ConfiguratorPresenter configuratorPresenter = (ConfiguratorPresenter) target;
                Intrinsics.checkNotNullParameter(configuratorPresenter, "$this_controllerOp");
                AppComponents.instance.getClass();
                ErrorListener errorListener = AppContext.getSettingsStore();
                ErrorMapper errorMapper = ErrorEvent.mapper;
                String text = Model.instance().text(Strings.ERROR_CAPTURE_CREATION);
                Intrinsics.checkNotNullExpressionValue(text, "text(...)");
                LoginError loginError = new LoginError(text, 5);
                errorMapper.getClass();
                errorListener.onError(ErrorMapper.mapError(loginError).details);
                configuratorPresenter.dialogController.reset();
                return;
            }
        }
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kinds 8, 9 and 10 have their own branches. Any other kind runs the WorkInitializer
            // branch.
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
            resultEmitter.onSuccess(decodeSource.getToken());
        } catch (Exception e) {
            if (!resultEmitter.isDisposed()) {
                resultEmitter.onError(e);
            }
        }
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void g(Provider provider) {
        int kind = this.kind;
        Object target = this.target;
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
        switch (kind) {
            // Kind 1 sends the `Tracks` held in `target`. Any other kind sends the `MediaMetadata`
            // held in `target`.
            case 1:
                SimpleBasePlayer.h0((Tracks) target, (Player.Listener) value);
                return;
            default:
                SimpleBasePlayer.f0((MediaMetadata) target, (Player.Listener) value);
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object value) {
        // The whole body is wrapped so that checked IOExceptions from opening, copying or closing
        // streams leave this non-throwing callback unchanged through `sneakyThrow`.
        try {
            int kind = this.kind;
            String extraError = null;
            Object target = this.target;
            switch (kind) {
                case 20: {
                    Context context = (BaseActivity) target;
                    Pair2 pair2 = (Pair2) value;
                    BaseActivityCompanion companion = BaseActivity.companion;
                    Intrinsics.checkNotNullParameter(context, "this$0");
                    // A null pair means no destination was chosen, and the callback returns
                    // without copying.
                    if (pair2 != null) {
                        File file = (File) pair2.first;
                        Uri uri = (Uri) pair2.second;
                        OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                        if (outputStream == null) {
                            throw new IllegalArgumentException("Cannot create the selected file".toString());
                        }
                        try {
                            // Copies the local file's bytes into the stream opened for the chosen
                            // Uri.
                            Files.a(file).b(outputStream);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                Intrinsics.closeFinally(outputStream, th);
                            }
                        }
                        // Closes the stream only after a successful copy. The catch above handles
                        // the failure path.
                        Intrinsics.closeFinally(outputStream, null);
                    }
                    return;
                }
                case 21: {
                    Fragment fragment = (ScreenshotatorFragment) target;
                    Uri uri = (Uri) value;
                    ScreenshotatorFragmentCompanion companion = ScreenshotatorFragment.companion;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Context context;
                    ContentResolver contentResolver;
                    InputStream inputStream;
                    // A null `uri` (nothing picked), a detached fragment or a missing resolver all
                    // end in the same IllegalArgumentException below.
                    if (uri != null && (context = fragment.getContext()) != null
                            && (contentResolver = context.getContentResolver()) != null) {
                        // The caller owns this stream and closes it below on both paths.
                        inputStream = contentResolver.openInputStream(uri);
                    } else {
                        inputStream = null;
                    }
                    if (inputStream == null) {
                        throw new IllegalArgumentException("Cannot open the selected file".toString());
                    }
                    try {
                        AppComponents.instance.getClass();
                        ScriptExecutor scriptExecutor = ((ConfiguratorPresenter) AppContext.getModelComponent()).scriptController;
                        // The capacity is only a starting size, because `available()` is an
                        // estimate and the stream still grows past it. Example: `available()`
                        // 20000 gives 20000, and 0 gives 8192.
                        int bufferSize = Math.max(8192, inputStream.available());
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bufferSize);
                        StreamUtils.copyTo$default(inputStream, byteArrayOutputStream, 0, 2, null);
                        byte[] bytes = byteArrayOutputStream.toByteArray();
                        Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
                        Charset charset = TextCharsets.UTF_8;
                        // The whole file is decoded as UTF-8. Malformed byte sequences become
                        // replacement characters instead of failing.
                        scriptExecutor.startScriptFromName(new String(bytes, charset));
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } finally {
                            // The stream is closed on the failure path as well, and the original
                            // throwable is rethrown after the close.
                            Intrinsics.closeFinally(inputStream, th2);
                        }
                    }
                    // Normal-path close, reached only when the copy and the script start both
                    // succeeded.
                    Intrinsics.closeFinally(inputStream, null);
                    return;
                }
                default: {
                    CatalogContactFormFragment catalogContactFormFragment = (CatalogContactFormFragment) target;
                    ActivityResult activityResult = (ActivityResult) value;
                    ViewMarker viewMarker = CatalogContactFormFragment.companion;
                    Intrinsics.checkNotNullParameter(catalogContactFormFragment, "this$0");
                    Intrinsics.checkNotNullParameter(activityResult, "result");
                    int resultCode = activityResult.getResultCode();
                    Intent data = activityResult.getData();
                    // -1 is RESULT_OK. Only code 64 is reported as an error. Every other code,
                    // including a cancel (0), is dropped silently.
                    if (resultCode != -1) {
                        if (resultCode == 64) {
                            TitledView titledView = catalogContactFormFragment.host;
                            Intrinsics.checkNotNull(titledView);
                            ErrorMapper errorMapper = ErrorEvent.mapper;
                            MarkerRegistry.instance.getClass();
                            if (data != null) {
                                extraError = data.getStringExtra("extra.error");
                            }
                            // A missing result Intent or a missing "extra.error" extra both fall
                            // back to this fixed message.
                            String message = extraError == null ? "Unknown Error!" : extraError;
                            IllegalStateException illegalStateException = new IllegalStateException(message);
                            errorMapper.getClass();
                            ErrorEvent errorEvent = ErrorMapper.mapError(illegalStateException);
                            ((BaseActivity) titledView).onError(errorEvent.details);
                        }
                    } else {
                        // On success the preview binding is queued on `pending` instead of run at
                        // once.
                        PhotoPreviewBinder photoPreviewBinder = new PhotoPreviewBinder(data, catalogContactFormFragment);
                        catalogContactFormFragment.pending.enqueue(photoPreviewBinder);
                    }
                    return;
                }
            }
        } catch (Throwable th3) {
            // `sneakyThrow` never returns. The `throw` only makes this branch end, so a
            // RuntimeException is never actually built here.
            throw sneakyThrow(th3);
        }
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, i, bundle);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, commandArguments);
    }

    @Override // androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long j) {
        // Maps a time in microseconds to a sample number, so the binary search works in samples.
        // Example: at 44100 Hz, 1000000 µs maps to sample 44100.
        return ((FlacStreamMetadata) this.target).getSampleNumber(j);
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object listener, FlagSet flagSet) {
        SimpleBasePlayer.Y((SimpleBasePlayer) this.target, (Player.Listener) listener, flagSet);
    }

    @Override // app.callbacks.Callback1
    public final void call(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // The throwable must be non-null. Its mapped details go to the splash activity. Any
            // other kind sends them to the cache service instead.
            case 24: {
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) target;
                Throwable th = (Throwable) value;
                Intrinsics.checkNotNullParameter(splashScreenActivity, "this$0");
                ErrorMapper errorMapper = ErrorEvent.mapper;
                Intrinsics.checkNotNull(th);
                errorMapper.getClass();
                splashScreenActivity.onError(ErrorMapper.mapThrowable(th).details);
                return;
            }
            default: {
                CacheService cacheService = (CacheService) target;
                Throwable th2 = (Throwable) value;
                int defaultValue = CacheService.defaultValue;
                Intrinsics.checkNotNullParameter(cacheService, "this$0");
                ErrorMapper errorMapper2 = ErrorEvent.mapper;
                Intrinsics.checkNotNull(th2);
                errorMapper2.getClass();
                cacheService.onError(ErrorMapper.mapThrowable(th2).details);
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and has no effect at run time, so the original throwable
        // propagates with its own type and stack trace.
        throw (T) thrown;
    }
}
