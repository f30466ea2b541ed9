/*
 * The plumbing the aidl tool writes again into every interface of this package, written once: Stub.asInterface
 * and the Proxy's transactions (interface token, arguments, transact, exception check, result).
 */
package com.sb.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.function.Function;

/** Client side of a com.sb.aidl interface: each call is one transaction on the remote binder. */
abstract class AidlProxy implements IInterface {

    /** Writes a call's arguments after the interface token. */
    interface Args {
        void writeTo(Parcel data);
    }

    /** Reads a call's result from the reply. */
    interface Result<R> {
        R readFrom(Parcel reply);
    }

    /** Stub.asInterface: the binder's own object when it lives in this process, else a proxy to it. */
    static <T extends IInterface> T asInterface(IBinder obj, String descriptor, Class<T> type, Function<IBinder, T> proxy) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(descriptor);
        // A null iin fails isInstance, so a binder from another process, or one attached under
        // another descriptor, gets a proxy instead.
        if (type.isInstance(iin)) {
            return type.cast(iin);
        }
        return proxy.apply(obj);
    }

    private final IBinder mRemote;
    private final String mDescriptor;

    AidlProxy(IBinder remote, String descriptor) {
        mRemote = remote;
        mDescriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        return mDescriptor;
    }

    final void call(int code, Args args) throws RemoteException {
        call(code, args, null);
    }

    final <R> R call(int code, Args args, Result<R> result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token goes first because the stub's enforceInterface checks it before reading
            // any argument.
            data.writeInterfaceToken(mDescriptor);
            if (args != null) {
                args.writeTo(data);
            }
            // Flags 0 make this a two-way call: the calling thread waits until the remote method
            // has returned.
            mRemote.transact(code, data, reply, 0);
            // If the remote side wrote an exception instead of writeNoException, it is rethrown
            // here, before any result is read.
            reply.readException();
            return result == null ? null : result.readFrom(reply);
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
