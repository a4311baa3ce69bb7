/*
 * Declares the fifteen calls a client can make on the cache service: page eviction and lookup,
 * state and size queries, enable and logging toggles, and callback registration. CacheServiceProxy
 * sends these calls over binder and CacheServiceStub receives them.
 */
package app.cache.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/** Declare the interface for the cache service's application binder proxy. */
public interface CacheService2 extends IInterface {
  public void evictPage(java.lang.String path) throws RemoteException;

  public boolean isEnabled() throws RemoteException;

  public boolean isPaused() throws RemoteException;

  /**
   * Declares no RemoteException, so the proxy rethrows binder failures here without a checked
   * declaration.
   */
  public java.lang.String getStatus();

  public java.lang.String getPath() throws RemoteException;

  public void setLoggingEnabled(boolean enabled) throws RemoteException;

  public boolean hasPage(final java.lang.String path) throws RemoteException;

  public java.lang.String getDirectory() throws RemoteException;

  public int getSize() throws RemoteException;

  public boolean isFull() throws RemoteException;

  public void removeCallback(CacheCallback cb) throws RemoteException;

  public int getCount() throws RemoteException;

  public boolean isRunning() throws RemoteException;

  /**
   * Also declares no RemoteException; the proxy handles binder failures here the same way as in
   * getStatus.
   */
  public void addCallback(CacheCallback cb);

  public void setEnabled(boolean enabled) throws RemoteException;
}
