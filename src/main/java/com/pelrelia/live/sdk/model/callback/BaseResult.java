package com.pelrelia.live.sdk.model.callback;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;

/**
 * Envelope of every live-SDK answer: {code, message, data}. Code 0 is success; any other code
 * carries the server's message.
 * <p>
 * Implemented raw so that a result bound to a concrete model (BaseResult&lt;List&lt;LiveRoomItem&gt;&gt;)
 * is taken where the controllers ask for the interface-typed result.
 */
@SuppressWarnings("rawtypes")
public class BaseResult<T> implements IHqyLiveSDKResult {
    public static final int CODE_SUCCESS = 0;

    /**
     * Starts at -1, so an answer with no code field counts as a failure, not a success.
     */
    private int code = -1;
    private String message;
    private T data;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean isSuccess() {
        // Only code 0 is a success; every other code, -1 included, is a failure.
        return code == CODE_SUCCESS;
    }

    @Override
    public T getData() {
        // Data may be null when the answer is a failure or carries none.
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
