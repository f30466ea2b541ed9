/*
 * Java of the AIDL interface IDubbingController (as the aidl tool generates it): the dubbing
 * service's binder. It downloads and caches the clip to dub, records the user's voice over it and
 * reports both through IDubbingVideoDownloadListener and IDubbingRecordingListener.
 */
package com.sb.aidl;

public interface IDubbingController extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.sb.aidl.IDubbingController {
        private static final java.lang.String DESCRIPTOR = "com.sb.aidl.IDubbingController";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.sb.aidl.IDubbingController asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.sb.aidl.IDubbingController))) {
                return ((com.sb.aidl.IDubbingController) iin);
            }
            return new com.sb.aidl.IDubbingController.Stub.Proxy(obj);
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
                case TRANSACTION_cached: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.cached();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getCachedFilePath: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getCachedFilePath();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_downLoadDubbingVideo: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    this.downLoadDubbingVideo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addDubbingVideoDownloadListener: {
                    data.enforceInterface(descriptor);
                    com.sb.aidl.IDubbingVideoDownloadListener _arg0 = com.sb.aidl.IDubbingVideoDownloadListener.Stub.asInterface(data.readStrongBinder());
                    this.addDubbingVideoDownloadListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeDubbingVideoDownloadListener: {
                    data.enforceInterface(descriptor);
                    com.sb.aidl.IDubbingVideoDownloadListener _arg0 = com.sb.aidl.IDubbingVideoDownloadListener.Stub.asInterface(data.readStrongBinder());
                    this.removeDubbingVideoDownloadListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startRecording: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.startRecording(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playRecording: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    this.playRecording(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopRecording: {
                    data.enforceInterface(descriptor);
                    this.stopRecording();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeRecordingFile: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    this.removeRecordingFile(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addRecordingListener: {
                    data.enforceInterface(descriptor);
                    com.sb.aidl.IDubbingRecordingListener _arg0 = com.sb.aidl.IDubbingRecordingListener.Stub.asInterface(data.readStrongBinder());
                    this.addRecordingListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeRecordingListener: {
                    data.enforceInterface(descriptor);
                    com.sb.aidl.IDubbingRecordingListener _arg0 = com.sb.aidl.IDubbingRecordingListener.Stub.asInterface(data.readStrongBinder());
                    this.removeRecordingListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.sb.aidl.IDubbingController {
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
            public boolean cached() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cached, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getCachedFilePath() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCachedFilePath, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void downLoadDubbingVideo(java.lang.String url) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_downLoadDubbingVideo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addDubbingVideoDownloadListener(com.sb.aidl.IDubbingVideoDownloadListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_addDubbingVideoDownloadListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeDubbingVideoDownloadListener(com.sb.aidl.IDubbingVideoDownloadListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_removeDubbingVideoDownloadListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startRecording(java.lang.String path, int maxRecordTime) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    _data.writeInt(maxRecordTime);
                    mRemote.transact(Stub.TRANSACTION_startRecording, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playRecording(java.lang.String path) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    mRemote.transact(Stub.TRANSACTION_playRecording, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopRecording() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopRecording, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeRecordingFile(java.lang.String path) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    mRemote.transact(Stub.TRANSACTION_removeRecordingFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addRecordingListener(com.sb.aidl.IDubbingRecordingListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_addRecordingListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeRecordingListener(com.sb.aidl.IDubbingRecordingListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_removeRecordingListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_cached = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getCachedFilePath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_downLoadDubbingVideo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_addDubbingVideoDownloadListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_removeDubbingVideoDownloadListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_startRecording = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_playRecording = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_stopRecording = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_removeRecordingFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_addRecordingListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_removeRecordingListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    }

    public boolean cached() throws android.os.RemoteException;

    public java.lang.String getCachedFilePath() throws android.os.RemoteException;

    public void downLoadDubbingVideo(java.lang.String url) throws android.os.RemoteException;

    public void addDubbingVideoDownloadListener(com.sb.aidl.IDubbingVideoDownloadListener listener) throws android.os.RemoteException;

    public void removeDubbingVideoDownloadListener(com.sb.aidl.IDubbingVideoDownloadListener listener) throws android.os.RemoteException;

    public void startRecording(java.lang.String path, int maxRecordTime) throws android.os.RemoteException;

    public void playRecording(java.lang.String path) throws android.os.RemoteException;

    public void stopRecording() throws android.os.RemoteException;

    public void removeRecordingFile(java.lang.String path) throws android.os.RemoteException;

    public void addRecordingListener(com.sb.aidl.IDubbingRecordingListener listener) throws android.os.RemoteException;

    public void removeRecordingListener(com.sb.aidl.IDubbingRecordingListener listener) throws android.os.RemoteException;
}
