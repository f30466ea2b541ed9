/*
 * Load-result callbacks; BannerAd also calls onClose on every touch press.
 */
package cn.com.qualezo.sdk.show.listener;

public interface AdLifecycleListener {

	/**
	 * 广告素材加载成功
	 */
	public void onLoad();
	
	/**
	 * 获取广告素材失败
	 * 请及时关闭广告
	 */
	public void onError();

	@Deprecated
	public void onClose();
	
}
