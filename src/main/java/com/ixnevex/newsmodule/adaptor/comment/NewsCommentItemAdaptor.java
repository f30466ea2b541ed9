/*
 * Adapts a list of NewsCommentItem to rows of a comment list. getView inflates a new row only when
 * there is none to recycle, choosing the layout from microLive. It attaches a CommentItemHolder
 * that shares the adapter's single PressCommentShowDialog and a back-reference to the adapter. On
 * every call it copies the adapter's current share, reply, title and type settings onto the holder
 * before binding the item. Public fields changed later therefore affect rows on their next bind.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.comment.ShareViewHolder;
import com.ixnevex.newsmodule.model.NewsCommentItem;

import java.util.List;

public class NewsCommentItemAdaptor extends BaseAdaptor<NewsCommentItem>
        implements InterfaceLayout {
    OnContentMoreClickListener mOnContentMoreClickListener;
    CommentItemHolder.OnReplyListener mOnReplyListener;
    ShareViewHolder mShareViewHolder;
    public String newsTitle;
    public int show_type;
    public boolean isSpider = false;
    public int detailComponentType = -1;
    /**
     * One dialog is shared by all holders this adapter creates. The no-argument constructor leaves
     * it null.
     */
    PressCommentShowDialog pressCommentShowDialog;
    public String mShareUrl = null;
    public boolean needShare = true;
    public boolean microLive = false;

    public NewsCommentItemAdaptor() {
        super();
    }

    public NewsCommentItemAdaptor(Context context) {
        super(context);
        pressCommentShowDialog = new PressCommentShowDialog(context);
    }

    public NewsCommentItemAdaptor(Context context,
                                  List<NewsCommentItem> datas) {
        super(context, datas);
        pressCommentShowDialog = new PressCommentShowDialog(context);
    }

    public void setOnReplyListener(CommentItemHolder.OnReplyListener onReplyListener) {
        this.mOnReplyListener = onReplyListener;
    }

    public void setShareViewHolder(ShareViewHolder shareViewHolder) {
        this.mShareViewHolder = shareViewHolder;
    }

    /**
     * microLive selects the micro layout in getLayoutResID and is also passed to each new
     * CommentItemHolder.
     */
    public NewsCommentItemAdaptor(Context context, boolean microLive) {
        this(context);
        this.microLive = microLive;
        pressCommentShowDialog = new PressCommentShowDialog(context);
    }

    /**
     * Holds the item bound by the latest getView call and is overwritten on each call.
     */
    NewsCommentItem commentItem;

    public int type = 1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // microLive, isSpider, show_type and detailComponentType reach the holder only through its
        // constructor. Changing them after rows exist does not affect recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    getLayoutResID(), null);
            CommentItemHolder holder = new CommentItemHolder(convertView,
                    microLive, isSpider, show_type, true, detailComponentType);
            holder.pressCommentShowDialog = pressCommentShowDialog;
            holder.adapter = this;
            convertView.setTag(holder);
        }
        CommentItemHolder tagHolder = (CommentItemHolder) convertView.getTag();
        tagHolder.needShare = this.needShare;
        tagHolder.type = this.type;
        commentItem = getItem(position);
        // A null item returns the row without rebinding, so a recycled row keeps the content of
        // its previous item.
        if (commentItem == null) {
            return convertView;
        }
        //记录位置，供点击时使用
        tagHolder.commentContent.setTag(position);
        tagHolder.commentMainInfo.setTag(position);

        // Share URL, title, share view holder and reply listener are copied on every bind, so the
        // latest adapter values reach recycled holders too.
        tagHolder.mShareUrl = mShareUrl;

        tagHolder.newsTitle = newsTitle;
        tagHolder.setShareViewHolder(mShareViewHolder);
        tagHolder.setOnReplyListener(mOnReplyListener);

        tagHolder.setItemHolderData(commentItem);

        return convertView;
    }

    public void setOnContentMoreClickListener(
            OnContentMoreClickListener onContentMoreClickListener) {
        this.mOnContentMoreClickListener = onContentMoreClickListener;
    }

    public interface OnContentMoreClickListener {
        public void onClick(View view, int position);
    }

    /**
     * Both getView inflation and any other caller use this choice, so the holder always matches
     * the inflated layout.
     */
    @Override
    public int getLayoutResID() {
        if (microLive) {
            return R.layout.aappfactory_comment_itemcontent_micro;
        } else {
            return R.layout.aappfactory_comment_itemcontent;
        }
    }
}
