/*
 * Turns one IM message entity into styled text in a single TextView, choosing the layout by the
 * message type. A system message is shown as plain text. A join-room message is a welcome line
 * with the sender's name tinted gray. A chat or gift message is built with a
 * SpannableStringBuilder in a fixed order: an optional level icon, then the gray sender part, then
 * the message text or the gift phrase. The parse methods read only the entity and this holder's
 * resources, so they can also be called apart from setMsg.
 */
package com.pelrelia.live.component.view.holder.livemsg;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.ViewUtils;

/**
 * @Title: HqyLiveMsgListItemHolder
 * @PackageName: com.pelrelia.live.component.view.holder.livemsg
 * @Description: 直播消息列表 itemholder
 */
public class HqyLiveMsgListItemHolder extends RecyclerView.ViewHolder {

   TextView hqyLiveMsgItem;
    public HqyLiveMsgListItemHolder(View itemView) {
        super(itemView);
        hqyLiveMsgItem = (TextView)itemView.findViewById(R.id.hqyLiveMsgItem);
    }

    //设置数据
    public void setMsg(HqyIMMsgEntity imMsgEntity){
        // A type that matches none of these four branches leaves the TextView's current text as it
        // was.
        if(imMsgEntity.getMsgType() == HqyIMMsgEntity.MsgType.SYSTEM.getValue()){
            //系统消息
            hqyLiveMsgItem.setText(imMsgEntity.getMsgText());
        }
        else if(imMsgEntity.getMsgType() == HqyIMMsgEntity.MsgType.JOIN_ROOM.getValue()){
            //进入房间消息
            hqyLiveMsgItem.setText(parseJointRoomMsg(imMsgEntity));
        }
        else if(imMsgEntity.getMsgType() == HqyIMMsgEntity.MsgType.SEND_GIFT.getValue()){
            //赠送礼物消息
            hqyLiveMsgItem.setText(parseGiftSendMsg(imMsgEntity));
        }
        else if(imMsgEntity.getMsgType() == HqyIMMsgEntity.MsgType.TXT_MSG.getValue()){
         //用户聊天消息
            hqyLiveMsgItem.setText(parseUserSendMsg(imMsgEntity));
        }

    }

