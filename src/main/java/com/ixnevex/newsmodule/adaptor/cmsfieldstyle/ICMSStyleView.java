/*
 * Hook where implementers look up and store their child views.
 */
package com.ixnevex.newsmodule.adaptor.cmsfieldstyle;

public interface ICMSStyleView {
    void getView();
}
