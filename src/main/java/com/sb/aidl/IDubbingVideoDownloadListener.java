/*
 * Java of the AIDL interface IDubbingVideoDownloadListener (laid out as the aidl
 * tool generates it; the Proxy plumbing is shared in AidlProxy):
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
            return AidlProxy.asInterface(obj, DESCRIPTOR, com.sb.aidl.IDubbingVideoDownloadListener.class, Proxy::new);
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
                    // A null localPath or info sent by the service arrives as null.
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
                    // The two longs arrive as current, then total. They are read back in the order
                    // the Proxy writes them.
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

        private static class Proxy extends com.sb.aidl.AidlProxy implements com.sb.aidl.IDubbingVideoDownloadListener {
            Proxy(android.os.IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            @Override
            public void dubbingVideoDownloadSuccess(java.lang.String localPath) throws android.os.RemoteException {
                // Each report is a two-way call, so the service's download thread waits for the
                // listener's method to return.
                call(TRANSACTION_dubbingVideoDownloadSuccess, data -> data.writeString(localPath));
            }

            @Override
            public void dubbingVideoDownloadError(java.lang.String info) throws android.os.RemoteException {
                call(TRANSACTION_dubbingVideoDownloadError, data -> data.writeString(info));
            }

            @Override
            public void dubbingVideoDownloadProgress(long current, long total) throws android.os.RemoteException {
                // current is written before total; swapping these lines without the stub's reads
                // inverts progress.
                call(TRANSACTION_dubbingVideoDownloadProgress, data -> {
                    data.writeLong(current);
                    data.writeLong(total);
                });
            }
        }

        /**
         * These are positions from FIRST_CALL_TRANSACTION, and both ends must agree on them.
         * Adding a method at the end keeps the existing codes.
         */
        static final int TRANSACTION_dubbingVideoDownloadSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_dubbingVideoDownloadError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_dubbingVideoDownloadProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    public void dubbingVideoDownloadSuccess(java.lang.String localPath) throws android.os.RemoteException;

    public void dubbingVideoDownloadError(java.lang.String info) throws android.os.RemoteException;

    /**
     * Values pass unchecked: nothing ensures total > 0 or current <= total, so a listener
     * computing a fraction must guard against a total of 0.
     */
    public void dubbingVideoDownloadProgress(long current, long total) throws android.os.RemoteException;
}
