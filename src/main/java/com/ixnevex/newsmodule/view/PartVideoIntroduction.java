/*
 * A section of a video article page that shows its introduction in one of two ways. When the
 * component widget is 1014, the article's HTML body is shown in a WebBrowser, with an optional
 * bundled font swapped in. Otherwise the plain-text summary is shown, and the whole section is
 * hidden when the summary is empty.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.ixnevex.assembly.util.AssetsManager;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.newsmodule.R;

public class PartVideoIntroduction extends BaseRelatedView {

    TextView mIntroduce;
    WebBrowser mNewsContentView;

    public PartVideoIntroduction(Context context) {
        super(context);
        initView();
    }

    public PartVideoIntroduction(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PartVideoIntroduction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PartVideoIntroduction(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        // mView and mTagView are used right after this call, so the base setup runs first.
        super.initView();
        mTagView.setTitles(mContext.getResources().getString(R.string.related_video));
        mIntroduce = (TextView) mView.findViewById(R.id.video_sums);
        mNewsContentView = (WebBrowser) mView.findViewById(R.id.mNewsContentView);
        // Overview mode together with the single-column layout fits the page to the view's width.
        mNewsContentView.getSettings().setLoadWithOverviewMode(true);
        mNewsContentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


    }

    @Override
    public void setExpandStyle() {
        // Both "more" containers stay hidden in the expanded style.
        mTopMoreContainer.setVisibility(GONE);
        mFootMoreContainer.setVisibility(GONE);
    }

    @Override
    public void setBuildData() {
        super.setBuildData();
        // With no article, visibility is left as it was.
        if (articleItem != null) {
            if (componentItem.getWidget() == 1014) {
                setVisibility(View.VISIBLE);
                mNewsContentView.setVisibility(View.VISIBLE);
                String body= articleItem.getContent();
                // The font is swapped only when the string resource equals "1" and a raw resource
                // named "font" exists; an id of 0 means it is missing.
                if("1".equals(mContext.getResources().getString(R.string.use_custom_font))) {
                    int id = Utility.getResId(mContext, "font", "raw");
                    if (id>0) {
                        try {
                            // 将内置字体复制到缓存目录，并替换页面中的字体地址
                            String file_path = FileUtil.CACHE + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName + "font.ttf";
                            // The copy is skipped when the file is already present.
                            if (!FileUtil.isFileEnable(file_path)) {
                                Log.w("FUCK", "copy font " + AssetsManager.copyRawFile2SDCard(mContext, id, file_path));
                            }
                            // If anything above throws before this line, the body keeps its
                            // placeholder and is loaded unchanged.
                            body=body.replaceAll("APPFACTORY_CLIENT_LOCAL_FONT_SRC","file://" + file_path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returns right after loading, so in this mode the summary is never shown.
                mNewsContentView.loadDataWithBaseURL(null, body, "text/html; charset=utf-8", "utf-8", null);
                return;
            }
            if (TextUtils.isEmpty(articleItem.getSummary())) {
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);
            // Concatenating with "" turns the summary into a String for setText.
            mIntroduce.setText("" + articleItem.getSummary());
        }
    }

    @Override
    int getViewLayOutId() {
        return R.layout.part_video_introduce;
    }

    @Override
    void onNetDataSuccess(ArticleListData response) {


    }

    @Override
    void onNetDataFailure(Object error) {


    }
}
