/*
 * Binder interface through which a client drives remote playback and registers an
 * ILiveAudioForClient to receive callbacks. Stub runs on the serving side. For each of its
 * numbered transactions it unpacks the arguments, calls the abstract method, then writes a
 * no-exception marker followed by any return value. Proxy runs on the calling side and mirrors
 * this. It writes the interface token and arguments, sends the transaction, then reads the marker
 * and the return value in the same order.
 */
package com.lanvezo.app.sdkservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILiveAudioForServer extends IInterface {
    void startPlay(String id) throws RemoteException;
    void stopPlay() throws RemoteException;
    void pausePlay() throws RemoteException;
    void resumePlay() throws RemoteException;
    boolean isActivated() throws RemoteException;
    boolean isPrepared() throws RemoteException;
    boolean isPaused() throws RemoteException;
    String hello() throws RemoteException;
    long getCurrentPosition() throws RemoteException;
    void registerCallBack(ILiveAudioForClient callback) throws RemoteException;

    abstract class Stub extends Binder implements ILiveAudioForServer {
        /**
         * attachInterface records this object under the descriptor, so queryLocalInterface in
         * asInterface finds it for callers in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Proxy writes this token first, and enforceInterface throws on a request whose token
         * differs.
         */
        static private final String DESCRIPTOR = "com.lanvezo.app.sdkservice.ILiveAudioForServer";

        /**
         * Returns the local object when the binder belongs to this process, so calls skip
         * marshalling. Returns a Proxy otherwise, and null for a null binder.
         */
        static public ILiveAudioForServer asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            if ((in != null) && (in instanceof ILiveAudioForServer)) return (ILiveAudioForServer)in;
            return new ILiveAudioForServer.Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel parcel1, int flag)
                throws RemoteException {
            // Numbers must match Proxy: 1 registerCallBack, 2 hello, 3 startPlay, 4 stopPlay, 5
            // pausePlay, 6 resumePlay, 7 getCurrentPosition, 8 isActivated, 9 isPrepared, 10
            // isPaused.
            switch (code) {
            // Answers the framework's descriptor query with the interface name.
            case INTERFACE_TRANSACTION:
                parcel1.writeString(DESCRIPTOR);
                return true;
            case 1: {
                parcel.enforceInterface(DESCRIPTOR);
                // The client's binder becomes a local object or a Proxy, so the server can call it
                // back later. A null binder sent by registerCallBack reaches the method as null.
                ILiveAudioForClient callback =
                    ILiveAudioForClient.Stub.asInterface(parcel.readStrongBinder());
                registerCallBack(callback);
                parcel1.writeNoException();
                return true;
            }
            case 2: {
                parcel.enforceInterface(DESCRIPTOR);
                String ret = hello();
                // The no-exception marker must come before the result, because Proxy calls
                // readException before readString.
                parcel1.writeNoException();
                parcel1.writeString(ret);
                return true;
            }
            case 3: {
                parcel.enforceInterface(DESCRIPTOR);
                // Reads the id that Proxy.startPlay wrote right after the token.
                String id = parcel.readString();
                startPlay(id);
                parcel1.writeNoException();
                return true;
            }
            case 4: {
                parcel.enforceInterface(DESCRIPTOR);
                // Stop, pause and resume carry no arguments and reply with only the marker.
                stopPlay();
                parcel1.writeNoException();
                return true;
            }
            case 5: {
                parcel.enforceInterface(DESCRIPTOR);
                pausePlay();
                parcel1.writeNoException();
                return true;
            }
            case 6: {
                parcel.enforceInterface(DESCRIPTOR);
                resumePlay();
                parcel1.writeNoException();
                return true;
            }
            case 7: {
                parcel.enforceInterface(DESCRIPTOR);
                long pos = getCurrentPosition();
                parcel1.writeNoException();
                // The position is written as a long and must be read back with readLong.
                parcel1.writeLong(pos);
                return true;
            }
            case 8: {
                parcel.enforceInterface(DESCRIPTOR);
                boolean res = isActivated();
                parcel1.writeNoException();
                // Booleans travel as ints, 1 for true and 0 for false. Proxy treats any nonzero
                // value as true.
                parcel1.writeInt(res ? 1 : 0);
                return true;
            }
            case 9: {
                parcel.enforceInterface(DESCRIPTOR);
                boolean res = isPrepared();
                parcel1.writeNoException();
                parcel1.writeInt(res ? 1 : 0);
                return true;
            }
            case 10: {
                parcel.enforceInterface(DESCRIPTOR);
                boolean res = isPaused();
                parcel1.writeNoException();
                parcel1.writeInt(res ? 1 : 0);
                return true;
            }
            }
            // Any other number goes to Binder's default handling.
            return super.onTransact(code, parcel, parcel1, flag);
        }

        private static class Proxy implements ILiveAudioForServer {
            Proxy(IBinder obj) {
                binder = obj;
            }
            @Override
            public IBinder asBinder() {
                return binder;
            }
            @Override
            public void startPlay(String id) throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    // The interface token always goes first, so the Stub's enforceInterface can
                    // check it before any argument is read.
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    in.writeString(id);
                    // Transaction 3 must match the startPlay case in onTransact. Flag 0 makes the
                    // call wait for the reply.
                    binder.transact(3, in, out, 0);
                    // Rethrows an exception the server recorded in place of the no-exception
                    // marker.
                    out.readException();
                } finally {
                    // The Parcels are recycled in finally, so they return to the pool even when
                    // transact or readException throws.
                    out.recycle();
                    in.recycle();
                }
            }
            @Override
            public void stopPlay() throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    binder.transact(4, in, out, 0);
                    out.readException();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
            @Override
            public void pausePlay() throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    binder.transact(5, in, out, 0);
                    out.readException();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
            @Override
            public void resumePlay() throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    binder.transact(6, in, out, 0);
                    out.readException();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
            @Override
            public boolean isActivated() throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    // Transaction 8 is isActivated. Transactions 9 and 10 below carry isPrepared
                    // and isPaused in the same way.
                    binder.transact(8, in, out, 0);
                    out.readException();
                    // Decodes the int flag written by the Stub: any nonzero value means true.
                    return out.readInt() != 0;
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
            @Override
            public boolean isPrepared() throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    binder.transact(9, in, out, 0);
                    out.readException();
                    return out.readInt() != 0;
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
            @Override
            public boolean isPaused() throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    binder.transact(10, in, out, 0);
                    out.readException();
                    return out.readInt() != 0;
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
            @Override
            public String hello() throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    binder.transact(2, in, out, 0);
                    out.readException();
                    // The reply holds the marker and then the string, and they are read in that
                    // order.
                    return out.readString();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
            @Override
            public long getCurrentPosition() throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    binder.transact(7, in, out, 0);
                    out.readException();
                    // Reads the long that the Stub wrote after its marker.
                    return out.readLong();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
            @Override
            public void registerCallBack(ILiveAudioForClient callback) throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(getInterfaceDescriptor());
                    // A null callback is sent as a null binder, which the Stub passes to
                    // registerCallBack as null.
                    in.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Transaction 1 pairs with the registerCallBack case in onTransact.
                    binder.transact(1, in, out, 0);
                    out.readException();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
            /**
             * Returns the same descriptor the Stub enforces, so requests pass its check.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            private IBinder binder;
        }
    }
}
