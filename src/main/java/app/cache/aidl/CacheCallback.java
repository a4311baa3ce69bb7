/*
 * Declares the six calls a cache service makes on a client to report start, errors, data bundles,
 * progress, completion and finish; CacheCallbackStub turns incoming binder transactions into these
 * calls.
 */
package app.cache.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface CacheCallback extends IInterface {

  public void onStart() throws RemoteException;

  public void onError(int code, String message, String path) throws RemoteException;

  public void onData(Bundle info) throws RemoteException;

  public void onProgress(int progress, String path, String message) throws RemoteException;

  public void onComplete() throws RemoteException;

  public void onFinish() throws RemoteException;
}
