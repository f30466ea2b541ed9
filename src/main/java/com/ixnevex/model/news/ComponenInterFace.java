/*
 * Declares an empty interface with no methods, so implementing it adds no obligations.
 */
package com.ixnevex.model.news;

public interface ComponenInterFace {
}
