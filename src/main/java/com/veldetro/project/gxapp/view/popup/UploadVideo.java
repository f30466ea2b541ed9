/*
 * Shows a video upload popup with a thumbnail, a flickering progress bar and a percentage label.
 * Callers push progress as a fraction through setProcess, which updates the bar and the label, and
 * closes the popup when the fraction reaches exactly 1. The cancel icon resets the same bar, calls
 * the registered MyClickListener's delete and dismisses the popup. Without a listener, cancel only
 * resets the bar and closes the popup.
 */
package com.veldetro.project.gxapp.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.utils.ImageTools;
import com.veldetro.project.gxapp.view.widget.FlikerProgressBar;

import razerdp.basepopup.BasePopupWindow;

public class UploadVideo extends BasePopupWindow {

    private RelativeLayout re;
    private ImageView cancel;
    private ImageView iv_upload;
    private FlikerProgressBar round_flikerbar;
    private Context context;
    private TextView processView;
    private MyClickListener myClickListener;

    public interface MyClickListener {

        void delete();

    }

    public UploadVideo(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * The whole popup view counts as the tap-to-dismiss area.
     */
    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    private void initView() {

        re = (RelativeLayout) findViewById(R.id.re);
        cancel = (ImageView) findViewById(R.id.cancel);
        round_flikerbar = (FlikerProgressBar) findViewById(R.id.round_flikerbar);
        iv_upload = (ImageView) findViewById(R.id.iv_upload);
        processView = (TextView) findViewById(R.id.process);

        // 拦截内容区域的点击，避免触发弹窗关闭
        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is finished and reset before the callback, so a reused popup starts
                // again from zero.
                round_flikerbar.finishLoad();
                round_flikerbar.reset();
                if (myClickListener != null) {
                    myClickListener.delete();
                }
                dismiss();
            }
        });
    }


    /**
     * Expects a fraction: 0.456 gives bar progress 45.6 and the label "45%", since the int cast
     * truncates. Only a value equal to 1 resets and dismisses, so 0.999 leaves the popup open.
     */
    public void setProcess(float process) {
        round_flikerbar.setProgress(process * 100);
        processView.setText((int) (process * 100) + "%");
        if (process == 1) {
            round_flikerbar.finishLoad();
            round_flikerbar.reset();
            dismiss();
        }

    }

    public void setImage(String url) {
        // Uses the context saved in the constructor.
        ImageTools.thumbImages(context, url, iv_upload);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_upload_video);
    }

    //设置点击事件的接口
    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

}
