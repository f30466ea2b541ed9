/*
 * A share picker built on BasePopupWindow with four tiles. Each tile passes one SHARE_MEDIA value
 * to the MyClickListener and then dismisses the popup: WEIXIN_CIRCLE, WEIXIN, QQ or SINA. The
 * listener is called without a null check, so setMyClickListener has to come before the popup is
 * shown. The popup's own root view is returned as the click-to-dismiss view, so a tap on it that
 * no tile takes closes the popup.
 */
package com.veldetro.project.gxapp.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.project.guangxi_new_module.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import razerdp.basepopup.BasePopupWindow;

/**
 * description: Popup
 */
public class PopupShare extends BasePopupWindow {
    /**
     * Stored in the constructor but not read anywhere in this class.
     */
    private Context context;
    private LinearLayout wx_pyq;
    private LinearLayout ll_wx;
    private LinearLayout ll_qq;
    private LinearLayout ll_sina;
    private TextView text;

    public PopupShare(Context context) {
        super(context);
        this.context = context;
        // Runs after super(context), so findViewById searches the popup_share layout.
        initView();
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    private void initView() {
        wx_pyq = (LinearLayout) findViewById(R.id.ll_wx_pyq);
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_sina = (LinearLayout) findViewById(R.id.ll_sina);

        wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismiss, so it runs while the popup is still open.
                myClickListener.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myClickListener.share(SHARE_MEDIA.WEIXIN);
                dismiss();
            }
        });

        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myClickListener.share(SHARE_MEDIA.QQ);
                dismiss();
            }
        });

        ll_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myClickListener.share(SHARE_MEDIA.SINA);
                dismiss();
            }
        });
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_share);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * Null until setMyClickListener is called. Every tile handler uses it directly.
     */
    private MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void share(SHARE_MEDIA share_media);
    }
}
