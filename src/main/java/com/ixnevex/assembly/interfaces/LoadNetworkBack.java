/*
 * Request callback: typed model on success, any object on failure, plus a string.
 */
package com.ixnevex.assembly.interfaces;

public interface LoadNetworkBack<T> {
	public void Suceess(T model);

	public void Failure(Object obj);

	/**
	 * 其他信息
	 * 
	 * @param data
	 */
	public void otherData(String data);
}
