package app.support;

import app.core2.DeviceInfo2;

/**
 * The app's statics: the running 3D application and its services, the device the 3D view runs on,
 * the toolbar override of the selection, load-time reporting, error events and a few shared helpers.
 */
public final class AppHelpers {
    private static DeviceInfo2 device;

    /** The running 3D application (a GameApp), set by the view that hosts it. */
    public static platform.ServiceContainer runningGameApp;

    /** The toolbar configuration that overrides every other one while set (ToolbarConfig.effectiveToolbar). */
    public static app.scene.animation.ToolbarConfig toolbarOverride;

    /**
     * The image decoder AppInitializer was given (AppInitializer.imageDecoder), or null; while it is
     * set, app texts are read through app.support.SupportHelpers.stringFromContext.
     */
    public static Object appImageDecoder;

    /** Set while a captured scene pose is shown (rendering.SceneRenderer). */
    public static boolean capturedPoseShown;

    /** Receives the load-time reports of the configurator (set by AppInitializer), or null. */
    public static kotlin.jvm.functions.Function1 loadReportReceiver;

    /** Set to time the phases of configuration loads (app.loading2.LoadTimer); off by default. */
    public static boolean loadTimingEnabled;

    private AppHelpers() {
    }

    /**
     * Gives a physically based LibGDX material the values of the model file's material, with the
     * renderer version the model was exported for.
     */
    public static void applyModelMaterial(shading.Material2 source, app.resolution.AssetResolutionContext context,
            com.badlogic.gdx.graphics.g3d.Material target, int version) {
        app.util.Utils.applyMaterial(source, context, target, version);
    }

    /**
     * A new root is selected with the toolbar configuration its state asks for (null: the view's
     * own), or the selection ends (both null): the override [toolbarOverride] follows it.
     */
    public static void updateToolbarOverride(app.scene.animation.ToolbarConfig state, app.scene3.CompositeObj selection) {
        toolbarOverride = selection == null ? null : state;
    }

    /** Logs an error of the app (3D engine and loaders). */
    public static void logAppError(String message) {
        android.util.Log.e("Talrerel", message);
    }

    /** The running GameApp's service of the given type, built on first request. */
    public static Object gameService(Class<?> type) {
        return runningGameApp.get(type);
    }

    /** The state of the captures the 3D view takes (a room photo's pose and picture). */
    public static app.scenes.ViewState editorProvider() {
        return app.scenes.ScreenHolder.state;
    }

    /** The device: screen size, orientation, platform and density bucket. */
    public static DeviceInfo2 currentDevice() {
        if (device == null) {
            device = new DeviceInfo2();
        }
        return device;
    }

    /**
     * The error to show for [throwable]: its own message, or the connection hint when the server
     * could not be reached.
     */
    public static app.message.ErrorEvent errorEventFor(android.content.Context context, Throwable throwable) {
        app.message.ErrorEvent event = new app.message.ErrorEvent(app.message.ErrorDisplayType.DISPLAYED, throwable);
        event.message = throwable instanceof java.io.IOException
                ? context.getString(com.talrerel.osmose.android.monsieurmeuble.R.string.check_connection_and_retry)
                : throwable.getLocalizedMessage();
        return event;
    }

    /** Opens [url] in the app that views it; false when no app can. */
    public static boolean openUrlExternally(android.app.Activity activity, String url) {
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /** ShaderLibrary's MEDIUM programs (the same builder as DateAndUrlUtils'). */
    public static String mediumVertexShader() {
        return app.dispatch.DateAndUrlUtils.buildVertexShader();
    }

    public static String mediumFragmentShader(String functions, String specularTerm) {
        return app.dispatch.DateAndUrlUtils.buildFragmentShader(functions, specularTerm);
    }

    /**
     * The configuration point the view hangs on: for linked furniture, the point of its parent it
     * is linked to; null for any other view or a free piece.
     */
    public static app.poi.ConfigPoint linkedConfigPoint(app.scene3.CompositeObj view) {
        if (!(view instanceof app.scene3.LinkedFurniture) || view.getParent() == null) return null;
        return view.getParent().findConfigPoint((app.scene3.LinkedFurniture) view);
    }

    /**
     * A root is shown: its toolbar configuration overrides the one of each piece under it while it
     * stays selected (see [updateToolbarOverride]).
     */
    public static void applyRootToolbarOverride(app.scene3.CompositeObj root) {
        updateToolbarOverride(root.getPlacementState().toolbarConfig, root);
    }
}
