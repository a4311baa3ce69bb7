/*
 * Receives binder callbacks from the cache service and wraps each event, with its arguments, in a
 * callback object that CacheServiceConnection posts to its listener on the main thread.
 */
package app.cache.service;

import android.os.Build;
import android.os.Bundle;
import app.cache.aidl.CacheCallbackStub;

public final class CacheServiceCallbackStub extends CacheCallbackStub {
    public final CacheServiceConnection connection;

    public CacheServiceCallbackStub(CacheServiceConnection connection) {
        this.connection = connection;
        // Registers this as the local implementation of the descriptor, so a caller in the same
        // process gets this object rather than a proxy.
        attachInterface(this, "com.talrerel.osmose.android.ICacheServiceCallback");
    }

    @Override
    public final void onFinish() {
        CacheServiceConnection.dispatch(this.connection, HideSplashCallback.INSTANCE);
    }

    @Override
    public final void onData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Above API 33 the class-typed overload is used; otherwise the untyped call with a cast. A
        // missing key gives a null throwable, and a missing fatal flag reads as false.
        Throwable throwable = Build.VERSION.SDK_INT > 33
                ? bundle.getSerializable("THROWABLE_KEY", Throwable.class)
                : (Throwable) bundle.getSerializable("THROWABLE_KEY");
        CacheServiceConnection.dispatch(this.connection, new ShowErrorCallback(bundle.getBoolean("IS_FATAL_KEY", false), throwable));
    }

    @Override
    public final void onComplete() {
        CacheServiceConnection.dispatch(this.connection, ResetProgressCallback.INSTANCE);
    }

    @Override
    public final void onStart() {
        CacheServiceConnection.dispatch(this.connection, ShowDownloadingCallback.INSTANCE);
    }

    @Override
    public final void onProgress(int progress, String title, String text) {
        CacheServiceConnection.dispatch(this.connection, new ShowProgressCallback(title, text, progress));
    }

    @Override
    public final void onError(int code, String title, String text) {
        CacheServiceConnection.dispatch(this.connection, new ShowStatusCallback(title, text, code));
    }
}
