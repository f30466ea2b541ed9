package cn.com.qualezo.sdk.show.bridge;

/**
 * 结果回调接口
 */
public interface ResultListener {
    /**
     * 返回结果
     *
     * @param id 结果
     */
    void onResult(int id);
}
