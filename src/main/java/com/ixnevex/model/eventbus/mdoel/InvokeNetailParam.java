/*
 * Holds user, navigate and article ids plus untyped extra data.
 */
package com.ixnevex.model.eventbus.mdoel;

public class InvokeNetailParam {

    public String userId;
    public String navigateId;
    public String articleId;
    public Object otherData;

}
