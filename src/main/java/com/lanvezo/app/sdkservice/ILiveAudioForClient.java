/*
 * Binder interface through which the serving side calls back to a client with prepared,
 * completion, an error with an int code, and a reply to hello. Stub is the receiving end: it
 * unpacks each incoming transaction by its number and calls the matching abstract method. Proxy is
 * the sending end: it packs each call into a Parcel and sends it through a remote IBinder, waiting
 * for the reply.
 */
package com.lanvezo.app.sdkservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILiveAudioForClient extends IInterface {
    void onPrepared() throws RemoteException;
    void onCompletion() throws RemoteException;
    void onError(int error) throws RemoteException;
    void hello_reply() throws RemoteException;

    abstract class Stub extends Binder implements ILiveAudioForClient {
        public Stub() {
            // attachInterface registers this object under the descriptor, so queryLocalInterface
            // in asInterface can find it for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Proxy writes this first into every request, and enforceInterface in onTransact checks
         * it, so both ends must use the same string.
         */
        static private final String DESCRIPTOR = "com.lanvezo.app.sdkservice.ILiveAudioForClient";

        /**
         * Returns null for a null binder. Returns the local object itself when the binder lives in
         * this process. Otherwise returns a Proxy that sends calls across processes.
         */
        static public ILiveAudioForClient asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            if ((in != null) && (in instanceof ILiveAudioForClient)) return (ILiveAudioForClient)in;
            return new ILiveAudioForClient.Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel parcel1, int flag)
                throws RemoteException {
            // Transaction numbers must match Proxy: 1 is hello_reply, 2 onPrepared, 3 onCompletion
            // and 4 onError.
            switch (code) {
            // Answers the framework's descriptor query with this interface's name.
            case INTERFACE_TRANSACTION:
                parcel1.writeString(DESCRIPTOR);
                return true;
            case 1: {
                parcel.enforceInterface(DESCRIPTOR);
                hello_reply();
                parcel1.writeNoException();
                return true;
            }
            case 2: {
                parcel.enforceInterface(DESCRIPTOR);
                onPrepared();
                parcel1.writeNoException();
                return true;
            }
            case 3: {
                parcel.enforceInterface(DESCRIPTOR);
                onCompletion();
                parcel1.writeNoException();
                return true;
            }
            case 4: {
                parcel.enforceInterface(DESCRIPTOR);
                // The single int is read from the same position where Proxy.onError wrote it,
                // right after the token.
                int error = parcel.readInt();
                onError(error);
                parcel1.writeNoException();
                return true;
            }
            }
            // Unknown transaction numbers fall through to Binder's default handling.
            return super.onTransact(code, parcel, parcel1, flag);
        }

        private static class Proxy implements ILiveAudioForClient {
            Proxy(IBinder obj) {
                binder = obj;
            }
            @Override
            public IBinder asBinder() {
                return binder;
            }
            @Override
            public void hello_reply() throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    // Flag 0 makes this a blocking call that waits for the reply. readException
                    // then rethrows any exception the remote side recorded.
                    binder.transact(1, in, out, 0);
                    out.readException();
                } finally {
                    // Both Parcels go back to the pool whether or not the transaction throws.
                    out.recycle();
                    in.recycle();
                }
            }
            @Override
            public void onPrepared() throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    binder.transact(2, in, out, 0);
                    out.readException();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
            @Override
            public void onCompletion() throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    binder.transact(3, in, out, 0);
                    out.readException();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
            @Override
            public void onError(int error) throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    // The error code follows the token, and the Stub reads it back in the same
                    // order under transaction 4.
                    in.writeInt(error);
                    binder.transact(4, in, out, 0);
                    out.readException();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            private IBinder binder;
        }
    }
}
