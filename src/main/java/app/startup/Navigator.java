/*
 * Host-side contract: the configurator calls these methods and the surrounding app implements
 * them. Only canDismissArHelp has a body, so every other method must be supplied by the
 * implementer. Results marked @NonNull must never be null; the @Nullable ones (getFeedbackKind,
 * saveImageAs) must be checked by callers.
 */
package app.startup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.Callback0;
import app.configurator5.LoadingReason;
import app.core.CameraSetting;
import app.core.ConfigFlag;
import app.geometry.Color2;
import app.message.ErrorEvent;
import app.project.FormType;
import app.query.ItemQuery;
import app.rating.FeedbackKind;
import app.requirements.RequirementLevel;
import app.scene.animation.ToolbarConfig;

import com.talrerel.osmose.core.model.enums.api.ApiMode;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import navigation.NavigationScreen;
import textures.Texture2D;

/**
 * What the configurator asks of the app around it: its settings and preferences, dialogs and
 * messages, navigation, saving and sharing pictures, and error reports.
 */
public interface Navigator {
    @NonNull
    ApiMode getApiMode();

    boolean isEnabled();

    boolean showImage(@NonNull String image);

    void hideDialog(@NonNull LoadingReason dialogType);

    /** Whether the AR help dialog may be closed now (the host can keep it while AR still needs help). */
    default boolean canDismissArHelp() {
        // An implementation that leaves this alone lets the AR help close whenever it is asked to.
        return true;
    }

    @NonNull
    FormType getFormType();

    @NonNull
    Color2 getColorPreference(@NonNull SelectionType preference);

    @NonNull
    RequirementLevel getRequirementLevel();

    @NonNull
    ToolbarConfig getSecondaryToolbarConfig();

    @NonNull
    ToolbarConfig getToolbarConfig();

    void loadContent();

    @NonNull
    BigDecimal getDecimalPreference(@NonNull CameraSetting preference);

    boolean getFlagPreference(@NonNull ConfigFlag preference);

    void initialize();

    @Nullable
    FeedbackKind getFeedbackKind();

    @NonNull
    Mode3d getMode3d();

    void updatePaths(@Nullable ArrayList<String> path);

    void shareFile(@NonNull File file, boolean aBoolean);

    /**
     * As varargs, callers may pass no screens, and the implementation then receives an empty
     * array.
     */
    void navigate(@NonNull NavigationScreen... screens);

    void reportError(boolean safe, Throwable error);

    /**
     * Unlike saveImage, this may return null, so callers must handle a save that produced no file.
     */
    @Nullable
    File saveImageAs(@NonNull Texture2D pixmap, @Nullable String selectedFileName, @NonNull String fileName);

    /**
     * Must always return a File, even when file and productName are both null.
     */
    @NonNull
    File saveImage(@NonNull Texture2D pixmap, @Nullable File file, @Nullable String productName, boolean scaleDown);

    void onErrorEvent(@NonNull ErrorEvent error);

    void showDialog(@NonNull LoadingReason dialogType, @Nullable Callback0 callback);

    void showMessage(@NonNull String message, boolean transparentBackground);

    void applyQueries(@Nullable ItemQuery recursive, @NonNull ItemQuery filtername, @NonNull ItemQuery allowNull);

    boolean isReady();
}
