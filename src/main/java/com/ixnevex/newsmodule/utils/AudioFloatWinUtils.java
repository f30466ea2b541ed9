/*
 * Shows a small clickable overlay, a DesktopLayout, through WindowManager while audio is playing,
 * and parks it near the bottom corner of the screen. The constructor builds non-focusable,
 * wrap-content window params and the view, and wires its click to open either an album or the
 * current article through NewsItemClickUtils. showFloatWin attaches the view once, hidden, and
 * resetPosition reveals and positions it after 500 ms, once it has a measured size. The caller
 * must set articleItem or catalogItem, and isAlbum, before the overlay is clicked. closeDesk
 * detaches it.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.view.DesktopLayout;

/**
 * 声音悬浮窗
 */
public class AudioFloatWinUtils  {
    Context context;
    public int top;
    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams alertWinLayout;

    /**
     * A single view is reused for the object's lifetime; showing and closing only attach it to and
     * detach it from the window.
     */
    public final DesktopLayout topFloatWin;
    //图集
    public boolean isAlbum = false ;
    public ArticleItem articleItem;
    public CatalogItem catalogItem ;
    AppConfig appConfig;

    public AudioFloatWinUtils(Context context){
        this.context = context;
        appConfig = new AppConfig(context);
        mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        alertWinLayout = new WindowManager.LayoutParams();
        // A sub-window type attaches the overlay on top of the app's own window.
        alertWinLayout.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        // FLAG_NOT_FOCUSABLE keeps key input and focus with the window underneath while the
        // overlay is shown.
        alertWinLayout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        alertWinLayout.format = PixelFormat.RGBA_8888;
        alertWinLayout.gravity = Gravity.START | Gravity.TOP;
        alertWinLayout.width = WindowManager.LayoutParams.WRAP_CONTENT;
        alertWinLayout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        topFloatWin = new DesktopLayout(context);

        topFloatWin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAlbum){
                    // In album mode the click passes catalogItem for both item arguments with the
                    // fixed type 10011. articleItem is not used then.
                    NewsItemClickUtils.OpenItemNewsHandle(context ,10011 ,catalogItem ,catalogItem);
                }else {
                    // Outside album mode articleItem must be set, or the click throws a
                    // NullPointerException.
                    NewsItemClickUtils.OpenItemNewsHandle(context ,articleItem.getType() ,articleItem ,catalogItem ,true);
                }

            }
        });

    }

    public void showFloatWin(){
        // The parent check prevents adding an already-attached view to WindowManager, which would
        // throw.
        if(topFloatWin.getParent()==null){
            topFloatWin.setDefaultDrawable(context);
            mWindowManager.addView(topFloatWin,alertWinLayout);
            mWindowManager.updateViewLayout(topFloatWin,alertWinLayout);
            // The overlay stays invisible until resetPosition has its measured size, so it never
            // appears briefly at the top-left origin.
            topFloatWin.setVisibility(View.INVISIBLE);
            resetPosition();
        }
    }
    public void showImg(final String url){
        // The image loads only when controlFloatImg next attaches to a window. If it is already
        // attached, nothing loads until it is detached and attached again. The listener removes
        // itself on either event, so it fires at most once.
        topFloatWin.controlFloatImg.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View v) {
                topFloatWin.controlFloatImg.removeOnAttachStateChangeListener(this);
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                topFloatWin.controlFloatImg.setDefaultRes();
                topFloatWin.controlFloatImg.load(url);
                topFloatWin.controlFloatImg.removeOnAttachStateChangeListener(this);
            }


        });
    }
    public void closeDesk(){
        // Removing only when attached makes repeated closeDesk calls harmless.
        if(topFloatWin.getParent()!=null){
            mWindowManager.removeView(topFloatWin);
        }
    }

    float x,y;

    public void resetPosition(){
        if(topFloatWin!=null){
            topFloatWin.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The overlay may have been closed during the 500 ms delay, in which case it
                    // is left alone.
                    if(topFloatWin.getParent()==null){
                        return;
                    }
                    topFloatWin.setVisibility(View.VISIBLE);
                    int marginSide = context.getResources().getDimensionPixelSize(R.dimen.dime_twenty);

                    // When is_bird_language is "1" and the bird-language config applies, the
                    // overlay is placed at the left margin. Otherwise it sits at the right edge:
                    // with a 1080px screen, a 150px-wide view and a 60px margin, x = 1080 - 150 -
                    // 60 = 870.
                    if("1".equals(context.getResources().getString(R.string.is_bird_language)) && Utility.isBirdLanguageConfig(context)){
                        alertWinLayout.x = marginSide;
                    }else{
                        alertWinLayout.x = context.getResources().getDisplayMetrics().widthPixels - topFloatWin.getMeasuredWidth()- marginSide;
                    }

                    //音频播放框在底部
                    int bottomNavigationBarHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen40);
                    int playerControlHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen50);
                    // y measures up from the bottom past the player bar, two side margins, the
                    // navigation bar height and 2.5 view heights. With a 2000px screen, a 150px
                    // player bar, a 60px margin, a 120px navigation bar and a 150px-tall view, y =
                    // 2000 - 150 - 120 - 120 - 375 = 1235.
                    alertWinLayout.y = (int) (context.getResources().getDisplayMetrics().heightPixels - playerControlHeight - marginSide * 2 - bottomNavigationBarHeight - topFloatWin.getMeasuredHeight() * 2.5f);
                    mWindowManager.updateViewLayout(topFloatWin,alertWinLayout);
                }
            },500);
        }
    }
}
