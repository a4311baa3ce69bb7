/*
 * Adapts one stored target object and an integer kind to five callback interfaces: a Flowable
 * source, a no-argument callback, an error handler, an activity-result callback and a one-argument
 * callback. Each entry point casts the target to the type it needs, so the method a caller invokes
 * must match what the instance was built with. Only onActivityResult branches on kind; the other
 * methods run their single branch for any kind. Failures are turned into user-facing events
 * through ErrorMapper.map and then handed to a listener, screen or service.
 */
package app.callbacks;

import app.callbacks.Callback0;

import app.callbacks.Callback1;

import app.commands.ErrorHandler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.fragments.ScreenshotatorFragment;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogContactFormFragment;
import com.talrerel.osmose.android.services.CacheService;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import app.message.ErrorEvent;
import app.message.ErrorListener;
import app.message.ErrorMapper;


import app.ui.TitledView;


import app.export.ScreenshotNamer;
import app.export.ProjectContent;




import io.reactivex.rxjava3.core.FlowableEmitter;

import app.catalog.ui.PhotoPreviewBinder;
import app.catalog.ui.ViewMarker;


import kotlin.io.ByteStreamsKt;

import app.core.AppComponents;
import app.context.AppContext;


import app.configurator4.ConfiguratorPresenter;
import capture.control.CaptureState;

import app.configurator5.ConfiguratorModel;

import app.decode.LoginError;

import app.settings.AppPreferences;

import scripts.ScriptExecutor;

import app.screenshot.modes.ModeEntry;
import app.screenshot.modes.OverlayModes;

import app.core3.ArModeConfiguration;

import captions.CaptionStore;


import kotlin.text.Charsets;

import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;

