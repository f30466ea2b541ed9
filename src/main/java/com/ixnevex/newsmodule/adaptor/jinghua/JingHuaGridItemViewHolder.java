/*
 * Binds one grid cell: a title with a pay label through PayTipsUtilsKt, an optional video
 * duration, an image area whose height is derived from its width, and a rounded image loaded
 * through GlideUtils. The height is set at once if the width is already measured; otherwise a
 * one-shot pre-draw listener sets it.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.views.GlideRoundTransform;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.ViewHolderBase;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class JingHuaGridItemViewHolder extends ViewHolderBase {
	public TextView videoDurationTxt, newsTitile;
	public View imgLayout;
	public ImageView guideImg;

	public JingHuaGridItemViewHolder(View convertView) {
		super(convertView);

		imgLayout = convertView.findViewById(R.id.imgLayout);
		videoDurationTxt = (TextView) convertView.findViewById(R.id.videoDurationTxt);
		newsTitile = (TextView) convertView.findViewById(R.id.newsTitile);
		guideImg = (ImageView) convertView.findViewById(R.id.guideImg);
	}

	public void setGridItemData(ArticleItem item) {
		PayTipsUtilsKt.payTips(
				newsTitile,
				itemView.getResources().getText(R.string.pay_a_pei),
				item,
				itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
				itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius)
		);

		// The duration shows only for type 5 with a non-empty prop4; other types or an empty value
		// hide it, which also resets recycled cells.
		if (5 == item.getType()) {
			videoDurationTxt.setVisibility(View.VISIBLE);
			videoDurationTxt.setText(item.getProp4());
			if(TextUtils.isEmpty(item.getProp4())) {
				videoDurationTxt.setVisibility(View.GONE);
			}
		} else {
			videoDurationTxt.setVisibility(View.GONE);
		}

		// Height is the width divided by 1.4925373, truncated; for example a width of 300 gives
		// 300 / 1.4925373 ≈ 201.0, so the height is 201.
		int width = imgLayout.getMeasuredWidth();
		//宽度可能尚未测量（为0），此时等到绘制前再计算高度
		if (width > 0) {
			ViewGroup.LayoutParams layoutParams = imgLayout.getLayoutParams();
			layoutParams.height = (int) ((float) width / 1.4925373F);
			imgLayout.setLayoutParams(layoutParams);
			imgLayout.postInvalidate();
		} else {
			// The listener removes itself on its first call so it runs once, and by then layout
			// has measured the width; returning true lets that draw go ahead.
			guideImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					guideImg.getViewTreeObserver().removeOnPreDrawListener(this);
					int imageWH = imgLayout.getMeasuredWidth();
					ViewGroup.LayoutParams layoutParams = imgLayout.getLayoutParams();
					layoutParams.height = (int) ((float) imageWH / 1.4925373F);
					imgLayout.setLayoutParams(layoutParams);
					imgLayout.postInvalidate();
					return true;
				}
			});
		}
		// The default background is set before loading, so it shows behind the image until
		// GlideUtils fills it.
		guideImg.setBackgroundResource(DefaultBgUtil.getDefaultImageBg(itemView.getContext()));
		// Type 1008611 uses getListPic as the image; every other type uses getLogo.
		String guideUrl = (1008611 == item.getType()) ? item.getListPic() : item.getLogo();
		GlideUtils.loadUrl(guideUrl, guideImg, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, new GlideRoundTransform(itemView.getContext(),itemView.getContext().getResources().getDimension(R.dimen.defaultloading_roundradius)));
	}
}
