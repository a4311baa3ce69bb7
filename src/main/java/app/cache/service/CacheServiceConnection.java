/*
 * Client side of the cache service binding: holds the binder proxy and bound flag, answers queries
 * for the splash screen, and forwards service callbacks to a listener on the main thread. Queries
 * return false while no server is set or the binding is not marked bound, and a RemoteException is
 * reported through the passed activity instead of being thrown. unbind detaches the callback,
 * drops the proxy and releases the binding.
 */
package app.cache.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import app.cache.aidl.CacheCallback;
import app.cache.aidl.CacheService2;
import app.message.ErrorMapper;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import kotlin.jvm.functions.Function1;
public final class CacheServiceConnection {
    public CacheService2 server;
    public boolean isBound;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final app.cache.service.ServiceConnectionAdapter serviceConnection = new app.cache.service.ServiceConnectionAdapter(this, 1);
    public final CacheServiceCallbackStub callbackStub = new CacheServiceCallbackStub(this);
    public CallbackScope listener;

    // Delivers the event to the listener on the main thread
    public static final void dispatch(CacheServiceConnection connection, Function1 event) {
        // The listener is read once and captured, so a queued event still reaches the listener
        // that was set when it was dispatched; with no listener the event is dropped.
        final CallbackScope listener = connection.listener;
        if (listener == null) {
            return;
        }
        connection.handler.post(() -> event.invoke(listener));
    }

    public static final CallbackScope getListener(CacheServiceConnection connection) {
        return connection.listener;
    }

    public static final CacheCallback getCallback(CacheServiceConnection connection) {
        return connection.callbackStub;
    }

    public static final void setServer(CacheServiceConnection connection, CacheService2 server) {
        connection.server = server;
    }

    public final boolean requestDownload(SplashScreenActivity.SplashscreenDownloadMode downloadMode, SplashScreenActivity errorHandler) {
        boolean z = false;
        if (this.server != null && this.isBound) {
            try {
                // Asks the service whether work remains for this mode, passed across the binder by
                // its enum name.
                z = this.server.hasPage(downloadMode.name());
            } catch (RemoteException e) {
                errorHandler.onError(ErrorMapper.map(e).message);
            }
        }
        return z;
    }

    public final boolean isServiceRunning(SplashScreenActivity errorHandler) {
        if (this.server != null && this.isBound) {
            try {
                return this.server.isRunning();
            } catch (RemoteException e) {
                errorHandler.onError(ErrorMapper.map(e).message);
                return false;
            }
        }
        return false;
    }

    public final void unbind(Context context) {
        Context applicationContext = context.getApplicationContext();
        try {
            // A null server throws NullPointerException here; it is caught along with
            // RemoteException so unbinding continues.
            this.server.removeCallback(this.callbackStub);
        } catch (RemoteException | NullPointerException e) {
        }
        this.server = null;
        // unbindService is called only while marked bound, since Android rejects unbinding a
        // connection that is not registered.
        if (this.isBound) {
            this.isBound = false;
            applicationContext.unbindService(this.serviceConnection);
        }
    }
}
