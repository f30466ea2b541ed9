/*
 * Declares an empty class with no fields or methods.
 */
package com.ixnevex.umeng_social_sdk_res_lib.model;

public class SocilaSharePanelItem {

}
