/*
 * Java of the AIDL interface IDubbingController (laid out as the aidl
 * tool generates it; the Proxy plumbing is shared in AidlProxy): the dubbing
 * service's binder. It downloads and caches the clip to dub, records the user's voice over it and
 * reports both through IDubbingVideoDownloadListener and IDubbingRecordingListener.
 */
package com.sb.aidl;

public interface IDubbingController extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.sb.aidl.IDubbingController {
        private static final java.lang.String DESCRIPTOR = "com.sb.aidl.IDubbingController";

        public Stub() {
            // This registers the object under DESCRIPTOR, so asInterface in the same process
            // returns it directly and calls skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.sb.aidl.IDubbingController asInterface(android.os.IBinder obj) {
            return AidlProxy.asInterface(obj, DESCRIPTOR, com.sb.aidl.IDubbingController.class, Proxy::new);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // This answers with the descriptor without checking a token, so a caller can learn
                // which interface the binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_cached: {
                    // enforceInterface throws when the token is for another interface, so those
                    // bytes are never read as arguments.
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
                    // Arguments are read in the order the Proxy writes them; both sides change
                    // together or the values shift.
                    java.lang.String _arg0 = data.readString();
                    this.downLoadDubbingVideo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addDubbingVideoDownloadListener: {
                    data.enforceInterface(descriptor);
                    // A null binder gives a null listener. A remote listener is wrapped in a new
                    // Proxy on every call, so the add and remove calls get different objects.
                    // Matching has to go by asBinder().
                    com.sb.aidl.IDubbingVideoDownloadListener _arg0 = com.sb.aidl.IDubbingVideoDownloadListener.Stub.asInterface(data.readStrongBinder());
                    this.addDubbingVideoDownloadListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeDubbingVideoDownloadListener: {
                    data.enforceInterface(descriptor);
                    // This listener is a different object from the one passed to add when the
                    // caller lives in another process; compare binders.
                    com.sb.aidl.IDubbingVideoDownloadListener _arg0 = com.sb.aidl.IDubbingVideoDownloadListener.Stub.asInterface(data.readStrongBinder());
                    this.removeDubbingVideoDownloadListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startRecording: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    // The path is read first, then maxRecordTime, as the Proxy writes them.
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
                // Other codes go to Binder.onTransact, which handles the system codes and returns
                // false for the rest.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Each method is one blocking transaction; a dead service surfaces as RemoteException.
         */
        private static class Proxy extends com.sb.aidl.AidlProxy implements com.sb.aidl.IDubbingController {
            Proxy(android.os.IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            @Override
            public boolean cached() throws android.os.RemoteException {
                // The boolean travels as an int. The stub writes 1 or 0, and any nonzero value
                // reads as true.
                return call(TRANSACTION_cached, null, reply -> 0 != reply.readInt());
            }

            @Override
            public java.lang.String getCachedFilePath() throws android.os.RemoteException {
                return call(TRANSACTION_getCachedFilePath, null, android.os.Parcel::readString);
            }

            @Override
            public void downLoadDubbingVideo(java.lang.String url) throws android.os.RemoteException {
                call(TRANSACTION_downLoadDubbingVideo, data -> data.writeString(url));
            }

            @Override
            public void addDubbingVideoDownloadListener(com.sb.aidl.IDubbingVideoDownloadListener listener) throws android.os.RemoteException {
                // A null listener travels as a null binder, and the stub hands the service a null
                // listener.
                call(TRANSACTION_addDubbingVideoDownloadListener, data -> data.writeStrongBinder(listener != null ? listener.asBinder() : null));
            }

            @Override
            public void removeDubbingVideoDownloadListener(com.sb.aidl.IDubbingVideoDownloadListener listener) throws android.os.RemoteException {
                call(TRANSACTION_removeDubbingVideoDownloadListener, data -> data.writeStrongBinder(listener != null ? listener.asBinder() : null));
            }

            @Override
            public void startRecording(java.lang.String path, int maxRecordTime) throws android.os.RemoteException {
                call(TRANSACTION_startRecording, data -> {
                    data.writeString(path);
                    data.writeInt(maxRecordTime);
                });
            }

            @Override
            public void playRecording(java.lang.String path) throws android.os.RemoteException {
                call(TRANSACTION_playRecording, data -> data.writeString(path));
            }

            @Override
            public void stopRecording() throws android.os.RemoteException {
                // With no arguments the parcel carries only the interface token.
                call(TRANSACTION_stopRecording, null);
            }

            @Override
            public void removeRecordingFile(java.lang.String path) throws android.os.RemoteException {
                call(TRANSACTION_removeRecordingFile, data -> data.writeString(path));
            }

            @Override
            public void addRecordingListener(com.sb.aidl.IDubbingRecordingListener listener) throws android.os.RemoteException {
                call(TRANSACTION_addRecordingListener, data -> data.writeStrongBinder(listener != null ? listener.asBinder() : null));
            }

            @Override
            public void removeRecordingListener(com.sb.aidl.IDubbingRecordingListener listener) throws android.os.RemoteException {
                call(TRANSACTION_removeRecordingListener, data -> data.writeStrongBinder(listener != null ? listener.asBinder() : null));
            }
        }

        /**
         * A code is FIRST_CALL_TRANSACTION plus the method's position, e.g. startRecording is + 5.
         * Both ends of the binder must use the same numbering, or a call runs the wrong method.
         */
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

    /**
     * maxRecordTime crosses unchanged; this interface doesn't check it.
     */
    public void startRecording(java.lang.String path, int maxRecordTime) throws android.os.RemoteException;

    public void playRecording(java.lang.String path) throws android.os.RemoteException;

    public void stopRecording() throws android.os.RemoteException;

    public void removeRecordingFile(java.lang.String path) throws android.os.RemoteException;

    public void addRecordingListener(com.sb.aidl.IDubbingRecordingListener listener) throws android.os.RemoteException;

    public void removeRecordingListener(com.sb.aidl.IDubbingRecordingListener listener) throws android.os.RemoteException;
}