public final class TargetCallback implements ActivityResultCallback, Callback0, Callback1, FlowableOnSubscribe, ErrorHandler {
    /**
     * Picks the branch in onActivityResult, where 21 selects the script-file path and any other
     * value selects the contact-form path.
     */
    public final int kind;
    /**
     * Its runtime type must be Project for subscribe, ConfiguratorModel for call(),
     * ConfiguratorPresenter for handleError, ScreenshotatorFragment or CatalogContactFormFragment
     * for onActivityResult and CacheService for call(Object); a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public TargetCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // io.reactivex.rxjava3.core.FlowableOnSubscribe
    public final void subscribe(FlowableEmitter screenshotEmitter) {
        // The cast and null check sit before the try, so failures here propagate out of subscribe
        // instead of reaching onError.
        Project project = (Project) this.target;
        Intrinsics.checkNotNullParameter(project, "$project");
        try {
            CaptionStore captionStore = new CaptionStore();
            AppComponents.instance.getClass();
            ArModeConfiguration appPreferences = AppContext.getSettingsStore();
            appPreferences.getClass();
            OverlayModes registry = OverlayModes.INSTANCE;
            Context context = appPreferences.appContext;
            registry.getClass();
            Intrinsics.checkNotNullParameter(context, "context");
            // Loading must come first so that byName is populated before the lookup below.
            registry.ensureLoaded();
            LinkedHashMap stores = registry.byName;
            AppPreferences keyFormatter = AppPreferences.INSTANCE;
            // Looks up the mode whose name is cached in preferences under the registry key; when
            // nothing matches, the next line falls back to the entry for the overlay mode
            // resource.
            ModeEntry entry = (ModeEntry) stores.get(AppPreferences.cachedString(context, registry.getKey()));
            ProjectContent mode = (ProjectContent) (entry == null ? registry.getEntry(context, registry.getOverlayModeRes()) : entry).value;
            // A null mode makes this switch throw NullPointerException, which the catch sends to
            // onError; unlisted modes leave the CaptionStore in its constructed state, and it is
            // still emitted.
            switch (mode) {
                case CUSTOMER_PROJECT:
                    ScreenshotNamer.fillProjectOverlay(captionStore, project);
                    break;
                case FURNITURES:
                    ScreenshotNamer.fillConfigurationsOverlay(captionStore, project, false);
                    break;
                case FURNITURE_THEMES:
                    ScreenshotNamer.fillConfigurationsOverlay(captionStore, project, true);
                    break;
                case SIMPLE_TEXT: {
                    captionStore.ready = false;
                    String text = Model.instance().text(Strings.SCREENSHOT_OVERLAY);
                    // The caption counts as expanded only when the localized text is non-empty, so
                    // an empty string gives expanded false and an empty label.
                    captionStore.expanded = !text.isEmpty();
                    captionStore.label = text;
                    break;
                }
                case SHADE_ORIENTED:
                    ScreenshotNamer.fillShadesOverlay(captionStore, project);
                    break;
                default:
                    break;
            }
            // Emits exactly one CaptionStore followed by completion, and skips both if the
            // subscriber has already cancelled.
            if (!screenshotEmitter.isCancelled()) {
                screenshotEmitter.onNext(captionStore);
                screenshotEmitter.onComplete();
            }
        } catch (Exception e) {
            // Any exception from settings lookup or overlay filling ends the stream with an error
            // instead of an item.
            screenshotEmitter.onError(e);
        }
    }

    @Override // app.callbacks.Callback0
    public final void call() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                ConfiguratorModel configuratorModel = (ConfiguratorModel) target;
                Intrinsics.checkNotNullParameter(configuratorModel, "this$0");
                // Runs for every kind, so the target must always be a ConfiguratorModel.
                configuratorModel.reset();
                return;
            }
        }
    }

    @Override // app.commands.ErrorHandler
    public final void handleError(Exception exc) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                ConfiguratorPresenter configuratorPresenter = (ConfiguratorPresenter) target;
                Intrinsics.checkNotNullParameter(configuratorPresenter, "$this_controllerOp");
                AppComponents.instance.getClass();
                ErrorListener errorListener = AppContext.errorListener();
                ErrorMapper errorMapper = ErrorMapper.INSTANCE;
                String text = Model.instance().text(Strings.ERROR_CAPTURE_CREATION);
                Intrinsics.checkNotNullExpressionValue(text, "text(...)");
                // The localized text is wrapped in a LoginError so ErrorMapper can turn it into
                // the event the listener expects.
                LoginError loginError = new LoginError(text, 5);
                errorMapper.getClass();
                errorListener.onError(ErrorMapper.map(loginError).message);
                // The dialog is reset before the capture state changes, and the state is set
                // before refresh so the controller redraws from NO_CURRENT_CAPTURE.
                configuratorPresenter.dialogController.reset();
                // The refused capture is no longer pending: PROJECT CREATE CAPTURE takes the next one.
                configuratorPresenter.getCaptureController().setCaptureState(CaptureState.NO_CURRENT_CAPTURE);
                configuratorPresenter.getCaptureController().refresh();
                return;
            }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object value) {
        // Everything is wrapped so checked exceptions such as IOException from openInputStream can
        // leave this method, which declares none.
        try {
            int kind = this.kind;
            String extraError = null;
            Object target = this.target;
            switch (kind) {
                case 21: {
                    Fragment fragment = (ScreenshotatorFragment) target;
                    Uri uri = (Uri) value;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Context context;
                    ContentResolver contentResolver;
                    InputStream inputStream;
                    // A null Uri, a fragment with no Context or a missing ContentResolver all
                    // leave the stream null, which is rejected just below.
                    if (uri != null && (context = fragment.getContext()) != null
                            && (contentResolver = context.getContentResolver()) != null) {
                        inputStream = contentResolver.openInputStream(uri);
                    } else {
                        inputStream = null;
                    }
                    if (inputStream == null) {
                        throw new IllegalArgumentException("Cannot open the selected file".toString());
                    }
                    try {
                        AppComponents.instance.getClass();
                        ScriptExecutor scriptExecutor = ((ConfiguratorPresenter) AppContext.presenter()).scriptController;
                        // The buffer starts at least 8192 bytes, or larger when available()
                        // reports more; for example, 20000 available bytes give a 20000-byte
                        // initial capacity, while copying always uses 8192-byte chunks.
                        int bufferSize = Math.max(8192, inputStream.available());
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bufferSize);
                        ByteStreamsKt.copyTo(inputStream, byteArrayOutputStream, 8192);
                        byte[] bytes = byteArrayOutputStream.toByteArray();
                        Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
                        Charset charset = Charsets.UTF_8;
                        // The whole file is decoded as UTF-8 and the resulting text is handed to
                        // the presenter's script controller.
                        scriptExecutor.startScriptFromName(new String(bytes, charset));
                    } catch (Throwable th2) {
                        try {
                            // Rethrows the original failure, while the finally clause closes the
                            // stream and attaches any close failure to it as suppressed.
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(inputStream, th2);
                        }
                    }
                    // On success the stream is closed with no pending cause, so an exception
                    // thrown by close propagates.
                    CloseableKt.closeFinally(inputStream, null);
                    return;
                }
                default: {
                    CatalogContactFormFragment catalogContactFormFragment = (CatalogContactFormFragment) target;
                    ActivityResult activityResult = (ActivityResult) value;
                    CatalogContactFormFragment.Companion companion = CatalogContactFormFragment.Companion;
                    Intrinsics.checkNotNullParameter(catalogContactFormFragment, "this$0");
                    Intrinsics.checkNotNullParameter(activityResult, "result");
                    int resultCode = activityResult.getResultCode();
                    Intent data = activityResult.getData();
                    // -1 is Activity.RESULT_OK; among the other codes only 64 is handled, and
                    // every other code is ignored.
                    if (resultCode != -1) {
                        if (resultCode == 64) {
                            TitledView titledView = catalogContactFormFragment.getController();
                            Intrinsics.checkNotNull(titledView);
                            ErrorMapper errorMapper = ErrorMapper.INSTANCE;
                            if (data != null) {
                                // The error text comes from the "extra.error" extra, falling back
                                // to "Unknown Error!" when there is no Intent or no such extra.
                                extraError = data.getStringExtra("extra.error");
                            }
                            String message = extraError == null ? "Unknown Error!" : extraError;
                            IllegalStateException illegalStateException = new IllegalStateException(message);
                            errorMapper.getClass();
                            ErrorEvent errorEvent = ErrorMapper.map(illegalStateException).message;
                            ((BaseActivity) titledView).onError(errorEvent);
                        }
                    } else {
                        // The result Intent, which may be null, is bound to the photo preview only
                        // once the fragment reports it is ready.
                        PhotoPreviewBinder photoPreviewBinder = new PhotoPreviewBinder(data, catalogContactFormFragment);
                        catalogContactFormFragment.runWhenReady(photoPreviewBinder);
                    }
                    return;
                }
            }
        } catch (Throwable th3) {
            throw sneakyThrow(th3);
        }
    }

    @Override // app.callbacks.Callback1
    public final void call(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                // Runs for every kind, so the value must be a Throwable and the target a
                // CacheService.
                CacheService cacheService = (CacheService) target;
                Throwable th2 = (Throwable) value;
                int defaultValue = CacheService.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(cacheService, "this$0");
                ErrorMapper errorMapper2 = ErrorMapper.INSTANCE;
                // A null throwable fails here with NullPointerException before anything is mapped.
                Intrinsics.checkNotNull(th2);
                errorMapper2.getClass();
                // The mapped message is passed to the cache service's own error handling.
                cacheService.onError(ErrorMapper.map(th2).message);
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so their
        // catch block ends in a throw.
        throw (T) thrown;
    }
}
