/*
 * Shows video posts as a vertical feed: each row has a 16:9 poster, text, and like and comment
 * counts, and plays its video in place through a BaoLiaoVideoListPlayerUtil built for the same
 * RecyclerView. Only the first row shows the author and recommend blocks, and it starts without
 * the overlay view mengban; later rows are covered by that overlay until their play button is
 * tapped. Each video entry is a JSON string. Its poster field feeds the thumbnail, and the parsed
 * object is handed to the player util along with the row's views. setList replaces the data and
 * addList appends to it.
 */
package com.ixnevex.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoLiaoVideoListDetailAdapter extends RecyclerView.Adapter<BaoLiaoVideoListDetailAdapter.MyViewHolder> {
    private Context context;
    private List<BaoLiaoMeta> list;
    /**
     * One player helper serves all rows; it is public so the hosting screen can reach it.
     */
    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;

    public BaoLiaoVideoListDetailAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        list = new ArrayList<>();
        videoListPlayerUtil = new BaoLiaoVideoListPlayerUtil(context, recyclerView);
    }

    public void setList(List<BaoLiaoMeta> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, e.g. for a further page, and then redraws every row.
     */
    public void addList(List<BaoLiaoMeta> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.baoliao_video_player_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        BaoLiaoMeta baoLiaoMeta = list.get(position);

        //根据屏幕宽度重新设置分析值，默认手机

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams();
        // Height = screen width × 9 / 16 in integer math; a 1080 px wide screen gives 607 px, for
        // a 16:9 box.
        layoutParams.height = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        holder.imageLayout.setLayoutParams(layoutParams);

        // Row 0 registers its overlay with the player util and shows the user and recommend
        // blocks. Every other row hides those blocks, which also resets recycled views that last
        // showed row 0.
        if (position == 0) {
            videoListPlayerUtil.mengban = holder.mengban;//第一项初始化mengban对象为当前对象
            holder.userLayout.setVisibility(View.VISIBLE);
            holder.recommendLayout.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.new_user_logo_login1);
            GlideUtils.loadUrl(baoLiaoMeta.getAvatar(), holder.avatar, null, drawable, false, true);
            holder.nickName.setText(baoLiaoMeta.getNickName());
        } else {
            holder.userLayout.setVisibility(View.GONE);
            holder.recommendLayout.setVisibility(View.GONE);
        }

        // A fresh listener is added on each bind and removes itself on its first call, so the
        // overlay's height and visibility are set once per bind, after the content container has
        // been measured.
        holder.contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //设置全局画面布局
                        //在全局布局中进行高度的后期调整，以确保高度不会为0
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mengban.getLayoutParams();
                        // The overlay is stretched to the container's measured height so it covers
                        // the whole row body.
                        layoutParams.height = holder.contentContainer.getHeight();
                        holder.mengban.setLayoutParams(layoutParams);

                        // Uses the position captured when the row was bound: row 0 ends with the
                        // overlay hidden, every other row with it shown.
                        if (position == 0) {
                            holder.mengban.setVisibility(View.GONE);
                        } else {
                            holder.mengban.setVisibility(View.VISIBLE);
                        }

                        holder.contentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                }
        );


        //异步获取视频首帧图像


        if (baoLiaoMeta.getVideo() != null && baoLiaoMeta.getVideo().size() > 0) {
            // Only the first video entry is used. A malformed JSON string is logged and the poster
            // is not loaded, and the rest of the row still binds.
            try {
                JSONObject video = new JSONObject(baoLiaoMeta.getVideo().get(0));
                String poster = video.optString("poster");
                Glide.with(context).load(poster).into(holder.image);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        holder.newInfo.setText(baoLiaoMeta.getContent());
        // Counts are concatenated into strings because TextView.setText with a bare int treats the
        // value as a string resource id.
        holder.comment.setText(baoLiaoMeta.getCommentCount() + "");
        holder.like.setText(baoLiaoMeta.getFavorCount() + "");

        // A new listener is attached on every bind and captures this row's data and holder. A tap
        // re-parses the first video entry, hides this row's overlay, passes the row views to the
        // player util, and then passes the video data.
        holder.playTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baoLiaoMeta.getVideo() != null && baoLiaoMeta.getVideo().size() > 0) {
                    try {
                        JSONObject video = new JSONObject(baoLiaoMeta.getVideo().get(0));
                        holder.mengban.setVisibility(View.GONE);
                        videoListPlayerUtil.setPlayerContainer(holder.itemView, holder.imageLayout, holder.mengban);
                        videoListPlayerUtil.setVideoData(video);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up every view of a baoliao_video_player_item1 row once, when the row is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout userLayout;
        ImageView avatar;
        TextView nickName;
        RelativeLayout imageLayout;
        ImageView image;
        ImageView playTag;
        TextView newInfo;
        LinearLayout likeLayout;
        TextView like;
        LinearLayout commentLayout;
        TextView comment;
        ImageView shareImage;
        LinearLayout recommendLayout;
        LinearLayout contentContainer;
        View mengban;


        public MyViewHolder(View itemView) {
            super(itemView);
            userLayout = itemView.findViewById(R.id.userLayout);
            avatar = itemView.findViewById(R.id.avatar);
            nickName = itemView.findViewById(R.id.nickName);

            imageLayout = itemView.findViewById(R.id.imageLayout);
            image = itemView.findViewById(R.id.image);

            playTag = itemView.findViewById(R.id.playTag);
            newInfo = itemView.findViewById(R.id.newInfo);

            likeLayout = itemView.findViewById(R.id.likeLayout);
            like = itemView.findViewById(R.id.like);
            commentLayout = itemView.findViewById(R.id.commentLayout);
            comment = itemView.findViewById(R.id.comment);
            shareImage = itemView.findViewById(R.id.shareImage);
            recommendLayout = itemView.findViewById(R.id.recommendLayout);

            contentContainer = itemView.findViewById(R.id.contentContainer);
            mengban = itemView.findViewById(R.id.mengban);
        }
    }
}
