// Plain stand-in for service BeeCloud payment SDK (beecloudpaysdk, cn.beecloud) for this app: the answer of a payment server call.
package beecloudpaysdk.utils.net;

public abstract class OkHttpCallBack {
    /** The server's JSON answer. */
    public abstract void onSuccess(Object result);

    public abstract void onFailed(Object error);
}
