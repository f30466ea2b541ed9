/*
 * Callbacks for an ad view's expand/collapse, attach/detach and pause, resume and finish.
 */
package cn.com.qualezo.sdk.show.listener;

import android.view.View;

public interface AdClickListener {

	public void onExpand();

	public void onAttach(View adView);

	public void onCollapse();

	public void onDetach(View adView);

	public void onPause();

	public void onResume();

	public void onFinish();
}
