/*
 * Holds the views of one row in a city picker and switches them among several states: detected
 * location, detected location marked as chosen, unknown location, and plain or chosen list city.
 * Each state method sets the visibility of every indicator explicitly, so a recycled row never
 * keeps a marker from its previous state. Chosen states tint the check mark with the theme color.
 */
package com.ixnevex.newsmodule.adaptor.lbs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;

public class LBSCityItemHolder extends BaseViewHolder {
    //当前城市的地址
    public final TextView locationItemTitle;
    // 定位当前的城市 后面跟着的一个小标
    public final ImageView currentLocationImg;
    // 小箭头
    // 当前的城市被用户选中了，这个标记表示，这个城市被选中了，
    public final ImageButtonX currentLocationImgRightMark;

    //定位未知
    public final TextView noneLocationTtitle;

    public LBSCityItemHolder(View itemView) {
        super(itemView);
        locationItemTitle = (TextView) Utility.findViewById(itemView, R.id.locationItemTitle);
        currentLocationImg = (ImageView) Utility.findViewById(itemView, R.id.currentLocationImg);
        currentLocationImgRightMark = (ImageButtonX) Utility.findViewById(itemView, R.id.currentLocationImgRightMark);
        noneLocationTtitle = (TextView) Utility.findViewById(itemView, R.id.noneLocationTtitle);
        // All markers start hidden; one of the state methods must be called before display for the
        // row to match its data.
        currentLocationImg.setVisibility(View.GONE);
        currentLocationImgRightMark.setVisibility(View.GONE);
        noneLocationTtitle.setVisibility(View.GONE);

    }

    /**
     * Detected-location state: location icon visible, chosen mark and unknown text hidden, address
     * shown in the normal color.
     */
    public void showLocationAddrss(String locationAddress) {
        currentLocationImg.setVisibility(View.VISIBLE);
        currentLocationImgRightMark.setVisibility(View.GONE);
        noneLocationTtitle.setVisibility(View.GONE);
        locationItemTitle.setText(locationAddress);
        locationItemTitle.setVisibility(View.VISIBLE);
        int nomalColor = getContext().getResources().getColor(R.color.lbscity_noraml_color);
        locationItemTitle.setTextColor(nomalColor);
    }

    /**
     * Reuses the detected-location state and then adds the tinted mark; the order matters because
     * showLocationAddrss hides the mark.
     */
    public void showLocationAddrssAndChoosed(String locationAddress) {
        showLocationAddrss(locationAddress);
        currentLocationImgRightMark.setVisibility(View.VISIBLE);
        currentLocationImgRightMark.setTint(getThemeColor(), getThemeColor());
    }

    /**
     * Only the unknown-location text stays visible; title text and color are left unchanged.
     */
    public void noneLocation() {
        currentLocationImg.setVisibility(View.GONE);
        currentLocationImgRightMark.setVisibility(View.GONE);
        noneLocationTtitle.setVisibility(View.VISIBLE);
        locationItemTitle.setVisibility(View.GONE);

    }

    /**
     * The text color is reset too, because a recycled row may still carry the chosen color.
     */
    public void showNormalCityListItem(String cityName) {
        currentLocationImg.setVisibility(View.GONE);
        currentLocationImgRightMark.setVisibility(View.GONE);
        noneLocationTtitle.setVisibility(View.GONE);
        locationItemTitle.setText(cityName);
        locationItemTitle.setVisibility(View.VISIBLE);

        int nomalColor = getContext().getResources().getColor(R.color.lbscity_noraml_color);

        locationItemTitle.setTextColor(nomalColor);
    }

    /**
     * Like a normal item, but with the tinted chosen mark and the chosen text color.
     */
    public void showChoosedCityListItem(String cityName) {
        currentLocationImg.setVisibility(View.GONE);
        currentLocationImgRightMark.setVisibility(View.VISIBLE);
        currentLocationImgRightMark.setTint(getThemeColor(), getThemeColor());
        noneLocationTtitle.setVisibility(View.GONE);
        locationItemTitle.setText(cityName);
        locationItemTitle.setVisibility(View.VISIBLE);
        int chooseColor = getContext().getResources().getColor(R.color.lbscity_chooses_color);
        locationItemTitle.setTextColor(chooseColor);
    }

}
