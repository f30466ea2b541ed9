/*
 * Adapts the xUtils string callback to NetMessage. Success text is wrapped in a NetMessage, the
 * error flag is dropped, onFinished becomes onFinish, and cancellation is ignored.
 */
package com.veldetro.project.gxapp.model.api.net;

import org.xutils.common.Callback;

public abstract class HttpResponseHandler implements Callback.CommonCallback<String> {
	public abstract void onFinish();
	public abstract void onError(Throwable e);
	public abstract void onSuccess(NetMessage message);
	@Override
	public void onCancelled(CancelledException e) {

	}
	@Override
	public void onFinished() {
		onFinish();
	}
	@Override
	public void onSuccess(String result) {
		onSuccess(new NetMessage(result));

	}
	@Override
	public void onError(Throwable e, boolean boo) {
		onError(e);
	}

}
