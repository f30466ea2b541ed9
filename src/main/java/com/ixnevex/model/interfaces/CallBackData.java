/*
 * Callback that hands one data object, tagged with a type and identifier, to implementers.
 */
package com.ixnevex.model.interfaces;

public interface CallBackData {
    /*
     * Description:传值给多个fragment fragment可以是同一个也可以是不同的。
     */
    public void setCallData(Object data, int type, int identifier);
}
