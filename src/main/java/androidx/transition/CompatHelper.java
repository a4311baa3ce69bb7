/*
 * Static one-line bridges to Android APIs. They enable TLS session tickets on a socket, set a
 * view's transition alpha and visibility, create the inspector's uninitialized-map exception,
 * start a foreground service and map an inspectable property.
 */
package androidx.transition;

import android.app.Notification;
import android.app.Service;
import android.net.ssl.SSLSockets;
import android.view.View;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import javax.net.ssl.SSLSocket;

public abstract class CompatHelper {
    public static void enableSessionTickets(SSLSocket s) {
        // Turns session tickets on for this socket only.
        SSLSockets.setUseSessionTickets(s, true);
    }

    public static void setViewTransitionAlpha(float alpha, View view) {
        view.setTransitionAlpha(alpha);
    }

    public static void setViewTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        // Only creates the exception; the caller decides whether to throw it.
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    // Starts in the foreground with notification id 1 and foreground service type 1.
    public static void startForegroundCompat(Service service, Notification notification) {
        service.startForeground(1, notification, 1);
    }

    public static int mapIconPadding(PropertyMapper propertyMapper) {
        // Registers iconPadding with the inspector under the app's iconPadding attribute, and
        // returns the property id the mapper assigns.
        return propertyMapper.mapInt("iconPadding", com.talrerel.osmose.android.monsieurmeuble.R.attr.iconPadding);
    }
}
