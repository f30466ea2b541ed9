/*
 * Shows one component card built from the first entry of the component's element array. The card
 * has a logo, a title, a start-to-end time range, and a badge that is visible only while the
 * current time falls inside that range. The constructor colours the badge background from the
 * app's main colour, and the card itself takes clicks only when it is built with fromHeader set.
 * setData stores the ComponentItem in the view's tagSaveId tag, and both click handlers read it
 * back from there, so a click before the first setData does nothing. The inner TitileHolder styles
 * the title bar, and its onClick opens the component without element data.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.ViewHolderBase;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Component19Style extends ViewHolderBase implements View.OnClickListener {
    /**
     * This is the display format for both ends of the range, and one instance is shared by every
     * card.
     */
    static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
    TextView newsTitle;
    TextView newsVisitTime;
    TextView status;
    ImageView logo;
    BaseComponentTitleHolder baseComponentTitleHolder;

    /**
     * When this is true, the whole card is clickable and gets the selector background. Otherwise
     * the constructor attaches no click listener to the card.
     */
    boolean fromHeader = false;


    public Component19Style(View itemView) {
        this(itemView, false);
    }

    public Component19Style(View itemView, boolean fromHeader) {
        super(itemView);

        this.fromHeader = fromHeader;
        baseComponentTitleHolder = new TitileHolder(itemView);
        logo = findViewById(R.id.logo);
        newsTitle = findViewById(R.id.newsTitle);
        newsVisitTime = findViewById(R.id.newsVisitTime);
        status = findViewById(R.id.status);

        int radius = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.defaultloading_roundradius);
        final int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getMainColor();

        int tmpColor = mainColor;
        // When the main colour is -1, the badge first falls back to gray. It then takes the
        // configured navigate selected colour if that string parses; a parse failure is swallowed
        // and gray stays. The badge text is forced to white only in this branch.
        if (mainColor == -1) {

            tmpColor = Color.GRAY;//默认灰色

            try {
                tmpColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getNavigate_show_selected_color());

            } catch (Exception e) {

            } finally {
                status.setTextColor(Color.WHITE);//默认白色
            }
        }

        // The badge background is a rounded shape built with the default loading corner radius in
        // the colour chosen above.
        status.setBackground(generateRoundShapeDrawable(radius, tmpColor));
        if (fromHeader) {
            itemView.setOnClickListener(this);
            itemView.setBackgroundResource(R.drawable.recyclerview_itemselector);
        }
    }

    @Override
    public void onClick(View v) {
        ComponentItem componentItem = (ComponentItem) this.itemView.getTag(R.id.tagSaveId);

        if (componentItem == null) {
            return;
        }

        // Only the first element is passed on. An empty or missing array opens the component with
        // null data.
        JSONArray jsonArray = componentItem.orginDataObject.optJSONArray("element");
        JSONObject dataObject = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            dataObject = jsonArray.optJSONObject(0);

        }

        ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, dataObject);
    }

    public void setData(ComponentItem model) {

        baseComponentTitleHolder.setStyles(model);
        this.itemView.setTag(R.id.tagSaveId, model);
        JSONArray jsonArray = model.orginDataObject.optJSONArray("element");
        // Only the first element is shown, and any further elements are ignored.
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject item = jsonArray.optJSONObject(0);
            String logoUrl = item.optString("logo", "");
            String startDateString = item.optString("publishdate", "");
            String endDateString = item.optString("DownlineDate", "");
            itemView.setVisibility(View.VISIBLE);
            newsVisitTime.setVisibility(View.VISIBLE);
            // An empty or unparsable date string makes parse throw, which hides the time range.
            // The badge then keeps whatever visibility it had from an earlier bind.
            try {
                Date startDate = DateParse.mDateFormat.parse(startDateString);
                Date endDate = DateParse.mDateFormat.parse(endDateString);
                // getYear counts from 1900, so adding 1900 gives the calendar year. An end year of
                // 2099 or later is shown as an open range ending in "~" instead of a second
                // timestamp.
                if((endDate.getYear() + 1900)>=2099){//无结束时间
                    newsVisitTime.setText(simpleDateFormat.format(startDate) + " - ~");
                }else{
                    newsVisitTime.setText(simpleDateFormat.format(startDate) + " - " + simpleDateFormat.format(endDate));
                }

                Date now = new Date();
                // Both bounds are exclusive. Outside the window the badge is hidden, and inside it
                // the badge is shown again.
                if (now.after(startDate) && endDate.after(now)) {//正在进行中
                    status.setText(R.string.sb_running);
                    status.setVisibility(View.VISIBLE);
                } else {
                    status.setVisibility(View.GONE);//只显示 正在进行中的标识
                }

            } catch (Exception e) {
                e.printStackTrace();
                newsVisitTime.setVisibility(View.GONE);
            }


            // If the logo URL fails to load or is empty, the default image drawable passed here is
            // used.
            GlideUtils.loadUrl(logoUrl, logo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            newsTitle.setText(item.optString("title", ""));

        } else {
            logo.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            newsTitle.setText("");
            // With no elements the whole item is hidden; a later bind with elements shows it again.
            itemView.setVisibility(View.GONE);
        }


    }

    /**
     * This is the title bar used by this card. After the base styling, it adds equal top and
     * bottom padding and clears the separator's side margins.
     */
    class TitileHolder extends BaseComponentTitleHolder {
        public TitileHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setStyles(ComponentItem componentData) {
            super.setStyles(componentData);
            int radius = mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb);
            topLayoutRect.setPaddingRelative(0, radius, 0, radius);

            // Margins are reset on the next pre-draw, after which the listener removes itself.
            qingdao_separate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qingdao_separate.getLayoutParams();
                    layoutParams.setMarginStart(0);
                    layoutParams.setMarginEnd(0);
                    qingdao_separate.setLayoutParams(layoutParams);
                    qingdao_separate.getViewTreeObserver().removeOnPreDrawListener(this);

                    return true;
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Unlike the card's own onClick, this handler passes null element data.
            ComponentItem componentItem = (ComponentItem) itemView.getTag(R.id.tagSaveId);

            if (componentItem == null) {
                return;
            }
            ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, null);
        }
    }
}
