/*
 * Client-side proxy that sends each CacheService2 call across binder to the service binder held in
 * mRemote. Every method obtains a data Parcel and a reply Parcel, writes the interface token and
 * any arguments, and runs a blocking transact. Each transact uses a fixed code that matches a case
 * in CacheServiceStub. Each method then rethrows any exception the service reported, reads the
 * result and recycles both parcels in a finally block. mRemote must be assigned before any call,
 * because every method dereferences it.
 */
package app.cache.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CacheServiceProxy implements  CacheService2 {
            public final void evictPage(String path) throws RemoteException {
            // Parcels come from a pool; each one obtained here goes back through recycle in the
            // finally block, even when transact or readException throws, and must not be used
            // after that.
            Parcel _dat = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
              // The token must equal the descriptor that CacheServiceStub passes to
              // enforceInterface, or the service throws before running the call.
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              _dat.writeString(path);
              // Code 3 selects evictPage in the stub's switch; flags of 0 make the call block
              // until the service replies.
              mRemote.transact(3, _dat, _reply, 0);
              // Rethrows here any exception the service wrote into the reply; on success it only
              // consumes the status header, so the result can be read next.
              _reply.readException();
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
          }
          @Override public boolean isEnabled() throws RemoteException {
            Parcel _dat = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              mRemote.transact(6, _dat, _reply, 0);
              _reply.readException();
              // Booleans travel as ints, and any nonzero value reads as true, which matches the
              // stub's 1 or 0.
              _result = _reply.readInt() != 0;
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
            return _result;
          }

          @Override public boolean isPaused() throws RemoteException {
            Parcel _dat = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              mRemote.transact(5, _dat, _reply, 0);
              _reply.readException();
              _result = _reply.readInt() != 0;
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
            return _result;
          }
          @Override public java.lang.String getStatus() {
            // getStatus declares no RemoteException, so every Throwable, a binder RemoteException
            // included, is caught and rethrown unchanged through sneakyThrow.
            try {
              Parcel _dat = Parcel.obtain();
              Parcel _reply = Parcel.obtain();
              java.lang.String _result;
              try {
                _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
                mRemote.transact(10, _dat, _reply, 0);
                _reply.readException();
                _result = _reply.readString();
              } finally {
                _reply.recycle();
                _dat.recycle();
              }
              return _result;
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }
          @Override public java.lang.String getPath() throws RemoteException {
            Parcel _dat = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            java.lang.String _result;
            try {
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              mRemote.transact(12, _dat, _reply, 0);
              _reply.readException();
              _result = _reply.readString();
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
            return _result;
          }
          @Override public void setLoggingEnabled(boolean enabled) throws RemoteException {
            Parcel _dat = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              // The flag is sent as 1 or 0; the stub decodes any nonzero int as true.
              _dat.writeInt(((enabled)?(1):(0)));
              mRemote.transact(15, _dat, _reply, 0);
              _reply.readException();
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
          }

          @Override public boolean hasPage(final String path) throws RemoteException {
            final Parcel _dat = Parcel.obtain();
            final Parcel _reply = Parcel.obtain();
            final boolean _result;
            try {
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              _dat.writeString(path);
              // Code 13 reaches hasPage; the path string is the only argument, and the answer
              // comes back as a 1-or-0 int.
              mRemote.transact(13, _dat, _reply, 0);
              _reply.readException();
              _result = _reply.readInt() != 0;
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
            return _result;
          }

          /**
           * Returns the remote binder, not this object, so code that unwraps the proxy gets the
           * service's binder.
           */
          @Override public IBinder asBinder() {
            return mRemote;
          }

          public String getDirectory() throws RemoteException{
            Parcel _dat = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            java.lang.String _result;
            try {
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              mRemote.transact(11, _dat, _reply, 0);
              _reply.readException();
              _result = _reply.readString();
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
            return _result;
          }

          @Override public int getSize() throws RemoteException {
            Parcel _dat = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            int _result;
            try {
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              mRemote.transact(8, _dat, _reply, 0);
              _reply.readException();
              // The int is returned exactly as the stub wrote it, with no range check.
              _result = _reply.readInt();
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
            return _result;
          }

          @Override public boolean isFull() throws RemoteException {
            Parcel _dat = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              mRemote.transact(4, _dat, _reply, 0);
              _reply.readException();
              _result = _reply.readInt() != 0;
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
            return _result;
          }
          @Override public void removeCallback(CacheCallback cb) throws RemoteException {
            Parcel _dat = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              // writeStrongInterface writes cb's binder, or a null binder when cb is null; the
              // stub rebuilds a CacheCallback from it.
              _dat.writeStrongInterface(cb);
              mRemote.transact(2, _dat, _reply, 0);
              _reply.readException();
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
          }
          @Override public int getCount() throws RemoteException {
            Parcel _dat = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            int _result;
            try {
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              mRemote.transact(9, _dat, _reply, 0);
              _reply.readException();
              _result = _reply.readInt();
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
            return _result;
          }
          @Override public boolean isRunning() throws RemoteException {
            Parcel _dat = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              mRemote.transact(7, _dat, _reply, 0);
              _reply.readException();
              _result = _reply.readInt() != 0;
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
            return _result;
          }
          @Override public void addCallback(CacheCallback cb) {
            // Like getStatus, the whole call is wrapped so that any Throwable is rethrown through
            // sneakyThrow, because addCallback declares no RemoteException.
            try {
              Parcel _dat = Parcel.obtain();
              Parcel _reply = Parcel.obtain();
              try {
                _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
                _dat.writeStrongInterface(cb);
                // Code 1 registers the callback in the stub; cb's binder is written the same way
                // as in removeCallback.
                mRemote.transact(1, _dat, _reply, 0);
                _reply.readException();
              } finally {
                _reply.recycle();
                _dat.recycle();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }
          @Override public void setEnabled(boolean enabled) throws RemoteException {
            Parcel _dat = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
              _dat.writeInterfaceToken("com.talrerel.osmose.android.ICacheService");
              _dat.writeInt(((enabled)?(1):(0)));
              mRemote.transact(14, _dat, _reply, 0);
              _reply.readException();
            } finally {
              _reply.recycle();
              _dat.recycle();
            }
          }
          /**
           * The service binder that every method sends through; it is public and unset until a
           * caller assigns it, and while it is null the first call throws NullPointerException.
           */
          public IBinder mRemote;

          /** Rethrows the given throwable, checked or not, without declaring it. */
          @SuppressWarnings("unchecked")
          private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to the type parameter is unchecked and erased at runtime, so the original
            // throwable is thrown as it is; the RuntimeException return type only lets callers
            // write throw sneakyThrow(...) so that the compiler treats the branch as ending.
            throw (T) thrown;
          }
        }
