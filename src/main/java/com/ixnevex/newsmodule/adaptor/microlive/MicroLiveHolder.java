/*
 * Caches the child containers of one micro-live list row and creates the style holder for
 * whichever container the adapter shows. The list-style and default containers may start as
 * ViewStubs. The adapter inflates them and stores the result in the public field before calling
 * initMicroLiveStyleHolder or initBaseStyleHolder, because those wrap whatever view the field
 * holds at that moment. initBigStyleHolder inflates its own stub and builds its holder only once,
 * so calling it on every bind is cheap.
 */
package com.ixnevex.newsmodule.adaptor.microlive;

import android.view.View;
import android.view.ViewStub;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;

public class MicroLiveHolder extends BaseViewHolder {
    public View cmsStyleCollection;
    public MicroLiveStyleHolder microLiveStyleHolder;
    public View microLiveListLayout;
    public MicroLiveBigImageStyleHolder microLiveBigImageStyleHolder;
    View bigImgStyle;
    public View baseImgTxtLayout;
    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public NewsListViewBaseStyleHolder defaultStyleHolder;

    public MicroLiveHolder(View container) {
        super(container);
        baseImgTxtLayout = container.findViewById(R.id.baseImgTxtLayout);
        microLiveListLayout = container.findViewById(R.id.microLiveListLayout);
        // The CMS holder is built eagerly because the adapter hides it on every bind.
        cmsFieldStyleHolder = new CMSFieldStyleHolder(container.findViewById(R.id.cmsStyleCollection), null);
        bigImgStyle = container.findViewById(R.id.bigImgStyle);
    }

    public void initBaseStyleHolder() {
        defaultStyleHolder = new MicroLiveDefaultStyleHolder(baseImgTxtLayout);
    }

    public void initMicroLiveStyleHolder() {
        microLiveStyleHolder = new MicroLiveStyleHolder(microLiveListLayout);
    }

    public void initBigStyleHolder() {
        if (bigImgStyle instanceof ViewStub) {
            bigImgStyle = ((ViewStub) bigImgStyle).inflate();//inflate资源文件，实际就是把ViewStub替换为想要实例化并inflate的View。返回值View即为inflate出来的View对象。
        }
        if (microLiveBigImageStyleHolder == null) {
            microLiveBigImageStyleHolder = new MicroLiveBigImageStyleHolder(bigImgStyle);
        }
    }
}
