/*
 * Receives binder transactions on the client side and turns each one into a call on the abstract
 * CacheCallback methods that a subclass implements. onTransact checks the caller's interface token
 * and answers descriptor queries. It then unpacks the arguments for each transaction code, invokes
 * the matching method and writes an empty no-exception reply. Unknown codes fall through to
 * Binder's default handling.
 */
package app.cache.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CacheCallbackStub extends Binder implements CacheCallback {

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    java.lang.String descriptor = "com.talrerel.osmose.android.ICacheServiceCallback";
    // Only codes in the user transaction range carry an interface token, so system codes such as
    // the descriptor query are not checked; a token mismatch makes enforceInterface throw before
    // any callback runs.
    if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
      data.enforceInterface(descriptor);
    }
    // Descriptor queries are answered with the descriptor string, so the remote side can confirm
    // which interface this binder implements.
    if (code == IBinder.INTERFACE_TRANSACTION) {
      reply.writeString(descriptor);
      return true;
    }
    switch (code) {
      case 1:
        {
          this.onStart();
          reply.writeNoException();
          return true;
        }
      // Arguments arrive as message, path, then code, and are reordered here to fit onError's
      // parameters, so a sender must write them in that wire order.
      case 4:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          this.onError(_arg2, _arg0, _arg1);
          reply.writeNoException();
          return true;
        }
      case 2:
        {
          Bundle _arg0;
          // The Bundle is read as a typed object with Bundle.CREATOR.
          _arg0 = data.readTypedObject(Bundle.CREATOR);
          // readTypedObject returns null when the sender wrote a null bundle, so onData
          // implementations can receive null.
          this.onData(_arg0);
          reply.writeNoException();
          return true;
        }
      // Wire order is path, message, then the progress int, reordered here for onProgress.
      case 5:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          this.onProgress(_arg2, _arg0, _arg1);
          reply.writeNoException();
          return true;
        }
      case 3:
        {
          this.onComplete();
          reply.writeNoException();
          return true;
        }
      case 6:
        {
          this.onFinish();
          reply.writeNoException();
          return true;
        }
      // Codes other than 1 to 6 go to Binder's own handling.
      default:
        {
          return super.onTransact(code, data, reply, flags);
        }
    }
  }
}
