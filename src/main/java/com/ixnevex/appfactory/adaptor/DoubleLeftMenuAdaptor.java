/*
 * Builds each row of the left-hand list in a two-level menu from ModuleItem data and highlights
 * one row as selected. getView compares each position with selectedIndex, which callers set
 * through setSelectedIndex. The match picks the row background and whether the label color comes
 * from the item's selected or unselected navigate color. Icons appear only when the server
 * config's first_navigate_style is 2. In that case setDefaultState loads the pressed or normal
 * image URL. For an item that only has local file paths, it first turns those paths into drawable
 * IDs and calls itself again with a rebuilt item.
 */
package com.ixnevex.appfactory.adaptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.model.adaptor.BaseModuleItemAdaptor;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Nav2ParserKt;

import java.util.List;

/**
 * 双菜单 左右菜单 左边的适配器.
 */
@SuppressLint("InflateParams")
public class DoubleLeftMenuAdaptor extends BaseModuleItemAdaptor {

    /**
     * Starts at 0, so the first row is highlighted until a caller changes it; getView reads it
     * only when a row is next built.
     */
    protected int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public DoubleLeftMenuAdaptor(List<ModuleItem> contentListData, Context context) {
        super(contentListData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the row layout's own root layout params are ignored.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.doublemenu_leftmenu_itemadaptor, null);
        }

        TextView mItemLable = (TextView) convertView.findViewById(R.id.mItemLable);
        NetImageViewX mItemIcon = (NetImageViewX) convertView.findViewById(R.id.mItemIcon);
        // Read again on every row build, so the icon rule follows the current server config rather
        // than a value cached by the adaptor.
        int leftItemIco = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).first_navigate_style;
        if (leftItemIco == 2) {
            mItemIcon.setVisibility(View.VISIBLE);
            // Recycled rows may still hold the previous item's image, so the placeholder is set
            // and applied before setDefaultState picks the real image.
            mItemIcon.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            mItemIcon.defaultBackGroundColor = 0;
            mItemIcon.setDefaultRes();
            // The selected row gets the pressed image URL and the other rows the normal one.
            setDefaultState(getItem(position), mItemIcon, selectedIndex == position);
        } else {
            mItemIcon.setVisibility(View.GONE);
        }

        mItemLable.setText(getItem(position).name);

        // Both branches set the background and the text color, so a recycled row never keeps the
        // highlight of the row it showed before.
        if (selectedIndex == position) {
            convertView.setBackgroundColor(0x1A000000); //选中状态背景色
            try {
                mItemLable.setTextColor(
                        Nav2ParserKt.parseSelectedTxtColor(getItem(position).navigate, mContext));
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            convertView.setBackgroundColor(0);
            try {
                mItemLable.setTextColor(
                        Nav2ParserKt.parseUnSelectedTxtColor(getItem(position).navigate, mContext));
            } catch (Exception e) {
                e.getMessage();
            }

        }
        return convertView;
    }

    private void setDefaultState(ModuleItem item, NetImageViewX iv, boolean isPerssed) {
        // A positive imgNormalResId only chooses this branch; the ID itself is never drawn here,
        // and only the URL for the current state is loaded. An empty URL leaves the default
        // drawable in place.
        if (item.imgNormalResId > 0) {
            if (isPerssed) {
                iv.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
                iv.setDefaultRes();
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                if (!TextUtils.isEmpty(item.imgPressUrl)) {
                    iv.load(item.imgPressUrl);
                }
            } else {
                iv.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
                iv.setDefaultRes();
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                if (!TextUtils.isEmpty(item.imgNormalUrl)) {
                    iv.load(item.imgNormalUrl);
                }
            }
        } else if (!TextUtils.isEmpty(item.imgNormalLocalPath)) {
            int imgNormalResId = Utility.getResId(mContext, FileUtil.getFileNameNoSuffix(item.imgNormalLocalPath), "drawable");
            int imgPressResId = Utility.getResId(mContext, FileUtil.getFileNameNoSuffix(item.imgPressLocalPath), "drawable");

            // Falling back to the built-in drawables makes both IDs positive.
            if (!(imgNormalResId > 0)) imgNormalResId = R.drawable.default_navigate_normal;
            if (!(imgPressResId > 0)) imgPressResId = R.drawable.default_navigate_checked;

            // The rebuilt item keeps the name, URLs, type and isBigIco but holds positive resource
            // IDs. The recursive call therefore takes the first branch and stops after one step.
            ModuleItem itemFiler = new ModuleItem(item.name, imgNormalResId, imgPressResId, item.imgNormalUrl, item.imgPressUrl, item.type, item.isBigIco);
            setDefaultState(itemFiler, iv, isPerssed);
        }
    }
}
