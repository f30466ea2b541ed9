/*
 * Renders each LiveResponse.LiveBean as a post row: a round avatar, name, publish date, text, and
 * one media block chosen from the post's fields. getView picks a video player, a nested image
 * grid, a single image, or no media. Each time it hides the other media views, so a recycled row
 * never keeps the previous post's layout. A non-empty video path takes precedence over images, and
 * the first image, if any, becomes the video's thumbnail. Taps on the single image or on grid
 * cells open BigImagePagerActivity.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.LiveResponse;
import com.veldetro.project.gxapp.model.utils.GlideCircleTransform;
import com.veldetro.project.gxapp.model.utils.SizeUtils;
import com.veldetro.project.gxapp.view.activity.live.BigImagePagerActivity;
import com.veldetro.project.gxapp.view.defindview.AllGridView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class PicTextAdapter extends MyBaseAdapter<LiveResponse.LiveBean> {
    private AdapterClickListener adapterClickListener;
    private SizeUtils sizeUtils;

    public PicTextAdapter(Context context, List<LiveResponse.LiveBean> dataList) {
        super(context, dataList);
        // getActivity is set by the two-argument base constructor called just above.
        sizeUtils = new SizeUtils(getActivity());
    }

    public void setCount(int count) {
        super.setCount(count);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_pic_text, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final LiveResponse.LiveBean bean = dataList.get(position);
        // Avatar options: default_logo as both placeholder and error image, high priority, and a
        // circular crop.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_logo)
                .error(R.mipmap.default_logo)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());

        Glide.with(getContext()).load(bean.getAvatar()).apply(options).into(holder.ivHead);

        // A non-empty videopath wins even when the post also has images. The player box is sized
        // to height 400, and the grid and single image are hidden.
        if (!TextUtils.isEmpty(bean.getVideopath())) {
            //视频
            sizeUtils.setLayoutSizeHeight(holder.rePlayer, 400);
            holder.gridView.setVisibility(View.GONE);
            holder.reVideo.setVisibility(View.VISIBLE);
            holder.ivImage.setVisibility(View.GONE);
            // The thumbnail load runs only when setUp returns true and the image list is non-null
            // and non-empty. In that case the first image is center-cropped into the player's
            // thumbImageView.
            if (holder.rePlayer.setUp(bean.getVideopath()
                    , 0
                    , "")) {
                if (bean.getImage() != null && bean.getImage().size()!=0) {
                    RequestOptions op = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.default_icon)
                            .error(R.mipmap.default_icon)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(getContext())
                            .load(bean.getImage().get(0))
                            .apply(op)
                            .into(holder.rePlayer.thumbImageView);
                }
            }
            // backGone runs in the video branch whether or not setUp succeeded.
            holder.rePlayer.backGone();
        } else if (bean.getImage() != null && bean.getImage().size() > 1) {
            holder.gridView.setVisibility(View.VISIBLE);
            holder.reVideo.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.GONE);
            holder.gridView.setAdapter(new PicGridViewAdapter(getContext(), bean.getImage()));
        } else {
            // Exactly one image: it is shown at height 400 in ivImage, and a tap opens the pager
            // on that single URL at position 0. A null list or zero images falls to the last else,
            // which hides all three media views.
            if (bean.getImage() != null && bean.getImage().size() == 1) {
                sizeUtils.setLayoutSizeHeight(holder.ivImage, 400);
                holder.gridView.setVisibility(View.GONE);
                holder.reVideo.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);

                RequestOptions op = new RequestOptions()
                        .placeholder(R.mipmap.default_icon)
                        .error(R.mipmap.default_icon)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(getContext())
                        .load(bean.getImage().get(0))
                        .apply(op)
                        .into(holder.ivImage);

                // Replaced on each bind so the tap opens the current post's image, not a recycled
                // row's.
                holder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        ArrayList<String> ms = new ArrayList<>();
                        ms.add(bean.getImage().get(0));
                        b.putStringArrayList("imgurls", ms);
                        b.putInt("position", 0);
                        openActivity(BigImagePagerActivity.class, b);
                    }
                });
            } else {
                holder.gridView.setVisibility(View.GONE);
                holder.reVideo.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.GONE);
            }
        }

        // Set after the media block in every branch; publishdate is shown as given, with no
        // formatting.
        holder.tvName.setText(bean.getRealname());
        holder.tvTime.setText(bean.getPublishdate());
        holder.tvContent.setText(bean.getContent());

        return view;
    }

    /**
     * Child views looked up once per inflated row and reused through the view tag; rePlayer is the
     * video player inside reVideo.
     */
    class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        AllGridView gridView;
        RelativeLayout reVideo;
        ImageView ivImage;
        JCVideoPlayerStandard rePlayer;

        public ViewHolder(View v) {
            ivHead = (ImageView) v.findViewById(R.id.iv_head);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            tvContent = (TextView) v.findViewById(R.id.tv_content);
            gridView = (AllGridView) v.findViewById(R.id.gridView);
            reVideo = (RelativeLayout) v.findViewById(R.id.re_video);
            ivImage = (ImageView) v.findViewById(R.id.iv_image);
            rePlayer = (JCVideoPlayerStandard) v.findViewById(R.id.re_player);
        }
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    public interface AdapterClickListener {
        public void delete(int position);

    }
}