    /**
     * 进入房间消息
     */
    public final CharSequence parseJointRoomMsg(HqyIMMsgEntity imMsgEntity){
        //欢迎和加入房间
        String welcome = itemView.getResources().getString(R.string.hqylive_welcome);
        // The sender name is formatted into the join-room string, so the name appears inside
        // welcome+joinRoom.
        String joinRoom = itemView.getResources().getString(R.string.hqylive_joinroom,imMsgEntity.getSendName());
        SpannableString spWelAndJoinroom = new SpannableString(welcome+joinRoom);
        if(!TextUtils.isEmpty(imMsgEntity.getSendName())){

            StringBuffer buffer = new StringBuffer(welcome+joinRoom);
            // indexOf finds the first place the name occurs in the combined text, and the gray
            // span covers the name's length from that point.
            int targetIndex = buffer.indexOf(imMsgEntity.getSendName());
            //设进入消息发送者
            ForegroundColorSpan flower_color_span = new ForegroundColorSpan(itemView.getResources().getColor(R.color.hqylive_msgname_graycolor));
            spWelAndJoinroom.setSpan(flower_color_span,targetIndex,(targetIndex + imMsgEntity.getSendName().length()),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spWelAndJoinroom;
    }
    /**
     * 解析用户评论数据
     */
    public final CharSequence parseUserSendMsg(HqyIMMsgEntity imMsgEntity) {

        //发送者要发送的文本数据
        String sendName = itemView.getResources().getString(R.string.hqylive_sender, imMsgEntity.getSendName());
        // The builder starts empty so that the level icon, if any, is appended before the sender
        // and text.
        SpannableStringBuilder spMsgTxt = new SpannableStringBuilder();
        SpannableString spSendAndTxt = new SpannableString(sendName + "  " + imMsgEntity.getMsgText());
        if (!TextUtils.isEmpty(imMsgEntity.getSendName())) {

            //设置发送者
            ForegroundColorSpan flower_color_span = new ForegroundColorSpan(itemView.getResources().getColor(R.color.hqylive_msgname_graycolor));
            // A string is always found at index 0 of itself, so start is 0 and the gray span
            // covers the whole formatted sender prefix.
            final int start = sendName.indexOf(sendName);
            spSendAndTxt.setSpan(flower_color_span, start, (start + sendName.length()),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //解析用户等级
        if (imMsgEntity.getSendLevel() >= 0 && imMsgEntity.getSendLevel() < 6) {
            // Levels 0 to 5 map to resource names, so level 3 gives "hqylive_userlvel_3", looked
            // up as a mipmap. Any other level gets no icon.
            String levelDrawName = "hqylive_userlvel_" + imMsgEntity.getSendLevel();
            int resId = ViewUtils.getResId(itemView.getContext(), levelDrawName, "mipmap");
            // Only a positive resource id is used. Otherwise the icon is skipped and only the text
            // is appended.
            if (resId > 0) {
                //用户等级 要有间距
                String posHolderTag = "图标\t";
                Drawable levelDrawable = ContextCompat.getDrawable(itemView.getContext(), resId);
                // ImageSpan draws the drawable at its bounds, so they are set to the intrinsic
                // size before the span is made.
                levelDrawable.setBounds(0, 0, levelDrawable.getIntrinsicWidth(),
                        levelDrawable.getIntrinsicHeight());

                ImageSpan levelImageSpaner = new ImageSpan(levelDrawable);
                SpannableString spHolder = new SpannableString(posHolderTag);
                // "图标\t" has length 3, so the span covers [0, 2). The image replaces the two
                // placeholder characters, and the tab stays as visible spacing before the name.
                spHolder.setSpan(levelImageSpaner, 0, posHolderTag.length() - 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spMsgTxt.append(spHolder);
            }
        }
        spMsgTxt.append(spSendAndTxt); //追加加用户评论数据
        // An example result is [icon]\t, then the gray sender prefix, two spaces and the message
        // text.
        return spMsgTxt;
    }

    /**
     * 解析用户礼物消息
     */
    public final CharSequence parseGiftSendMsg(HqyIMMsgEntity imMsgEntity) {

        //发送者要发送的礼物
        String sendName = imMsgEntity.getSendName()+ "\t";

        SpannableStringBuilder spMsgTxt = new SpannableStringBuilder();
        SpannableString spSendAndTxt = new SpannableString(sendName);

        if (!TextUtils.isEmpty(imMsgEntity.getSendName())) {

            //设置发送者
            ForegroundColorSpan flower_color_span = new ForegroundColorSpan(itemView.getResources().getColor(R.color.hqylive_msgname_graycolor));
            // As in parseUserSendMsg, start is always 0 here.
            final int start = sendName.indexOf(sendName);
            spSendAndTxt.setSpan(flower_color_span, start, (start + sendName.length()),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //解析用户等级
        if (imMsgEntity.getSendLevel() >= 0 && imMsgEntity.getSendLevel() < 6) {
            String levelDrawName = "hqylive_userlvel_" + imMsgEntity.getSendLevel();
            int resId = ViewUtils.getResId(itemView.getContext(), levelDrawName, "mipmap");
            if (resId > 0) {
                //用户等级 要有间距
                String posHolderTag = "图标\t";
                Drawable levelDrawable = ContextCompat.getDrawable(itemView.getContext(), resId);
                levelDrawable.setBounds(0, 0, levelDrawable.getIntrinsicWidth(),
                        levelDrawable.getIntrinsicHeight());
                ImageSpan levelImageSpaner = new ImageSpan(levelDrawable);
                SpannableString spHolder = new SpannableString(posHolderTag);
                spHolder.setSpan(levelImageSpaner, 0, posHolderTag.length() - 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spMsgTxt.append(spHolder);
            }
        }

        // The appended order is icon, then gray name and tab, then the gift tip, the colored gift
        // name, and the colored count.
        spMsgTxt.append(spSendAndTxt); //追加加用户赠送礼物数据

        //xx赠送礼物 name 礼物个数
       SpannableString spTipTxt = new SpannableString(itemView.getResources().getString(R.string.hqy_msg_sendgift));
       //礼物名称
       SpannableString spGiftname = new SpannableString(imMsgEntity.getGiftName());
       //设置颜色
       ForegroundColorSpan giftname_color_span = new ForegroundColorSpan(itemView.getResources().getColor(R.color.hqy_giftname_color));
       spGiftname.setSpan(giftname_color_span, 0, spGiftname.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

       //赠送礼物个数
       SpannableString spCount = new SpannableString(itemView.getResources().getString(R.string.hqylive_msg_sendgift_countformat, imMsgEntity.getGiftCount()));
       //设置颜色
       ForegroundColorSpan giftCount_color_span = new ForegroundColorSpan(itemView.getResources().getColor(R.color.hqylive_giftcount_color));
       spCount.setSpan(giftCount_color_span, 0, spCount.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       spMsgTxt.append(spTipTxt);
       spMsgTxt.append(spGiftname);
       spMsgTxt.append(spCount);
       return spMsgTxt;
    }
}
