/*
 * Lets a params object add its signature; HttpClientUtils calls it before sending signed requests.
 */
package com.ixnevex.assembly.interfaces;

public interface HTTPSignInterface {

	public abstract void addSign4ContainUnStringParams();
}
