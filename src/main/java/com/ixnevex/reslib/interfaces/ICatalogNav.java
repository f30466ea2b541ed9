/*
 * Read-only view of a catalog navigation entry: its navigate and ad data, style and style_other
 * settings, ambush list, and LBS city items. Callers can read any implementing catalog through
 * this one type.
 */
package com.ixnevex.reslib.interfaces;

import com.ixnevex.interactsdk.model.Ambush;
import com.ixnevex.reslib.enums.AfpAdCatalog;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.enums.StyleOther;
import com.ixnevex.reslib.model.LBSItem;

import java.util.ArrayList;

public interface ICatalogNav {
    Navigate getNavigate();
    AfpAdCatalog getAfpAdCatalog();
    int getSnavigate_type();//如果为六，7，二级浮层类型
    String getCategory();
    int getStyle();
    StyleOther getStyleOther();
    ArrayList<Ambush> getAmbushList();
    int getLbs_ide();
    ArrayList<LBSItem>  getLbsItemList();
    String getId();
    String getName();
    String getLbsNavigateDataId();
    LBSItem getLbsItem();
    int getIs_second_navigate();
}
