/*
 * Lets the user pick the article font size from the sizes labelled in ImgTxtNewsFontControl. The
 * list is built once from that map's keys. A tap stores the chosen size through setWebViewFont,
 * posts it on the default EventBus and closes the page. Rows highlight whichever size
 * getWebViewFont reports as current.
 */
package com.ixnevex.appfactory.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.reslib.util.infalte.ImgTxtNewsFontControl;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 字号设置页面
 */

public class FontSizeSettingActivity extends BaseBackActivity4NoDetail implements AdapterView.OnItemClickListener {
    protected ListView fontSizeList;
    protected FontSizeListAdapter fontSizeListAdapter;
    /**
     * Built from fontSizeLable's key set, so row order follows that map's iteration order. The
     * adapter and the click handler both index into it by position.
     */
    protected List<ImgTxtNewsFontControl.TYPE> fontSizeListArray;
    protected ImgTxtNewsFontControl imgTxtNewsFontControl;


    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_fontsizesetting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setTitle(R.string.fontsize);
        setContentData();
    }



    protected void setContentData(){
        fontSizeList = (ListView) Utility.findViewById(mRootView,R.id.fontSizeList);
        fontSizeList.setOnItemClickListener(this);
        imgTxtNewsFontControl = new ImgTxtNewsFontControl(this);
        // The array is sized to the key set, so toArray fills it in place rather than allocating
        // another.
        ImgTxtNewsFontControl.TYPE[] types = new ImgTxtNewsFontControl.TYPE[imgTxtNewsFontControl.fontSizeLable.keySet().size()];
        fontSizeListArray = Arrays.asList(imgTxtNewsFontControl.fontSizeLable.keySet().toArray(types));
        fontSizeListAdapter = new FontSizeListAdapter(this);
        fontSizeListAdapter.setListContentData(fontSizeListArray);
        fontSizeList.setAdapter(fontSizeListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImgTxtNewsFontControl.TYPE type = fontSizeListArray.get(position);
        // The new WebView is never attached to the layout. The chosen TYPE is posted on the
        // default EventBus before the page finishes.
        imgTxtNewsFontControl.setWebViewFont(new WebView(this),type);
        EventBus.getDefault().post(type);
        finish();
    }


    /**
     * This is a non-static inner class, so rows read the activity's imgTxtNewsFontControl and
     * fontSizeListArray directly; that is the same list the adapter was given.
     */
    public class FontSizeListAdapter  extends BaseAdaptor<ImgTxtNewsFontControl.TYPE> implements InterfaceLayout {


        public FontSizeListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String fontLabel = imgTxtNewsFontControl.getWebViewFontLabel(fontSizeListArray.get(position),mContext);
            View contentView = convertView;
            // Recycled rows are reused as they are. Both branches below reset the color and the
            // icon, so a recycled row never keeps an earlier state.
            if (contentView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                contentView = inflater.inflate(getLayoutResID(), null);
            }
            final TextView label = (TextView) Utility.findViewById(contentView,R.id.fontSizeTitle);
            ImageButtonX chooseLabel = (ImageButtonX) Utility.findViewById(contentView,R.id.fontSizeChooses);
            // Compares by identity against the stored current size. The match gets an opaque red
            // label and the chosen icon, while others get dark gray and the unchosen icon. Pressed
            // and normal images are the same.
            if(imgTxtNewsFontControl.getWebViewFont(mContext) == fontSizeListArray.get(position)){
                label.setTextColor(0xffea413c);
                chooseLabel.normalImg = getResources().getDrawable(R.drawable.fontsize_itemchoose);
                chooseLabel.pressImg = chooseLabel.normalImg;
                chooseLabel.updateEffDrawable();
            }else{
                label.setTextColor(0xff333333);
                chooseLabel.normalImg = getResources().getDrawable(R.drawable.fontsize_itemunchoose);
                chooseLabel.pressImg = chooseLabel.normalImg;
                chooseLabel.updateEffDrawable();
            }
            label.setText(fontLabel);
            return contentView;
        }

        @Override
        public int getLayoutResID() {
            return R.layout.aappfactory_fontsize_item;
        }
    }

}
