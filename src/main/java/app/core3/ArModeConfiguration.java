/*
 * Answers the navigator's questions for the configurator from Android resources, shared
 * preferences and AppComponents, and drives the UI of the activity currently shown. showDialog,
 * hideDialog and navigate look up the current activity through AppContext and do their UI work on
 * the main thread, so they may be called from background threads. hideDialog removes what
 * showDialog put up for the same loading reason. Rendered frames are saved by flipping the GL rows
 * into a Bitmap and compressing it to the target file. The static activity field is shared by
 * every instance and set through setActivity.
 */
package app.core3;

import kotlin.NotImplementedError;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.Callback0;

import app.configurator5.LoadingReason;
import app.rating.FeedbackKind;
import app.geometry.Vector32;
import app.project.FormType;
import app.scene.animation.ToolbarConfig;
import app.services.ServiceHolder;
import app.core.CameraSetting;
import app.core.AppComponents;
import app.core.ConfigFlag;
import navigation.NavigationScreen;
import app.startup.Navigator;
import app.startup.SelectionType;
import app.message.ErrorEvent;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.api.ApiMode;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;

import app.furniture.FurnitureFilter;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.query.ItemQuery;

import app.geometry.Vec2;

import app.geometry.Color2;

import app.requirements.RequirementLevel;

import textures.Texture2D;

import app.dispatch.DateAndUrlUtils;

/**
 * Navigator with fixed answers: API mode TALREREL, form type MAIL and no feedback kind.
 */
public class ArModeConfiguration implements Navigator {
    public final boolean enabled;
    @NonNull public final Context appContext;

    /** The application context. */
    @NonNull
    public Context getContext() {
        return appContext;
    }

    public ArModeConfiguration(@NonNull final Context appContext) {
        super();
        this.appContext = appContext;
        // Every instance is enabled, and isEnabled just returns this value.
        enabled = true;
    }

    public static void setActivity(AppCompatActivity activity) {
        ArModeConfiguration.activity = activity;
    }

    /**
     * Static, so setActivity on any instance or the class replaces it for all of them.
     */
    public static AppCompatActivity activity;

