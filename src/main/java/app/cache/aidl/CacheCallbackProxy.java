package app.cache.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service-side proxy of a client's callback living in another process: marshals each call into a
 * binder transaction on mRemote, in the codes and argument order CacheCallbackStub reads.
 */
public final class CacheCallbackProxy implements CacheCallback {
  private static final String DESCRIPTOR = "com.talrerel.osmose.android.ICacheServiceCallback";

  public IBinder mRemote;

  @Override
  public IBinder asBinder() {
    return mRemote;
  }

  @Override
  public void onStart() throws RemoteException {
    call(1);
  }

  @Override
  public void onData(Bundle info) throws RemoteException {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    data.writeTypedObject(info, 0);
    send(2, data);
  }

  @Override
  public void onComplete() throws RemoteException {
    call(3);
  }

  /** The stub reads the two strings before the code. */
  @Override
  public void onError(int code, String message, String path) throws RemoteException {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    data.writeString(message);
    data.writeString(path);
    data.writeInt(code);
    send(4, data);
  }

  /** The stub reads the two strings before the progress. */
  @Override
  public void onProgress(int progress, String path, String message) throws RemoteException {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    data.writeString(path);
    data.writeString(message);
    data.writeInt(progress);
    send(5, data);
  }

  @Override
  public void onFinish() throws RemoteException {
    call(6);
  }

  private void call(int code) throws RemoteException {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    send(code, data);
  }

  private void send(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      mRemote.transact(code, data, reply, 0);
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }
}
