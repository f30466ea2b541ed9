/*
 * Receives a request's data or error, tagged with the caller's order number, and then a finish
 * signal.
 */
package com.veldetro.project.gxapp.model.api.myinterface;

public interface DataCallBack<T> {
	public void dataBack(T result, int order);
	public void errorBack(String error, int order);
	public void solve(String type);
	public void finishBack();
}
