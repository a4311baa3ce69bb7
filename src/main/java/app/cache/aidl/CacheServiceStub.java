/*
 * Service-side binder that decodes calls sent by CacheServiceProxy and runs them on the abstract
 * CacheService2 methods a subclass implements. onTransact checks the interface token for user
 * codes and answers descriptor queries. It then switches on codes 1 to 15, reads the arguments in
 * the order the proxy wrote them, invokes the method, and writes a no-exception header followed by
 * any result. Callback arguments become CacheCallback objects again: local ones are used directly,
 * and remote ones are wrapped in a CacheCallbackProxy.
 */
package app.cache.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.talrerel.osmose.android.services.CacheService;

/** Binder stub dispatching incoming cache service transactions. */
public abstract class CacheServiceStub extends Binder implements CacheService2 {

  /**
   * Assigned in a static initializer rather than inline, so it is not a compile-time constant and
   * reads of it are not folded into calling classes.
   */
  public static final int ZERO;

  static {
    ZERO = 0;
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    String descriptor = "com.talrerel.osmose.android.ICacheService";
    // A token mismatch makes enforceInterface throw, so no service method runs for a caller that
    // speaks another interface.
    if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
      data.enforceInterface(descriptor);
    }
    if (code == IBinder.INTERFACE_TRANSACTION) {
      reply.writeString(descriptor);
      return true;
    }
    switch (code) {
      case 1:
        {
          CacheCallback _arg0 = null;
          // A null binder leaves _arg0 null, and addCallback then receives null.
          IBinder binder = data.readStrongBinder();
          if (binder != null) {
            // When the callback object lives in this process, queryLocalInterface returns it and
            // the service calls it directly; across processes it returns null and a proxy is built
            // instead.
            IInterface iin = binder.queryLocalInterface("com.talrerel.osmose.android.ICacheServiceCallback");
            if (iin != null && iin instanceof CacheCallback) {
              _arg0 = (CacheCallback) iin;
            } else {
              // The new proxy keeps the client's binder in mRemote.
              CacheCallbackProxy proxy = new CacheCallbackProxy();
              _arg0 = proxy;
              proxy.mRemote = binder;
            }
          }
          this.addCallback(_arg0);
          reply.writeNoException();
          return true;
        }
      case 2:
        {
          CacheCallback _arg0 = null;
          // Decoded as in case 1; for a remote caller the proxy built here is a new object on
          // every call, so removeCallback cannot rely on it being the same instance that was
          // registered earlier.
          IBinder binder = data.readStrongBinder();
          if (binder != null) {
            IInterface iin = binder.queryLocalInterface("com.talrerel.osmose.android.ICacheServiceCallback");
            if (iin != null && iin instanceof CacheCallback) {
              _arg0 = (CacheCallback) iin;
            } else {
              CacheCallbackProxy proxy = new CacheCallbackProxy();
              _arg0 = proxy;
              proxy.mRemote = binder;
            }
          }
          this.removeCallback(_arg0);
          reply.writeNoException();
          return true;
        }
      case 3:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.evictPage(_arg0);
          reply.writeNoException();
          return true;
        }
      case 4:
        {
          // The no-exception header goes first and the result after it, which is the order the
          // proxy's readException and readInt expect; true is sent as 1 and false as 0.
          boolean _result = this.isFull();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
      case 5:
        {
          boolean _result = this.isPaused();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
      case 6:
        {
          boolean _result = this.isEnabled();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
      case 7:
        {
          boolean _result = this.isRunning();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
      case 8:
        {
          // Ints are written unchanged, and the proxy reads them back unchanged.
          int _result = this.getSize();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
      case 9:
        {
          int _result = this.getCount();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
      case 10:
        {
          // A null result is written as a null string and reads back as null on the proxy side.
          java.lang.String _result = this.getStatus();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
      case 11:
        {
          java.lang.String _result = this.getDirectory();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
      case 12:
        {
          java.lang.String _result = this.getPath();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
      case 13:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.hasPage(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
      case 14:
        {
          boolean _arg0;
          // Any nonzero int decodes as true, so values other than the proxy's 1 also enable.
          _arg0 = (0 != data.readInt());
          this.setEnabled(_arg0);
          reply.writeNoException();
          return true;
        }
      case 15:
        {
          boolean _arg0;
          _arg0 = (0 != data.readInt());
          this.setLoggingEnabled(_arg0);
          reply.writeNoException();
          return true;
        }
      default:
        {
          // Codes outside 1 to 15 go to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
        }
    }
}
}
