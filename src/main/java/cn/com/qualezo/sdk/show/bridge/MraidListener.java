package cn.com.qualezo.sdk.show.bridge;

import cn.com.qualezo.sdk.types.TrackEvent;

/**
 * 显示mraid接口返回
 */
public interface MraidListener {
    /**
     * 打开web
     */
    void onOpen(String url);

    /**
     * 跳转到媒体
     */
    void onPlayVideo(String url);

    /**
     * 显示广告界面
     */
    void onShow();

    /**
     * 点击按钮
     */
    void onEventType(TrackEvent eventType);

    /**
     * 设置广告宽度
     *
     * @param widthHeight 宽度
     */
    void onSetSize(String widthHeight);

    /**
     * 关闭界面
     */
    void onClose();

    /**
     * 设置自定义关闭位置
     *
     * @param position 位置
     */
    void onSetClosePosition(String position);

    /**
     * 保存图片到相册
     */
    void onStorePicture(String picUri);

    /**
     * 隐藏界面
     */
    void onHide();

    /**
     * 重置位置
     *
     * @param properties 属性
     */
    void onResize(String properties);

    /**
     * 界面方向改变
     *
     * @param ori 方向
     */
    void onSetOrientation(String ori);

    /**
     * 设置重置属性
     */
    void onSetResizeProperties(String properties);

    /**
     * 设置全屏
     */
    void onExpand();

    /**
     * 设置全屏属性
     */
    void onSetExpandProperties(String properties);

    /**
     * 界面加载结束
     */
    void onReady();

    /**
     * 设置界面属性
     */
    void onSetProperties(String properties);
}
