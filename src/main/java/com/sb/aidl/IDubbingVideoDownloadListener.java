/*
 * Java of the AIDL interface IDubbingVideoDownloadListener (as the aidl tool generates it):
 * the dubbing service reports the download of the clip to dub (progress, success with the local
 * path, error).
 */
package com.sb.aidl;

public interface IDubbingVideoDownloadListener extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.sb.aidl.IDubbingVideoDownloadListener {
        private static final java.lang.String DESCRIPTOR = "com.sb.aidl.IDubbingVideoDownloadListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.sb.aidl.IDubbingVideoDownloadListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.sb.aidl.IDubbingVideoDownloadListener))) {
                return ((com.sb.aidl.IDubbingVideoDownloadListener) iin);
            }
            return new com.sb.aidl.IDubbingVideoDownloadListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_dubbingVideoDownloadSuccess: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    this.dubbingVideoDownloadSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dubbingVideoDownloadError: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    this.dubbingVideoDownloadError(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dubbingVideoDownloadProgress: {
                    data.enforceInterface(descriptor);
                    long _arg0 = data.readLong();
                    long _arg1 = data.readLong();
                    this.dubbingVideoDownloadProgress(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.sb.aidl.IDubbingVideoDownloadListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void dubbingVideoDownloadSuccess(java.lang.String localPath) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(localPath);
                    mRemote.transact(Stub.TRANSACTION_dubbingVideoDownloadSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dubbingVideoDownloadError(java.lang.String info) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(info);
                    mRemote.transact(Stub.TRANSACTION_dubbingVideoDownloadError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dubbingVideoDownloadProgress(long current, long total) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(current);
                    _data.writeLong(total);
                    mRemote.transact(Stub.TRANSACTION_dubbingVideoDownloadProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_dubbingVideoDownloadSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_dubbingVideoDownloadError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_dubbingVideoDownloadProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    public void dubbingVideoDownloadSuccess(java.lang.String localPath) throws android.os.RemoteException;

    public void dubbingVideoDownloadError(java.lang.String info) throws android.os.RemoteException;

    public void dubbingVideoDownloadProgress(long current, long total) throws android.os.RemoteException;
}