    @NonNull @Override
    public ApiMode getApiMode() {
        return ApiMode.TALREREL;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean showImage(@NonNull String image) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public void hideDialog(@NonNull LoadingReason dialogType) {
        // Closes what showDialog drew for the reason: the dialog tagged with its name, or the AR help.
        final android.app.Activity shown = app.context.AppContext.currentActivity();
        if (shown instanceof androidx.fragment.app.FragmentActivity) {
            // Fragment transactions must run on the main thread, so the lookup and the dismissal
            // are posted there.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                // The tag is "WaitingDialogTag" plus the enum name, for example
                // "WaitingDialogTagLOADING_WITH_AR_HELP". It must match the tag under which the
                // dialog was added, or nothing is dismissed.
                androidx.fragment.app.Fragment dialog = ((androidx.fragment.app.FragmentActivity) shown).getSupportFragmentManager()
                        .findFragmentByTag("WaitingDialogTag" + dialogType.name());
                // dismissAllowingStateLoss still works after the activity has saved its state,
                // where plain dismiss would throw.
                if (dialog instanceof androidx.fragment.app.DialogFragment) {
                    ((androidx.fragment.app.DialogFragment) dialog).dismissAllowingStateLoss();
                }
                android.view.ViewGroup help = shown.findViewById(R.id.fragment_visualization_ar_camera_loading);
                // The AR loading panel is emptied only for LOADING_WITH_AR_HELP; for other reasons
                // it is left as it is.
                if (dialogType == LoadingReason.LOADING_WITH_AR_HELP && help != null) {
                    help.removeAllViews();
                }
            });
        }
    }

    @NonNull @Override
    public FormType getFormType() {
        return FormType.MAIL;
    }

    @NonNull @Override
    public Color2 getColorPreference(
        @NonNull final SelectionType preference
    ) {
        // Colour preferences come from the AppComponents singleton, not from this instance's
        // context.
        return AppComponents.colorValue(AppComponents.getInstance(), preference);
    }

    /**
     * The configurator camera's starting view: on the diagonal, looking at the origin, at the
     * distance the initial zoom setting gives (100% is 2000 units on each axis).
     */
    public void fillDefaultCamera(@NonNull Vector32 position, @NonNull Vector32 direction, @NonNull Vector32 up) {
        // The stored zoom setting, else the configured camera position factor (as AppPreferences
        // reads it, without its cache: AppPreferences is not in the build yet).
        android.util.TypedValue initialZoom = new android.util.TypedValue();
        // resolveRefs is true, so a fraction defined as a reference to another resource is
        // followed to its value.
        appContext.getResources().getValue(R.fraction.inn_configurator_camera_position_factor, initialZoom, true);
        // The stored preference wins whenever the key exists. For example, a stored 0.5 gives a
        // distance of 1000, so the position is (1000, 1000, 1000).
        float distance = 2000f * android.preference.PreferenceManager.getDefaultSharedPreferences(appContext)
            .getFloat("CONFIGURATOR_INITIAL_ZOOM", initialZoom.getFloat());
        position.set(distance, distance, distance);
        // The direction is the negated position, normalized. For any positive distance it is about
        // (-0.577, -0.577, -0.577), pointing back at the origin.
        direction.set(-distance, -distance, -distance).normalize();
        // Up is the fixed world Y axis, whatever the zoom.
        up.set(0f, 1f, 0f);
    }

    // Reads the white page height and width ratios from the fraction resources.
    @NonNull
    public Vec2 getWhitepageSize() {
        TypedValue heightValue = new TypedValue();
        appContext.getResources().getValue(R.fraction.inn_whitepage_size_height, heightValue, true);
        float heightRatio = heightValue.getFloat();
        TypedValue widthValue = new TypedValue();
        appContext.getResources().getValue(R.fraction.inn_whitepage_size_width, widthValue, true);
        float widthRatio = widthValue.getFloat();
        // Height goes in the first component and width in the second, so readers of the result
        // must not take it as (width, height).
        return new Vec2(heightRatio, widthRatio);
    }

    @NonNull @Override
    public RequirementLevel getRequirementLevel() {
        // How much of the catalog the app needs before it opens, set by the app's resources.
        return RequirementLevel.valueOf(appContext.getString(R.string.inn_requirement_level));
    }

    @NonNull @Override
    public ToolbarConfig getSecondaryToolbarConfig() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @NonNull @Override
    public ToolbarConfig getToolbarConfig() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public void loadContent() {
        throw new IllegalStateException("Cannot load something in the Brightloom configurator without starting it first");
    }

    @NonNull @Override
    public BigDecimal getDecimalPreference(
        @NonNull final CameraSetting preference
    ) {
        return AppComponents.numberValue(AppComponents.getInstance(), preference);
    }

    @Override
    public boolean getFlagPreference(
        @NonNull final ConfigFlag preference
    ) {
        // Each flag names its own boolean resource id. A missing resource throws
        // Resources.NotFoundException rather than falling back to false.
        return appContext.getResources().getBoolean(preference.resId);
    }

    @Override
    public void initialize() {

    }

    @org.jetbrains.annotations.Nullable @Override
    public FeedbackKind getFeedbackKind() {
        // No feedback kind is ever offered, so callers must handle null.
        return null;
    }

    @NonNull @Override
    public Mode3d getMode3d() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @NonNull
    public FurnitureFilter getCache() {
        // The same ServiceHolder is returned on every call, so changes made through it are seen by
        // every caller of this instance.
        return cache;
    }

    public final ServiceHolder cache = new ServiceHolder();
    @Override
    public void updatePaths(@Nullable final ArrayList<String> path) {
    }

    // Maps an integer resource value to an axis position, CENTER when nothing matches.
    public Model3D.AxisPosition getAxisPosition(int alignement) {
        // The keys are R.integer resource ids, not resource values; the map's insertion order is
        // back, center, front.
        Map<Integer, Model3D.AxisPosition> resToAlignment = new LinkedHashMap<>();
        resToAlignment.put(R.integer.inn_furniture_position_back, Model3D.AxisPosition.BACK);
        resToAlignment.put(R.integer.inn_furniture_position_center, Model3D.AxisPosition.CENTER);
        resToAlignment.put(R.integer.inn_furniture_position_front, Model3D.AxisPosition.FRONT);

        return (Model3D.AxisPosition) DateAndUrlUtils.resolveIntegerResource(appContext,alignement,resToAlignment, Model3D.AxisPosition.CENTER);
    }

    @Override
    public void shareFile(@NonNull final File file, final boolean aBoolean) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void navigate(@NonNull NavigationScreen... screens) {
        // The views of the screen shown that show this content reload it, on its UI thread (the
        // presenter's loads and the engine report from their own threads).
        if (app.context.AppContext.currentActivity() instanceof com.talrerel.osmose.android.activities.BaseActivity) {
            final com.talrerel.osmose.android.activities.BaseActivity activity = (com.talrerel.osmose.android.activities.BaseActivity) app.context.AppContext.currentActivity();
            // runOnUiThread runs the refresh at once when already on the UI thread, and otherwise
            // queues it there.
            activity.runOnUiThread(() -> activity.refreshViews(screens));
        }
    }

    @Override
    public void reportError(boolean safe, final Throwable error) {
        // Errors with safe false are neither logged nor passed on here.
        if(safe) {
            Log.e("BrightloomError",error.getLocalizedMessage(),error);
        }
    }


    @Nullable @Override
    public File saveImageAs(@NonNull final Texture2D pixmap, @Nullable final String selectedFileName, @NonNull final String fileName) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @NonNull @Override
    public File saveImage(@NonNull final Texture2D pixmap, @Nullable final File file, @Nullable final String productName, final boolean scaleDown) {
        // Callers give either the file itself, or its folder and the file's name.
        return writeImage((app.render.PixelBuffer) pixmap, productName == null ? file : new File(file, productName));
    }

    /**
     * Writes pixels read back from GL (rows bottom-up, RGBA) to the file as a picture the right
     * way up: PNG for a .png name, JPEG otherwise.
     */
    private static File writeImage(final app.render.PixelBuffer image, final File file) {
        final com.badlogic.gdx.graphics.Pixmap pixmap = image.pixmap;
        final int width = pixmap.getWidth();
        final int height = pixmap.getHeight();
        final java.nio.ByteBuffer pixels = pixmap.getPixels();
        // Four bytes per pixel are assumed, so the pixmap's buffer must hold at least
        // width*height*4 bytes.
        final byte[] flipped = new byte[width * height * 4];
        final int rowSize = width * 4;
        for (int row = 0; row < height; row++) {
            // Output row r is read from source row height-r-1. For example, with width 2 and
            // height 3, rowSize is 8: output row 0 comes from offset 16 and row 2 from offset 0.
            pixels.position((height - row - 1) * rowSize);
            pixels.get(flipped, row * rowSize, rowSize);
        }
        // Rewinding leaves the pixmap's buffer at position 0 instead of wherever the last row read
        // stopped.
        pixels.rewind();
        final android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(java.nio.ByteBuffer.wrap(flipped));
        final File folder = file.getParentFile();
        if (folder != null) {
            // Missing parent folders are created so that opening the stream does not fail for a
            // new folder.
            folder.mkdirs();
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // The extension check ignores case, so "A.PNG" also gives PNG. The quality of 90
            // affects JPEG only, because PNG is lossless.
            bitmap.compress(file.getName().toLowerCase(java.util.Locale.ROOT).endsWith(".png")
                    ? android.graphics.Bitmap.CompressFormat.PNG : android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            // Write failures reach the caller as an unchecked exception, since the method declares
            // no IOException.
            throw new java.io.UncheckedIOException(e);
        } finally {
            // The bitmap's pixel memory is freed whether or not compression succeeded.
            bitmap.recycle();
        }
        return file;
    }

    @Override
    public void onErrorEvent(@NonNull final ErrorEvent error) {
    }

    @Override
    public void showDialog(@NonNull LoadingReason dialogType, @Nullable Callback0 callback) {
        // The screen shown draws the dialog (app.ui2.ShowWaitingDialogAction) on its UI thread,
        // once what runs there now is done; the AR help goes in the screen's AR loading panel.
        final android.app.Activity shown = app.context.AppContext.currentActivity();
        // The dialog is drawn only if the current activity is a BaseActivity. Otherwise nothing is
        // shown and the callback is never passed on.
        if (shown instanceof com.talrerel.osmose.android.activities.BaseActivity) {
            final app.ui2.ConfiguratorController screen = new app.ui2.ConfiguratorController((com.talrerel.osmose.android.activities.BaseActivity) shown);
            screen.layoutState.enabled = true;
            // The AR loading panel found in the shown activity is given to the controller, so the
            // AR help can be drawn into it.
            screen.layoutState.items.textView = shown.findViewById(R.id.fragment_visualization_ar_camera_loading);
            // Posting, rather than running directly, delays the dialog until the main thread's
            // current work is done, even when called from the main thread.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> new app.ui2.ShowWaitingDialogAction(screen, dialogType, callback).invoke());
        }
    }

    @Override
    public void showMessage(@NonNull String message, boolean transparentBackground) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public void applyQueries(@Nullable ItemQuery recursive, @NonNull ItemQuery filtername, @NonNull ItemQuery allowNull) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public boolean isReady() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }
}
