/*
 * Presenter for the home screen that owns its bindings, the attached slide views, the
 * point-of-information listeners and a camera-state dispatcher for background work. The first
 * attachView call fills the primary and secondary bindings from the first catalog and sets the
 * ready flag. Slide refresh, shortcut selection, slide selection and point-of-information changes
 * do nothing before that. Shortcut selection routes by type to project loading, shortcut opening,
 * configuration loading, slide reset, a camera permission request or white-page loading. Bindings
 * are saved to and restored from a bundle, and onStart starts slide loading only when no slides
 * are held yet.
 */
package app.ui2;

import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import analytics.AnalyticsTracker;
import app.configurator.CatalogViewMode;
import app.configurator.HomeBindings;
import app.configurator.HomeContract;
import app.configurator.HomeSlideView;
import app.configurator.HomeStyle;
import app.configurator.HomeUiState;
import app.datalayer.factory.DataLayer;
import app.export.CameraState;
import app.export.ConfigurationLoader;
import app.home.FocusMode;
import app.loading.ConfigLoadMode;
import app.loading.ConfigurationSelection;
import app.navigation.drawer.BundleArgs;
import app.navigation.drawer.CameraPermissionCallback;
import app.permissions.PermissionCallbacks;
import app.dispatch.DateAndUrlUtils;
import app.screen.DrawerMode;
import app.screenprefs.ScreenPreferences;
import app.ui3.PhotoListener;
import com.talrerel.osmose.android.activities.BarcodeActivity;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut;
import com.talrerel.osmose.core.model.objects.server.HomeSlide;
import com.talrerel.osmose.core.model.objects.server.PhotoPointOfInformation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class HomePresenter extends ConfigurableFragment implements HomeContract {
    /**
     * Shared helper whose applyPrimary and applySecondary fill the two bindings during the first
     * attachView.
     */
    public static final HomeNavigation Companion = HomeNavigation.INSTANCE;
    public final HomeBindings bindings;
    /**
     * Background work is registered here through replace with a section-type key, and initialize
     * calls disposeAll on it.
     */
    public final CameraState dispatcher;
    /**
     * Null until getHomepageStyle resolves it for the first time.
     */
    public HomeStyle homepageStyle;
    /**
     * Listeners told about point-of-information changes. Because this is a HashSet, adding the
     * same listener twice registers it once.
     */
    public final HashSet<PhotoListener> pointListeners;
    public PhotoPointOfInformation pointOfInformation;
    /**
     * Slide views added by attachView; they are refreshed, reset or refocused as a group.
     */
    public final HashSet<HomeSlideView> slideViews;

    public HomePresenter(CatalogViewMode catalogViewMode) {
        super(catalogViewMode);
        this.dispatcher = new CameraState();
        this.bindings = new HomeBindings();
        this.slideViews = new HashSet<>();
        this.pointListeners = new HashSet<>();
    }

    /**
     * Static accessor that lets collectors in this package append slides to the bindings.
     */
    public static final HomeBindings getBindings(HomePresenter homePresenter) {
        return homePresenter.bindings;
    }

    /**
     * Refreshes every attached slide view, but only once the presenter is ready; before that the
     * call does nothing.
     */
    public static final void notifySlideViews(HomePresenter homePresenter) {
        if (homePresenter.ready) {
            Iterator<HomeSlideView> it = homePresenter.slideViews.iterator();
            while (it.hasNext()) {
                it.next().refresh();
            }
        }
    }

    @Override
    public final void initialize() {
        // Disposes all work held by the dispatcher, so any pending slide loading or shortcut
        // opening is dropped.
        this.dispatcher.disposeAll();
    }

    @Override
    public final void saveState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.saveState(bundle);
        // Both bindings are written under prefixed keys, and restoreState reads them back through
        // the same prefix.
        String prefixedKey = prefixedKey("PRIMARY_BINDING_KEY");
        HomeBindings homeBindings = this.bindings;
        bundle.putSerializable(prefixedKey, homeBindings.primary);
        bundle.putSerializable(prefixedKey("SECONDARY_BINDING_KEY"), homeBindings.secondary);
    }

    @Override
    public final void restoreState(Bundle bundle) {
        Serializable readFragmentArg;
        Serializable readFragmentArg2;
        super.restoreState(bundle);
        // A null bundle leaves the bindings as constructed. Otherwise the saved values are copied
        // into the existing binding objects rather than replacing them.
        if (bundle != null) {
            HomeBindings homeBindings = this.bindings;
            HomeUiState primary = homeBindings.primary;
            String prefixedKey = prefixedKey("PRIMARY_BINDING_KEY");
            // Above API level 33 the value is read through a helper; older levels use the untyped
            // getSerializable with a cast.
            if (Build.VERSION.SDK_INT > 33) {
                readFragmentArg2 = BundleArgs.readFragmentArg(bundle, prefixedKey);
            } else {
                readFragmentArg2 = (HomeUiState) bundle.getSerializable(prefixedKey);
            }
            // A bundle that is present but lacks a value throws IllegalStateException. If the
            // primary value is missing, the secondary is never read. If only the secondary is
            // missing, the primary has already been copied when the exception is thrown.
            if (readFragmentArg2 != null) {
                HomeUiState homeUiState = (HomeUiState) readFragmentArg2;
                primary.copyFrom(homeUiState);
                String prefixedKey2 = prefixedKey("SECONDARY_BINDING_KEY");
                if (Build.VERSION.SDK_INT > 33) {
                    readFragmentArg = BundleArgs.readFragmentArg(bundle, prefixedKey2);
                } else {
                    readFragmentArg = (HomeUiState) bundle.getSerializable(prefixedKey2);
                }
                if (readFragmentArg != null) {
                    homeBindings.secondary.copyFrom((HomeUiState) readFragmentArg);
                    return;
                }
                throw new IllegalStateException("Could not retrieve " + prefixedKey2 + " serializable value.");
            }
            throw new IllegalStateException("Could not retrieve " + prefixedKey + " serializable value.");
        }
    }

    public final void onStart() {
        if (this.ready) {
            // Loading is skipped while any slides are held, so returning to the screen after
            // slides were collected does not fetch them again.
            if (this.bindings.slides.size() <= 0) {
                this.dispatcher.replace(HomeSectionType.TRENDS, new HomeSlideLoader(this));
            }
        }
    }

    /**
     * Resolved once and then cached. The map pairs each style's integer resource id with a style,
     * the configured resource value is looked up in it, and CLASSIC is passed as the default.
     */
    public final HomeStyle getHomepageStyle() {
        if (this.homepageStyle == null) {
            BaseActivity baseActivity = this.activity;
            Intrinsics.checkNotNull(baseActivity);
            LinkedHashMap map = new LinkedHashMap();
            Integer valueOf = Integer.valueOf(R.integer.homepage_style_classic);
            HomeStyle homeStyle = HomeStyle.CLASSIC;
            map.put(valueOf, homeStyle);
            map.put(Integer.valueOf(R.integer.homepage_style_bobochic), HomeStyle.BOBOCHIC);
            map.put(Integer.valueOf(R.integer.homepage_style_cuircenter), HomeStyle.CUIR_CENTER);
            map.put(Integer.valueOf(R.integer.homepage_style_gautier), HomeStyle.GAUTIER);
            map.put(Integer.valueOf(R.integer.homepage_style_highpoint), HomeStyle.HIGHPOINT);
            map.put(Integer.valueOf(R.integer.homepage_style_lesjardins), HomeStyle.LES_JARDINS);
            map.put(Integer.valueOf(R.integer.homepage_style_luissilva), HomeStyle.LUIS_SILVA);
            map.put(Integer.valueOf(R.integer.homepage_style_maisonsdumonde), HomeStyle.MAISONS_DU_MONDE);
            map.put(Integer.valueOf(R.integer.homepage_style_mecazza), HomeStyle.MECAZZA);
            map.put(Integer.valueOf(R.integer.homepage_style_poldemnoeme), HomeStyle.POLDEM_NOEME);
            map.put(Integer.valueOf(R.integer.homepage_style_rochebobois), HomeStyle.ROCHE_BOBOIS);
            map.put(Integer.valueOf(R.integer.homepage_style_story), HomeStyle.STORY);
            map.put(Integer.valueOf(R.integer.homepage_style_stressless), HomeStyle.STRESSLESS);
            this.homepageStyle = (HomeStyle) DateAndUrlUtils.mapIntegerResource(baseActivity, R.integer.homepage_style_value, map, homeStyle);
        }
        HomeStyle homeStyle2 = this.homepageStyle;
        Intrinsics.checkNotNull(homeStyle2);
        return homeStyle2;
    }

    public final void attachView(HomeSlideView homeSlideView) {
        // The first attach sets normal drawer mode, fills both bindings from the first catalog,
        // and only then sets ready. Later calls only register the view.
        if (!this.ready) {
            setOpeningMode(DrawerMode.NORMAL);
            DataLayer.Companion.getClass();
            Catalog catalog = DataLayer.getCatalogData().getFirstCatalog(true);
            HomeBindings homeBindings = this.bindings;
            HomeUiState primary = homeBindings.primary;
            BaseActivity baseActivity = this.activity;
            Intrinsics.checkNotNull(baseActivity);
            Companion.applyPrimary(primary, baseActivity, catalog);
            BaseActivity baseActivity2 = this.activity;
            Intrinsics.checkNotNull(baseActivity2);
            Companion.applySecondary(homeBindings.secondary, baseActivity2, catalog);
            this.ready = true;
        }
        // A null view still triggers the first-time setup but is not added to the set.
        if (homeSlideView != null) {
            this.slideViews.add(homeSlideView);
        }
    }

    /**
     * Does nothing before ready. Otherwise it looks at the video-id screen flag first, and reaches
     * the catalog-id key only when that flag is not set.
     */
    public final void clearStaleVideoId() {
        if (!this.ready) {
            return;
        }
        ScreenPreferences screenPreferences = ScreenPreferences.companion;
        BaseActivity baseActivity = this.activity;
        Intrinsics.checkNotNull(baseActivity);
        screenPreferences.getClass();
        if (ScreenPreferences.isScreenSeen(baseActivity, "HOME_SCREEN_VIDEO_ID")) {
            BaseActivity baseActivity2 = this.activity;
            Intrinsics.checkNotNull(baseActivity2);
            if (!baseActivity2.isAnyItemChecked("HOME_SCREEN_VIDEO_ID")) {
                BaseActivity baseActivity3 = this.activity;
                Intrinsics.checkNotNull(baseActivity3);
                ScreenPreferences.setScreenSeen(baseActivity3, "HOME_SCREEN_VIDEO_ID");
                clearStaleVideoId();
            }
        } else {
            BaseActivity baseActivity4 = this.activity;
            Intrinsics.checkNotNull(baseActivity4);
            if (ScreenPreferences.isScreenSeen(baseActivity4, "HOME_SCREEN_CATALOG_ID")) {
                BaseActivity baseActivity5 = this.activity;
                Intrinsics.checkNotNull(baseActivity5);
                baseActivity5.isAnyItemChecked("HOME_SCREEN_CATALOG_ID");
            }
        }
    }

    /**
     * Does nothing before ready. Otherwise it stores the value first, so listeners that read it
     * back see the new one. Passing null as the source notifies every listener.
     */
    public final void setPointOfInformation(PhotoListener photoListener, PhotoPointOfInformation photoPointOfInformation) {
        if (!this.ready) {
            return;
        }
        this.pointOfInformation = photoPointOfInformation;
        Iterator<PhotoListener> it = this.pointListeners.iterator();
        while (it.hasNext()) {
            PhotoListener next = it.next();
            // The listener that triggered the change is not notified again
            if (photoListener == null || next != photoListener) {
                next.onPhotoPointOfInformation(photoPointOfInformation);
            }
        }
    }

    /**
     * Registration uses a HashSet, so removing a listener that was never added has no effect.
     */
    public final void addPointOfInformationChanged(PhotoListener listener) {
        this.pointListeners.add(listener);
    }

    public final void removePointOfInformationChanged(PhotoListener listener) {
        this.pointListeners.remove(listener);
    }

    public final void onShortcutSelected(HomePageShortcut homePageShortcut) {
        if (!this.ready) {
            return;
        }
        // A null shortcut clears the point of information for all listeners.
        if (homePageShortcut == null) {
            setPointOfInformation(null, null);
            return;
        }
        HomePageShortcut.ShortcutType type = homePageShortcut.type();
        // The enum ordinal goes through a lookup table to pick the case. A null type becomes -1
        // and falls to default, which throws.
        switch (type == null ? -1 : ShortcutTypeMappings.$SwitchMap$com$talrerel$osmose$core$model$objects$server$HomePageShortcut$ShortcutType[type.ordinal()]) {
            case 1: {
                // Uses AR when it is available and the viewer otherwise, then loads the project
                // with its transformations.
                Mode3d mode3d = ModelConfiguration.isARAvailable ? Mode3d.AR : Mode3d.VIEWER;
                ConfigurationSelection configurationSelection = new ConfigurationSelection();
                configurationSelection.setState(ConfigLoadMode.CLEAN_LOAD_PROJECT_WITH_TRANSFORMATIONS);
                configurationSelection.mode3d = mode3d;
                ConfigurationLoader.loadSelection(configurationSelection);
                return;
            }
            case 2:
                // Cases 2 and 3 log the same event and open the shortcut through the dispatcher
                // under the SHORTCUT key.
                AnalyticsTracker.EVENTS.configure(homePageShortcut);
                this.dispatcher.replace(HomeSectionType.SHORTCUT, new ShortcutOpener(this, homePageShortcut));
                return;
            case 3:
                AnalyticsTracker.EVENTS.configure(homePageShortcut);
                this.dispatcher.replace(HomeSectionType.SHORTCUT, new ShortcutOpener(this, homePageShortcut));
                return;
            case 4:
                // Loads the configuration named by the shortcut's target id. Failures go to a
                // HomeErrorDisplayer, so the message appears on this screen.
                ConfigurationLoader.loadFurnitureConfiguration(this.dispatcher, homePageShortcut.targetId(), ConfigLoadMode.CLEAN_LOAD_CONFIG, new HomeErrorDisplayer(this));
                return;
            case 5:
                for (HomeSlideView homeSlideView : this.slideViews) {
                    homeSlideView.reset();
                }
                return;
            case 6: {
                BarcodeActivity.Companion barcodeCompanion = BarcodeActivity.Companion;
                BaseActivity baseActivity = this.activity;
                Intrinsics.checkNotNull(baseActivity);
                barcodeCompanion.getClass();
                Function0 callback = new CameraPermissionCallback(baseActivity);
                ConcurrentHashMap callbacks = PermissionCallbacks.CALLBACKS;
                Integer requestCode = 1563;
                // Any callback left from an earlier request with code 1563 is removed before
                // deciding, so a stale one cannot be run later.
                callbacks.remove(requestCode);
                // When permission is already granted, the callback runs at once. Otherwise it is
                // stored under the same request code and the camera permission is requested; the
                // result is matched by that code. The soft reference allows the stored callback to
                // be collected under memory pressure.
                if (PermissionCallbacks.hasPermission(baseActivity)) {
                    callback.invoke();
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(callbacks, "CALLBACKS");
                callbacks.put(requestCode, new SoftReference<>(callback));
                ActivityCompat.requestPermissions(baseActivity, new String[]{"android.permission.CAMERA"}, 1563);
                return;
            }
            case 7:
                // The white-page camera mode loads only when the enable_whitepage resource is
                // true; otherwise this shortcut does nothing.
                if (readBoolResource(R.bool.enable_whitepage)) {
                    ConfigurationSelection configurationSelection = new ConfigurationSelection();
                    configurationSelection.setState(ConfigLoadMode.CLEAN_LOAD_PROJECT_WITH_TRANSFORMATIONS);
                    configurationSelection.mode3d = Mode3d.WHITEPAGE_CAMERA;
                    ConfigurationLoader.loadSelection(configurationSelection);
                    return;
                }
                return;
            default:
                throw new IllegalArgumentException("Unsupported shortcut type : " + homePageShortcut.type());
        }
    }

    /**
     * Records the selected slide, then sets the focus mode on every other attached view. The view
     * that made the selection is skipped by areEqual, which also treats two nulls as equal. Any
     * point of information being shown is then cleared for all listeners.
     */
    public final void updateSlideSelection(HomeSlideView homeSlideView, HomeSlide homeSlide, FocusMode focusMode) {
        Intrinsics.checkNotNullParameter(focusMode, "type");
        if (!this.ready) {
            return;
        }
        this.bindings.selectedSlide = homeSlide;
        Iterator<HomeSlideView> it = this.slideViews.iterator();
        while (it.hasNext()) {
            HomeSlideView next = it.next();
            if (!Intrinsics.areEqual(next, homeSlideView)) {
                next.setFocusMode(focusMode);
            }
        }
        if (this.pointOfInformation != null) {
            setPointOfInformation(null, null);
        }
    }
}
