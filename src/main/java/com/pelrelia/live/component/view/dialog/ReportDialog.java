/*
 * A report dialog for a live room, with the module theme colour applied to its header, oval image
 * and report button. The constructor inflates the layout, tints those three drawables and connects
 * the close icon and the report button to onClick. show displays the dialog and then fills in the
 * user name, avatar and room id from the given items. Pressing report shows a success toast and
 * closes the dialog; nothing else happens here.
 */
package com.pelrelia.live.component.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 描述：举报dialog
 */

public class ReportDialog extends Dialog implements View.OnClickListener {
    View hqyReportCloseIcon;
    Context mContext;
    ImageView hqyLiveOvalImg;
    View hqyLiveReportTopLayout;
    Button hqyReportBtn;
    TextView hqyLiveReportNotice;
    CircleImageView hqyLiveUserIcon;
    TextView hqyLiveUserRoomId;
    TextView hqyLiveUserName;
    public ReportDialog(@NonNull Context context) {
        super(context,R.style.HqyLiveDialogTheme);
        mContext=context;
        setContentView(R.layout.hqylive_reportdialog);
        hqyReportCloseIcon=findViewById(R.id.hqyReportCloseIcon);
        hqyReportCloseIcon.setOnClickListener(this);
        hqyLiveOvalImg=findViewById(R.id.hqyLiveOvalImg);
        hqyLiveReportTopLayout=findViewById(R.id.hqyLiveReportTopLayout);
        hqyReportBtn=findViewById(R.id.hqyReportBtn);
        // All three tints use the same theme colour constant, so changing it restyles the header,
        // the oval image and the button together.
        hqyLiveReportTopLayout.setBackground(ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor,
                ContextCompat.getDrawable(mContext,R.drawable.hqylive_reportdialog_topbg)));
        hqyLiveOvalImg.setImageDrawable(ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor,
                ContextCompat.getDrawable(mContext,R.mipmap.hqylive_report_ovalbg)));
        hqyReportBtn.setBackground(ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor,
                ContextCompat.getDrawable(mContext,R.mipmap.hqylive_noralbtnbg)));

        hqyLiveReportNotice=findViewById(R.id.hqyLiveReportNotice);
        hqyLiveUserIcon=findViewById(R.id.hqyLiveUserIcon);
        hqyLiveUserRoomId=findViewById(R.id.hqyLiveUserRoomId);
        hqyLiveUserName=findViewById(R.id.hqyLiveUserName);
        hqyReportBtn.setOnClickListener(this);

    }

    /**
     * The dialog is shown before its fields are filled. A null argument leaves the matching views
     * with whatever text or image they already held.
     */
    public void show(IHqyLiveRoomItem userDetail, ILiveRoomDetail<IPull_url, IVod_url> liveRoomDetail) {
        super.show();
        if(userDetail!=null){
            hqyLiveUserName.setText(userDetail.getUser_name());
            GlideUtils.loadUrl(userDetail.getPortrait(),hqyLiveUserIcon,null, ContextCompat.getDrawable(mContext,R.mipmap.hqy_live_defaultusericon));
        }
        if(liveRoomDetail!=null){
            // Appending an empty string turns the id into text, so the CharSequence overload of
            // setText is used rather than the resource-id overload.
            hqyLiveUserRoomId.setText(liveRoomDetail.getId()+"");
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference, and clicks from any other view are ignored.
        if(hqyReportCloseIcon==v){
            dismiss();
        }else if(v==hqyReportBtn){
            ViewUtils.showToast(mContext, R.string.hqylive_reportsuccess);
            dismiss();
        }
    }
}
