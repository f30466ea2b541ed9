/*
 * Holds the two alternative extra-style layouts of a group photo row, and either field may still
 * be a ViewStub when constructed. Each init method is called after the adapter has inflated the
 * stub and stored the real view in the field. It builds the matching tag holder and keeps it both
 * in a field and as that view's tag.
 */
package com.ixnevex.newsmodule.adaptor.groupimage;

import android.view.View;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;

public class GroupPhotoNewsExtraStyleHolder extends BaseExtraStyleViewHolder {
    public View extraPhotoGroupStyleLayout1;
    public ExtraPhotoGroupStyle1ViewHolderTag extraPhotoGroupStyle1ViewHolderTag;
    public View extraPhotoGroupStyleLayout2;
    public ExtraPhotoGroupStyle2ViewHolderTag extraPhotoGroupStyle2ViewHolderTag;

    public GroupPhotoNewsExtraStyleHolder(View view) {
        super(view);
        extraPhotoGroupStyleLayout1 = view.findViewById(R.id.extraPhotoGroupStyleLayout1);
        extraPhotoGroupStyleLayout2 = view.findViewById(R.id.extraPhotoGroupStyleLayout2);
    }

    public void initExtraStyleLayout1Holder() {
        extraPhotoGroupStyle1ViewHolderTag = new ExtraPhotoGroupStyle1ViewHolderTag(extraPhotoGroupStyleLayout1);
        extraPhotoGroupStyleLayout1.setTag(extraPhotoGroupStyle1ViewHolderTag);
    }

    public void initExtraStyleLayout2Holder() {
        extraPhotoGroupStyle2ViewHolderTag = new ExtraPhotoGroupStyle2ViewHolderTag(extraPhotoGroupStyleLayout2);
        extraPhotoGroupStyleLayout2.setTag(extraPhotoGroupStyle2ViewHolderTag);
    }
}
