/*
 * Binds each MoreBean.MetaBean in the base class's list to a recycled item_more row, and makes the
 * row open a screen chosen by the item's type. getView reuses the ViewHolder kept in the row's tag
 * and resizes the text and the thumbnail. It then fills the title, the author-and-time line, a
 * round avatar, the thumbnail, the hit count and the prop4 text, and finally installs a click
 * listener. The avatar's source depends on whether the item carries a spider user. The prop4 text
 * and its separator show only for video types whose prop4 is non-empty.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.MoreBean;
import com.veldetro.project.gxapp.model.tag.NewsType;
import com.veldetro.project.gxapp.model.utils.GlideCircleTransform;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.model.utils.SizeUtils;
import com.veldetro.project.gxapp.model.utils.TimeUtils;
import com.veldetro.project.gxapp.view.activity.H5Activity;
import com.veldetro.project.gxapp.view.activity.SelectAllActivity;
import com.veldetro.project.gxapp.view.activity.VideoActivity;
import com.veldetro.project.gxapp.view.activity.live.LiveInfoActivity;

public class MoreAdapter extends SimpleBaseAdapter<MoreBean.MetaBean> {
    /**
     * Built once from the adapter's context and reused by every row for text sizing.
     */
    private SizeUtils sizeUtils;

    public MoreAdapter(Context context) {
        super(context);
        sizeUtils = new SizeUtils(getContext());
    }


    /**
     * Runs for each visible row: it rebinds all fields and the click target, so nothing from a
     * recycled row's previous item survives.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no row to recycle, so a new one is inflated and its holder is
        // cached in the tag. Otherwise the cached holder is read back, so findViewById runs only
        // once per row.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_more, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final MoreBean.MetaBean bean = mList.get(position);
        // Text sizes are applied on every bind, not only on inflate, so recycled and fresh rows
        // end up with the same sizes.
        sizeUtils.setTextSize(holder.tvMoreConten, 24);
        sizeUtils.setTextSize(holder.tvMoreCount, 18);
        sizeUtils.setTextSize(holder.tvMoreTime, 18);
        sizeUtils.setTextSize(holder.tvNameTime, 18);
        // The thumbnail is 95dp high with a 16:9 width, computed in integer math on pixels. For
        // example, if dip2px gives 285 px, the width is 285 * 16 / 9 = 4560 / 9 = 506 px,
        // truncated from 506.67.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.height = MyUtils.dip2px(getContext(), 95);
        lp.width = MyUtils.dip2px(getContext(), 95) * 16 / 9;
        holder.image.setLayoutParams(lp);

        // The text column gets the same 95dp height so it lines up with the thumbnail; its width
        // stays MATCH_PARENT.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp2.height = MyUtils.dip2px(getContext(), 95);
        holder.lin.setLayoutParams(lp2);
        holder.tvMoreConten.setText(bean.getTitle());
        // Without a spider user, the line shows the item's refer name and the avatar uses the
        // item's logo. With one, it shows that user's nickname and image. Both join the name and
        // TimeUtils.friendlyTimeFormat of publishdate with one space.
        if (bean.getSpiderUser() == null) {
            holder.tvNameTime.setText(bean.getReferName() + " " + TimeUtils.friendlyTimeFormat(bean.getPublishdate()));
            // Avatar options: default_error_icon as both placeholder and error image, high
            // priority, and a circular crop through GlideCircleTransform.
            RequestOptions options = new RequestOptions()

                    .placeholder(R.mipmap.default_error_icon)
                    .error(R.mipmap.default_error_icon)
                    .priority(Priority.HIGH)
                    .transform(new GlideCircleTransform());

            Glide.with(getContext())
                    .load(bean.getLogo())
                    .apply(options)
                    .into(holder.iv_head);
        } else {
            holder.tvNameTime.setText(bean.getSpiderUser().getUserNickName() + " " + TimeUtils.friendlyTimeFormat(bean.getPublishdate()));
            RequestOptions options = new RequestOptions()

                    .placeholder(R.mipmap.default_error_icon)
                    .error(R.mipmap.default_error_icon)
                    .priority(Priority.HIGH)
                    .transform(new GlideCircleTransform());

            Glide.with(getContext())
                    .load(bean.getSpiderUser().getUserImage())
                    .apply(options)
                    .into(holder.iv_head);
        }


        // The thumbnail always loads the item's logo, uncropped, with default_icon as fallback. In
        // the no-spider-user branch the same URL is also loaded into the round avatar.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .priority(Priority.HIGH);
        Glide.with(getContext())
                .load(bean.getLogo())
                .apply(options)
                .into(holder.image);
        holder.tvMoreCount.setText(MyUtils.getCount(bean.getHitCount()));
        // prop4 is reset to empty when missing so a recycled row does not keep the previous item's
        // text.
        if (bean != null && !TextUtils.isEmpty(bean.getProp4())) {
            holder.tvMoreTime.setText(bean.getProp4());
        } else {
            holder.tvMoreTime.setText("");
        }
        // The type badge image comes from NewsType.getTag for the item's type.
        holder.tvMoreType.setImageResource(NewsType.getTag(bean.getType()));

        // Only a video type with non-empty prop4 shows both the prop4 text and the separator.
        // Every other case sets both to GONE, which also undoes a recycled row's earlier state.
        if (NewsType.isVideo(bean.getType())) {
            holder.line.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getProp4())) {
                holder.line.setVisibility(View.VISIBLE);
                holder.tvMoreTime.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
                holder.tvMoreTime.setVisibility(View.GONE);
            }
        } else {
            holder.line.setVisibility(View.GONE);
            holder.tvMoreTime.setVisibility(View.GONE);
        }

        // A new listener replaces the recycled row's old one on each bind and captures this
        // position's bean.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 3 and 15 open LiveInfoActivity with the id. Type 8 opens SelectAllActivity
                // with the id as an Integer plus title, url, summary and logo. Type 4 opens
                // H5Activity with a Bundle holding title under title and url under data. Any other
                // type opens VideoActivity with the id.
                if (bean.getType() == 3 || bean.getType() == 15) {//直播
                    Intent intent = new Intent(context, LiveInfoActivity.class);
                    intent.putExtra("", bean.getId());
                    context.startActivity(intent);
                } else if (bean.getType() == 8) {
                    Intent intent = new Intent(getContext(), SelectAllActivity.class);
                    intent.putExtra("", Integer.valueOf(bean.getId()));
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("des", bean.getSummary());
                    intent.putExtra("img", bean.getLogo());
                    getContext().startActivity(intent);
                } else if (bean.getType() == 4) {
                    Intent intent = new Intent(context, H5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("data", bean.getUrl());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("", bean.getId());
                    context.startActivity(intent);
                }
            }
        });


        return view;
    }

    /**
     * Holds the row's child views, looked up once at inflate time and reused through the view tag.
     */
    class ViewHolder {

        TextView tvMoreConten;
        ImageView image;
        ImageView tvMoreType;
        TextView tvMoreCount;
        TextView tvMoreTime;
        TextView tvNameTime;
        LinearLayout lin;
        RelativeLayout rlImg;
        ImageView iv_head;
        TextView line;

        public ViewHolder(View view) {
            tvMoreConten = (TextView) view.findViewById(R.id.tv_more_conten);
            image = (ImageView) view.findViewById(R.id.image);
            tvMoreType = (ImageView) view.findViewById(R.id.tv_more_type);
            tvMoreCount = (TextView) view.findViewById(R.id.tv_more_count);
            tvMoreTime = (TextView) view.findViewById(R.id.tv_more_time);
            tvNameTime = (TextView) view.findViewById(R.id.tv_name_time);
            lin = (LinearLayout) view.findViewById(R.id.lin);
            rlImg = (RelativeLayout) view.findViewById(R.id.rl_img);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            line = (TextView) view.findViewById(R.id.line);

        }
    }
}
