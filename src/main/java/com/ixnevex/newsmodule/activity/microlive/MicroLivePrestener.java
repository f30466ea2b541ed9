/*
 * Presenter for the micro-live view that adds nothing to BasePresenter.
 */
package com.ixnevex.newsmodule.activity.microlive;

public class MicroLivePrestener extends BasePresenter<IMicroLiveView>
{
	
	public MicroLivePrestener(IMicroLiveView iView) {
		super(iView);
	}
	
}
