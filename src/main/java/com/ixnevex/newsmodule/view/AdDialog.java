/*
 * A non-cancelable popup dialog that shows one ad image with a close button and a detail button.
 * The constructor inflates the layout and routes both buttons to onClick. setAfpAdvResult then
 * loads the image, records an impression and stores the item that onClick needs. A detail click
 * records a click, wraps the ad's title and jump URL in an ArticleItem and passes it to a news
 * opener loaded by class name. Every click dismisses the dialog, and dismissing detaches the
 * button listeners.
 */
package com.ixnevex.newsmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.pelrelia.admode.IAdResultItem;
import com.ixnevex.appfactory.utils.AfpStaticsUtils;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.R;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class AdDialog extends Dialog implements View.OnClickListener {

	ImageView advImg;
	ImageView viewAdDetailBtn;
	View adCloseBtn;
	/**
	 * Stays null until setAfpAdvResult runs, so a click before that only closes the dialog.
	 */
	IAdResultItem media;

	public void setAfpAdvResult(IAdResultItem item) {
		media = item;
		// The item is dereferenced straight away, so a null item throws here.
		GlideUtils.loadUrl(media.getSrcUrl(), advImg, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
		AfpStaticsUtils.showStatics(media);
	}

	public AdDialog(Context context) {
		super(context, R.style.ProgressDialogStyle);
		setContentView(R.layout.aappfactory_advitem_screen_popup);
		advImg = (ImageView) Utility.findViewById(getWindow(), R.id.advImg);
		viewAdDetailBtn = (ImageView) Utility.findViewById(getWindow(), R.id.viewAdDetailBtn);
		adCloseBtn = Utility.findViewById(getWindow(), R.id.adCloseBtn);
		// The back key and outside taps do not close it; only the two buttons do.
		setCancelable(false);
		adCloseBtn.setOnClickListener(this);
		viewAdDetailBtn.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		// After this, taps on either button no longer reach onClick.
		adCloseBtn.setOnClickListener(null);
		viewAdDetailBtn.setOnClickListener(null);
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Any view other than the close button counts as a detail click, but only once an ad has
		// been set.
		if (v.getId() != R.id.adCloseBtn && media != null) {

			AfpStaticsUtils.clickStatics(media);

			ArticleItem item = new ArticleItem();
			item.setTitle(media.getAdTitle());
			// The same code is passed again as the second argument of the reflective call below.
			item.setType(1001011);
			item.setUrl(media.getClickJumpUrl());
			Class<?> cl;
			try {
				// NewsItemClickUtils is looked up by name and invoked reflectively
				cl = getClass().getClassLoader().loadClass("com.ixnevex.newsmodule.utils.NewsItemClickUtils");
				// The Class array must match the target method's parameters exactly; the item goes
				// in as a Parcelable, along with an empty CatalogItem and no extra arguments.
				Utility.invokeStaticMethod(cl, "OpenItemNewsHandle", new Object[] { getContext(), 1001011, item,
						new CatalogItem(), new Object[] {} }, new Class[] { Context.class, int.class, Parcelable.class,
						CatalogItem.class, Object[].class });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs for both buttons, including when the reflective call fails and is only printed.
		dismiss();
	}
}
