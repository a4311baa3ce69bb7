/*
 * Turns the binder handed over on binding into the cache service interface, stores it on the
 * owning CacheServiceConnection, registers that connection's callback with it and asks the splash
 * screen to refresh its progress. Kind 1 is the only kind handled: any other kind throws on
 * connect and is ignored on disconnect.
 */
package app.cache.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.cache.aidl.CacheService2;
import app.cache.aidl.CacheServiceProxy;
import app.splashscreen.SplashScreenScope;
import kotlin.Unit;

/**
 * The app's service connections merged into one class, chosen by kind (its second argument).
 * Kind 1: the splash screen's connection to the cache service: once bound, the callback is
 * registered and the splash reads the service's state.
 */
public final class ServiceConnectionAdapter implements ServiceConnection {
    public final Object owner;
    public final int kind;

    public ServiceConnectionAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (kind != 1) {
            throw new IllegalArgumentException("No service connection of kind " + kind);
        }
        CacheServiceConnection connection = (CacheServiceConnection) owner;
        // A local interface is returned when the service runs in this process; otherwise a
        // CacheServiceProxy wraps the binder so calls become binder transactions.
        IInterface local = binder.queryLocalInterface("com.talrerel.osmose.android.ICacheService");
        CacheService2 server;
        if (local instanceof CacheService2) {
            server = (CacheService2) local;
        } else {
            CacheServiceProxy proxy = new CacheServiceProxy();
            proxy.mRemote = binder;
            server = proxy;
        }
        // The stored server is cleared back to null in onServiceDisconnected.
        CacheServiceConnection.setServer(connection, server);
        server.addCallback(CacheServiceConnection.getCallback(connection));
        // The event acts only when the receiving scope is a SplashScreenScope; other scopes just
        // get Unit.
        CacheServiceConnection.dispatch(connection, scope -> {
            if (scope instanceof SplashScreenScope) {
                ((SplashScreenScope) scope).getPresenter().refreshProgress();
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (kind == 1) {
            CacheServiceConnection.setServer((CacheServiceConnection) owner, null);
        }
    }
}
