/*
 * Java of the AIDL interface IDubbingRecordingListener (as the aidl tool generates it):
 * the dubbing service reports the end of a recording, or its error, to the recording screen.
 */
package com.sb.aidl;

public interface IDubbingRecordingListener extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.sb.aidl.IDubbingRecordingListener {
        private static final java.lang.String DESCRIPTOR = "com.sb.aidl.IDubbingRecordingListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.sb.aidl.IDubbingRecordingListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.sb.aidl.IDubbingRecordingListener))) {
                return ((com.sb.aidl.IDubbingRecordingListener) iin);
            }
            return new com.sb.aidl.IDubbingRecordingListener.Stub.Proxy(obj);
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
                case TRANSACTION_recordingEnd: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    this.recordingEnd(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_recordingError: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    this.recordingError(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.sb.aidl.IDubbingRecordingListener {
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
            public void recordingEnd(java.lang.String recordFile) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(recordFile);
                    mRemote.transact(Stub.TRANSACTION_recordingEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void recordingError(java.lang.String info) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(info);
                    mRemote.transact(Stub.TRANSACTION_recordingError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_recordingEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_recordingError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void recordingEnd(java.lang.String recordFile) throws android.os.RemoteException;

    public void recordingError(java.lang.String info) throws android.os.RemoteException;
}
