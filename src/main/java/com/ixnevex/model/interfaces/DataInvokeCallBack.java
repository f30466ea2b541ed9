/*
 * Generic async result callback: success gets the typed result, and fault gets any error object.
 */
package com.ixnevex.model.interfaces;

public interface DataInvokeCallBack<T> {

    void success(T result);

    void fault(Object error);

}
