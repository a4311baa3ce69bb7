/*
 * Decides whether ARCore can be used, then resumes app opening. checkAvailability2 polls ARCore
 * availability until it is no longer transient, records support, reports it to analytics and calls
 * requestArCoreInstall. That method asks Google Play to install ARCore on a supported device; an
 * installed result, a declined install, an incompatible device or an unsupported device each end
 * in finishArCoreCheck, which stores the outcome in preferences, refreshes ModelConfiguration
 * flags and calls openingManager.tryOpenApp. Any other install result stops the flow until
 * requestArCoreInstall is called again.
 */
package app.ui5;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.talrerel.osmose.android.util.AppOpeningManager;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

import analytics2.AnalyticsFacade;
import analytics2.AnalyticsRegistry;
import analytics2.SupportStatus;
import app.core3.ArModeConfiguration;
import app.settings.AppPreferences;
import app.core.AppComponents;
import app.core.ConfigFlag;
import kotlin.jvm.internal.Intrinsics;

/**
 * Usecase permetant de vérifier que ARcore est installé sur le téléphone de l'utilisateur
 *
 */
public final class ArCoreChecker {

    //region Constants
    public static final int INSTALL_REQUEST_CODE = 0;
    //endregion
    //region Attributes
    public final AppOpeningManager openingManager;
    /**
     * Passed as requestInstall's user-requested flag; true for the first request and cleared once
     * a request does not report INSTALLED.
     */
    public boolean installRequestPending = true;
    public boolean availabilityChecked;
    public boolean arCoreResolved;
    public boolean arCoreSupported;
    public boolean arCoreInstalled;
    //endregion

    public ArCoreChecker(AppOpeningManager openingManager) {
        this.openingManager = openingManager;
    }

    //region Requests
    /**
     * Envoyer une requête à GooglePlay pour installer ARCore et attendre le résultat
     */
    public final void requestArCoreInstall() {
        if (arCoreSupported) {
            Log.d("ARCore", "Start checking ARCore installation state");
            try {
                switch (ArCoreApk.getInstance().requestInstall(openingManager.activity, installRequestPending)) {
                    case INSTALLED:
                    {
                        arCoreInstalled = true;
                        finishArCoreCheck();
                        break;
                    }
                    case INSTALL_REQUESTED:
                    {
                        // No finishArCoreCheck here: arCoreResolved stays false and app opening
                        // waits for another call to this method.
                        installRequestPending = false;
                        break;
                    }
                    default:
                    {
                        installRequestPending = false;
                        break;
                    }
                }
            } catch (UnavailableUserDeclinedInstallationException |
                     UnavailableDeviceNotCompatibleException e) {
                // A declined install or an incompatible device counts as not installed and still
                // finishes the check, so opening continues without AR.
                arCoreInstalled = false;
                finishArCoreCheck();
            }
        } else {
            arCoreInstalled = false;
            finishArCoreCheck();
        }
    }

    /**
     * Sauvegarde le résultat du check de la library arcore et reprend le flow de début d'ouverture de l'app
     */
    public final void finishArCoreCheck() {
        if (arCoreSupported) {
            Log.d("ARCore", "ARCore is " + (arCoreInstalled ? "" : "not ") + "installed");
        }
        // Written before AppPreferences.availableModes is queried below.
        AppPreferences.setBoolean(openingManager.activity, "IS_AR_CORE_AVAILABLE", arCoreInstalled);
        arCoreResolved = true;
        AppComponents components = AppComponents.getInstance();
        // Without an AppComponents instance the ModelConfiguration flags keep their previous
        // values, but tryOpenApp is still called.
        if (components != null) {
            ModelConfiguration.isVuforiaDataNeeded = AppComponents.isEnabled(components, ConfigFlag.NEEDS_VUFORIA_DATA);
            ArModeConfiguration arModeConfiguration = AppComponents.getFlagSource(components);
            ModelConfiguration.isARAvailable = AppPreferences.availableModes(arModeConfiguration.appContext).contains(Mode3d.AR);
        }
        openingManager.tryOpenApp();
    }

    public final void checkAvailability2() {
        ArCoreApk instance = ArCoreApk.getInstance();
        FragmentActivity activity = openingManager.activity;
        ArCoreApk.Availability availability = instance.checkAvailability(activity);
        Intrinsics.checkNotNullExpressionValue(availability, "checkAvailability(...)");
        // While the check is still running the method reposts itself every 200 ms on the main
        // handler, with no attempt limit, until a final answer arrives.
        if (availability.isTransient()) {
            Log.d("ARCore", "Availability is not ready yet !");
            openingManager.mainHandler.postDelayed(this::checkAvailability2, 200L);
        } else {
            // Final results that are neither supported nor unsupported are tracked as UNKNOWN and
            // leave arCoreSupported false.
            SupportStatus supportStatus = availability.isSupported() ? SupportStatus.SUPPORTED : availability.isUnsupported() ? SupportStatus.UNSUPPORTED : SupportStatus.UNKNOWN;
            AnalyticsRegistry.analytics();
            AnalyticsFacade.trackSupport(supportStatus);
            arCoreSupported = availability.isSupported();
            availabilityChecked = true;
            Log.d("ARCore", "This device is " + (arCoreSupported  ? "" : "not ") + "compatible with ARCore");
            requestArCoreInstall();
        }
    }

    //endregion
}
