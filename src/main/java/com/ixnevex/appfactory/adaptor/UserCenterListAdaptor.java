/*
 * Renders user-center links as list rows, each with a title and an icon loaded from the item's
 * getIcon value. When that value is a JSON array string, only its first element is used as the
 * image address; otherwise it is used as is. The layout comes from getLayoutResID. The
 * placeholder, transparent background and FIT_XY scale type are set again on each call, so a
 * reused row never shows the previous item's image settings.
 */
package com.ixnevex.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.H5LinkItem;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

import org.json.JSONArray;

/**
 * 用户中心底部面板内容
 */
public class UserCenterListAdaptor extends BaseAdaptor<H5LinkItem> implements InterfaceLayout {
    public UserCenterListAdaptor() {
        super();
    }

    public UserCenterListAdaptor(Context context, List<H5LinkItem> listdata) {
        super(context, listdata);
    }

    public UserCenterListAdaptor(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout returned by getLayoutResID must contain itemIcon and itemLable.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
        }
        NetImageViewX imgIcon = (NetImageViewX) convertView.findViewById(R.id.itemIcon);
        TextView tvx_txtString = (TextView) convertView.findViewById(R.id.itemLable);
        tvx_txtString.setText(getItem(position).getTitle());
        imgIcon.defaultBackGroundColor = 0x00000000;
        imgIcon.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        imgIcon.setDefaultRes();
        imgIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        String iconStr = getItem(position).getIcon();
        // For example, ["y.png","z.png"] loads "y.png", while a plain URL throws while parsing and
        // is loaded unchanged from the catch branch.
        try {
            JSONArray jsonArray = new JSONArray(iconStr);
            iconStr = jsonArray.optString(0, "");
            imgIcon.load(iconStr);
        } catch (Exception e) {
            imgIcon.load(iconStr);
        }
        return convertView;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.adaptor_usercenter_list;
    }
}
