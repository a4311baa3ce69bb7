/*
 * Glide and layout helpers driven by PhotoFitStyle, plus screen orientation and offline-mode
 * checks. resolvePhotoStyle picks a style from a category or its catalog; createPhotoStyleOptions
 * turns it into Glide transform options, and applyPhotoStyle either colors the target view's
 * background for FIT_CENTER or adds a low-resolution thumbnail through withThumbnail for other
 * styles. The overloads taking a mask and an extra object replace the arguments whose bits are set
 * with default values, then call the full version.
 */
package app.ui5;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import app.util2.PhotoFitStyle;
import com.bumptech.glide.RequestBuilder;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Category;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Centralise les logiques Glide et de layout liées au [PhotoFitStyle].
 */
public abstract class PhotoStyles {

    /**
     * Applique un style de photo : ajoute un thumbnail hors mode fit et, en mode fit, applique un fond de couleur à la vue sauf si demandé.
     *
     * @param glide           la requête Glide à configurer
     * @param view            la vue concernée par le style
     * @param style           le style de photo à appliquer
     * @param skipBackground  n'applique pas de fond coloré en mode fit ; false par défaut
     * @param backgroundColor la couleur de fond à appliquer ; R.color.background par défaut
     *
     * @return la requête Glide configurée
     */
    public static RequestBuilder applyPhotoStyle(
            RequestBuilder glide,
            @NotNull View view,
            @NotNull PhotoFitStyle style,
            boolean skipBackground,
            int backgroundColor
    ) {
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(view, "target");
        Intrinsics.checkNotNullParameter(style, "photoStyle");
        // FIT_CENTER leaves the request unchanged and only paints the view background; CENTER_CROP
        // and every other style get a thumbnail request instead.
        switch (style) {
            case FIT_CENTER:
                if (!skipBackground) {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    view.setBackgroundColor(AndroidViewUtils.getCompatColor(context, backgroundColor));
                    break;
                }

                break;
            case CENTER_CROP:
                glide = withThumbnail(glide);
                break;
            default:
                glide = withThumbnail(glide);
        }

        return glide;
    }

    public static RequestBuilder applyPhotoStyle(RequestBuilder glide, View view, @NotNull PhotoFitStyle style, boolean skipBackground, int backgroundColor, int mask, Object o) {
        // Bit 8 resets skipBackground to false and bit 0x10 resets backgroundColor to
        // R.color.background; with mask 0x18 both caller values are ignored, with mask 0 both are
        // kept.
        if ((mask & 8) != 0) {
            skipBackground = false;
        }
        if ((mask & 0x10) != 0) {
            backgroundColor = R.color.background;
        }

        return applyPhotoStyle(glide, view, style, skipBackground, backgroundColor);
    }

    public static final RequestBuilder withThumbnail(RequestBuilder glide) {
        // The thumbnail is a clone at a tenth of the size, so a 1000×800 target first loads at
        // about 100×80; cloning keeps the multiplier off the main request.
        @NotNull RequestBuilder thumbnailRequest = glide.thumbnail((RequestBuilder) glide.clone().sizeMultiplier(0.1F));

        Intrinsics.checkNotNullExpressionValue(thumbnailRequest, "thumbnail(...)");
        return thumbnailRequest;
    }

    public static final boolean shouldShowOfflineMode(@NotNull Resources resources, boolean hideInSettings) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        // hideInSettings true returns true at once unless hide_offline_mode_in_settings is set;
        // otherwise the mode shows only when neither hide_offline_mode nor is_public_app is set.
        if (hideInSettings && !resources.getBoolean(R.bool.hide_offline_mode_in_settings)) {
            return true;
        }

        return !resources.getBoolean(R.bool.hide_offline_mode) && !resources.getBoolean(R.bool.is_public_app);
    }

    public static boolean shouldShowOfflineMode(Resources resources, boolean HIDE_IN_SETTINGS, int mask, Object o){
        // Bit 2 resets hideInSettings to false, so only the general resource flags decide.
        if ((mask & 2) != 0) {
            HIDE_IN_SETTINGS = false;
        }

        return shouldShowOfflineMode(resources, HIDE_IN_SETTINGS);
    }

    @NotNull
    public static final RequestOptions createPhotoStyleOptions(@NotNull PhotoFitStyle photoStyle) {
        Intrinsics.checkNotNullParameter(photoStyle, "photoStyle");
        RequestOptions options = new RequestOptions();
        RequestOptions styleOptions;

        switch (photoStyle) {
            case FIT_CENTER:
                // AT_LEAST downsampling keeps the decoded bitmap at least as large as the target
                // before FitCenter scales the whole image to fit inside it.
                styleOptions = options.downsample(DownsampleStrategy.AT_LEAST).transform(new FitCenter());
                break;
            case CENTER_CROP:
                styleOptions = options.centerCrop();
                break;
            default:
                styleOptions = options.centerCrop();
        }

        Intrinsics.checkNotNullExpressionValue(styleOptions, "let(...)");
        return styleOptions;
    }

    public static final void applyTabletOrientation(@NotNull AppCompatActivity activity, boolean bacCompat) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The orientation is left unchanged only when bacCompat is true on API 26; otherwise it is
        // set from the is_tablet resource, one value for tablets and another for other devices.
        if (!bacCompat || Build.VERSION.SDK_INT != 26) {
            activity.setRequestedOrientation(activity.getResources().getBoolean(R.bool.is_tablet) ? 6 : 7);
        }

    }

    public static void applyTabletOrientation(AppCompatActivity activity, boolean isBackcompat, int mask, Object obj) {
        // Bit 2 resets the compatibility flag to false, so the orientation is always applied.
        if ((mask & 2) != 0) {
            isBackcompat = false;
        }

        applyTabletOrientation(activity, isBackcompat);
    }

    @NotNull
    public static final PhotoFitStyle resolvePhotoStyle(@NotNull Catalog catalog, @Nullable Category category) {
        // A category's own style wins; a null category or a category without a style falls back to
        // the catalog's category photo style.
        PhotoFitStyle style = category != null ? category.photoStyle() : null;
        if (style == null) {
            style = catalog.categoryPhotoStyle();
            Intrinsics.checkNotNullExpressionValue(style, "categoryPhotoStyle(...)");
        }

        return style;
    }
}
