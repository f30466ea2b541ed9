/*
 * Two string getters for an item: its avatar and its account name.
 */
package com.ixnevex.model.adaptor;

public interface ILanmeLor2ListItemInfo {
    public String getAvatar() ;
    public String getAccountName();
}
