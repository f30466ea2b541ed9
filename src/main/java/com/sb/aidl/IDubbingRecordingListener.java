/*
 * Java of the AIDL interface IDubbingRecordingListener (laid out as the aidl
 * tool generates it; the Proxy plumbing is shared in AidlProxy):
 * the dubbing service reports the end of a recording, or its error, to the recording screen.
 */
package com.sb.aidl;

public interface IDubbingRecordingListener extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.sb.aidl.IDubbingRecordingListener {
        /**
         * The descriptor is the token both ends check, so it must be the same string in both
         * processes.
         */
        private static final java.lang.String DESCRIPTOR = "com.sb.aidl.IDubbingRecordingListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.sb.aidl.IDubbingRecordingListener asInterface(android.os.IBinder obj) {
            return AidlProxy.asInterface(obj, DESCRIPTOR, com.sb.aidl.IDubbingRecordingListener.class, Proxy::new);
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
                    // A null string sent by the caller arrives as null.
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

        private static class Proxy extends com.sb.aidl.AidlProxy implements com.sb.aidl.IDubbingRecordingListener {
            Proxy(android.os.IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            @Override
            public void recordingEnd(java.lang.String recordFile) throws android.os.RemoteException {
                // This waits until the listener's method has returned, so a slow listener holds up
                // the service thread that reports.
                call(TRANSACTION_recordingEnd, data -> data.writeString(recordFile));
            }

            @Override
            public void recordingError(java.lang.String info) throws android.os.RemoteException {
                call(TRANSACTION_recordingError, data -> data.writeString(info));
            }
        }

        /**
         * These codes are positions from FIRST_CALL_TRANSACTION. Both processes must number them
         * alike, or an end report runs as an error report.
         */
        static final int TRANSACTION_recordingEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_recordingError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void recordingEnd(java.lang.String recordFile) throws android.os.RemoteException;

    public void recordingError(java.lang.String info) throws android.os.RemoteException;
}
