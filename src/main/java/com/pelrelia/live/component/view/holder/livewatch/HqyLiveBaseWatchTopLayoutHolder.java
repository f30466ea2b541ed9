/*
 * A holder for the top bar of the watch screen: the anchor avatar, name, room id, visit count, the
 * follow button, the close button and the list of viewers. The two updateDetailData overloads fill
 * the bar and keep the room item and the room detail in fields. onClick later reads those fields
 * to open the report dialog. The close button finishes the host activity found from the view's
 * context.
 */
package com.pelrelia.live.component.view.holder.livewatch;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.view.dialog.ReportDialog;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;

import de.hdodenhof.circleimageview.CircleImageView;

    /**
     * @Description 里面的数据应该是公共的，不同的表现在视频和拉流的状态上
     * 这个里面定制的是一些部分功能，默认都是使用HqyLiveWatchTopLayoutHolder
     * 如果想要使用这个的部分功能，用protected去获取，如果想拥有默认布局的实现
     * 需要去itemView里面去获取
     * <p>
     */
      public class HqyLiveBaseWatchTopLayoutHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
          protected final LinearLayout hqyLiveAttentionLayout;
          protected final CircleImageView hqyLiveItemListUserIcon;
          protected final TextView hqyLiveAuthorName,hqyLiveRoomId,hqyLiveViewCount;
          protected final Button hqyLiveAttentionBtn;
          protected final View hqyLiveWatchClose;
          protected final RecyclerView hqyLiveWatchTopUserList;

          /**
           * Both fields stay null until the matching updateDetailData overload has run, and
           * onClick passes them on as they stand.
           */
          IHqyLiveRoomItem liveRoomItem;
          ILiveRoomDetail<IPull_url,IVod_url>roomDetail;
        public HqyLiveBaseWatchTopLayoutHolder(@NonNull View itemView) {
            super(itemView);
            hqyLiveAttentionLayout = itemView.findViewById(R.id.hqyLiveAttentionLayout);
            hqyLiveItemListUserIcon = itemView.findViewById(R.id.hqyLiveItemListUserIcon);
            hqyLiveItemListUserIcon.setOnClickListener(this);

            hqyLiveAuthorName = itemView.findViewById(R.id.hqyLiveAuthorName);
            hqyLiveRoomId = itemView.findViewById(R.id.hqyLiveRoomId);
            // The room id line is filled with an empty id at first, so the label shows before any
            // room data arrives.
            hqyLiveRoomId.setText(itemView.getResources().getString(R.string.hqylive_roomid_strformat,""));
            hqyLiveViewCount = itemView.findViewById(R.id.hqyLiveViewCount);
            hqyLiveAttentionBtn = itemView.findViewById(R.id.hqyLiveAttentionBtn);
            hqyLiveAttentionBtn.setBackground(ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor,R.mipmap.hqylive_noralbtnbg,itemView.getContext()));
            hqyLiveWatchClose = itemView.findViewById(R.id.hqyLiveWatchClose);
            hqyLiveWatchClose.setOnClickListener(this);

            // The follow button gets its click listener but is hidden straight after, so it does
            // nothing until a subclass or other code makes it visible.
            hqyLiveAttentionBtn.setOnClickListener(this);

            //关注按钮默认隐藏
            hqyLiveAttentionBtn.setVisibility(View.GONE);

            hqyLiveWatchTopUserList = itemView.findViewById(R.id.hqyLiveWatchTopUserList);
        }

        @Override
        public void onClick(View v) {
            // Close is matched by view id, while the other two branches compare the view object
            // itself.
            if(v.getId() == R.id.hqyLiveWatchClose){
                ViewUtils.searchTintContextHostActivity(v.getContext()).finish();
            }
            else if(v == hqyLiveItemListUserIcon){
                // A tap on the avatar opens ReportDialog with whichever room item and detail have
                // been stored so far.
                new ReportDialog(v.getContext()).show(liveRoomItem,roomDetail);
            }
            else if(v == hqyLiveAttentionBtn) {
                // Following only hides the button and shows the success toast; the shown code
                // makes no further call.
                hqyLiveAttentionBtn.setVisibility(View.GONE);
                ViewUtils.showToast(v.getContext(),R.string.hqylive_attention_succes);
            }
        }
        /**
         * Fed from a list item: it fills the avatar, the user name, the formatted room id and the
         * visit count, and keeps the item for the report dialog.
         */
        public void updateDetailData(IHqyLiveRoomItem liveRoomItem){
            GlideUtils.loadUrl(liveRoomItem.getPortrait(), hqyLiveItemListUserIcon,null,ContextCompat.getDrawable(itemView.getContext(), R.mipmap.hqy_live_defaultusericon));
            hqyLiveAuthorName.setText(liveRoomItem.getUser_name());
            String string = itemView.getResources().getString(R.string.hqylive_roomid_strformat, liveRoomItem.getTask_id());
            hqyLiveRoomId.setText(string);
            hqyLiveViewCount.setText(liveRoomItem.getVisits() + "");
            this.liveRoomItem = liveRoomItem;
        }
        /**
         * Fed from a room detail: it only refreshes the visit count and keeps the detail, so the
         * name and id keep the values from the other overload.
         */
        public void updateDetailData(ILiveRoomDetail<IPull_url,IVod_url>roomDetail){
            hqyLiveViewCount.setText(roomDetail.getVisits() + "");
            this.roomDetail = roomDetail;
        }

    }
