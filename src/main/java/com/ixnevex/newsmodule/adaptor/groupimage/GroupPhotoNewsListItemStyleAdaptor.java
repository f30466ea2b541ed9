/*
 * Adapter for group photo news rows. For each row it takes the holder from the row view's tag, or
 * creates one, then chooses a catalog extra style, a CMS custom style, or the base style. The base
 * style is either the multi-image mode or the single-image layout, depending on a server setting.
 * Stub layouts are inflated on first use and get their holders once. Before each data change
 * notification in catalog style 3, every non-ad item is given a cycling sub-type in extendField,
 * which setExtraStyle reads when binding.
 */
package com.ixnevex.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class GroupPhotoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    public GroupPhotoNewsListItemStyleAdaptor() {
        super();
    }

    public GroupPhotoNewsListItemStyleAdaptor(Context cxt) {
        super(cxt);
    }

    public GroupPhotoNewsListItemStyleAdaptor(Context cxt, CatalogItem catalogItem) {
        super(cxt, catalogItem);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem currentItem, int position) {
        // A null tag means this row view is being bound for the first time.
        PhotoImageNewsViewHolder holder = (PhotoImageNewsViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new PhotoImageNewsViewHolder(convertView);
            convertView.setTag(holder);
        }
        setViewHolderData(convertView, holder, currentItem);
    }

    public void setViewHolderData(View convertView, PhotoImageNewsViewHolder holder, ArticleItem currentItem) {
        holder.cmsFieldStyleHolder.hide();
        // Any positive catalog style takes the extra path. A missing catalog or style 0 goes to
        // the CMS or base style.
        int style = catalogItem == null ? 0 : catalogItem.getCatalogStyle();
        if (style > 0) {
            setExtraStyle(holder, currentItem, style);
        } else {
            //cms自定义样式
            if (currentItem.getCmsCustomStyle() != null && currentItem.getCmsCustomStyle().getType() != 0) {
                // A true result means the CMS style rendered the row, so the base style is
                // skipped. A false result falls through to the base style.
                if (holder.cmsFieldStyleHolder.setCMSFieldStyle(currentItem)) {
                    return;
                }
            }
            // showComment is a shared field, so it is recomputed just before each use.
            showComment = currentItem.mShowSwitch != null && currentItem.mShowSwitch.allowShowComment;

            setBaseStyle(holder, currentItem, showComment);
        }
    }

    public void setExtraStyle(PhotoImageNewsViewHolder holder, ArticleItem currentItem, int style) {
        holder.extraPhotoGroupStyle.setVisibility(View.VISIBLE);
        // All extra children are hidden first, so only the layout that the chosen method re-shows
        // stays visible. A positive style other than 1 to 3, or a sub-type outside 1 to 4, leaves
        // them all hidden.
        holder.hideExtraStyleAllChildView();
        holder.defaultPhotoGroupStyle.setVisibility(View.GONE);
        if (style == 1) {
            setPhotoGroupExtraStyle1(holder.extraStyleHolder, currentItem, true);
        } else if (style == 2) {
            setPhotoGroupExtraStyle2(holder.extraStyleHolder, currentItem, true);
        } else if (style == 3) {
            // extendField is filled by setExtraStyleExtendField, and this cast requires it to be
            // null or a GroupImgItemExtendsType. Sub-types 1 and 4 use layout 1 and types 2 and 3
            // use layout 2, with the show flag false for 3 and 4.
            GroupImgItemExtendsType type = (GroupImgItemExtendsType) currentItem.extendField;
            if (type != null)
                switch (type.type) {
                    case 1:
                        setPhotoGroupExtraStyle1(holder.extraStyleHolder, currentItem, true);
                        break;
                    case 2:
                        setPhotoGroupExtraStyle2(holder.extraStyleHolder, currentItem, true);
                        break;
                    case 3:
                        setPhotoGroupExtraStyle2(holder.extraStyleHolder, currentItem, false);
                        break;
                    case 4:
                        setPhotoGroupExtraStyle1(holder.extraStyleHolder, currentItem, false);
                        break;
                }
            else {
                showComment = currentItem.mShowSwitch != null && currentItem.mShowSwitch.allowShowComment;
                setBaseStyle(holder, currentItem, showComment);
            }
        }
    }

    public void setBaseStyle(PhotoImageNewsViewHolder holder, ArticleItem currentItem, boolean show) {
        holder.extraPhotoGroupStyle.setVisibility(View.GONE);
        holder.defaultPhotoGroupStyle.setVisibility(View.VISIBLE);
        holder.hideDefaultStyleAllChildView();

        // A server value of exactly "3" selects the multi-image mode.
        if ("3".equals(getNewsTypeListStyle())) {
            setPhotoGroupBaseStyleOnlyTitle(currentItem, holder);
        } else {
            // After the first inflate the field holds the real view, so this check inflates it
            // only once per row.
            if (holder.basePhotoGroupSingleImgLayout instanceof ViewStub) {
                holder.basePhotoGroupSingleImgLayout = ((ViewStub) holder.basePhotoGroupSingleImgLayout).inflate();
                holder.initSingleImgLayoutHolder();
            }
            setBaseNewsItemData((ViewGroup) holder.basePhotoGroupSingleImgLayout, holder.defaultSingleImgStyleHolder, currentItem);
        }
    }

    public void setPhotoGroupExtraStyle1(GroupPhotoNewsExtraStyleHolder holder, ArticleItem currentItem, boolean show) {
        // A freshly inflated view is already visible. A reused one must be re-shown because
        // hideExtraStyleAllChildView hid it.
        if (holder.extraPhotoGroupStyleLayout1 instanceof ViewStub) {
            holder.extraPhotoGroupStyleLayout1 = ((ViewStub) holder.extraPhotoGroupStyleLayout1).inflate();
            holder.initExtraStyleLayout1Holder();
        } else {
            holder.extraPhotoGroupStyleLayout1.setVisibility(View.VISIBLE);
        }
        holder.extraPhotoGroupStyle1ViewHolderTag.setPhotoGroupExtraStyle(mContext, currentItem, show);
    }

    public void setPhotoGroupExtraStyle2(GroupPhotoNewsExtraStyleHolder holder, ArticleItem currentItem, boolean show) {
        if (holder.extraPhotoGroupStyleLayout2 instanceof ViewStub) {
            holder.extraPhotoGroupStyleLayout2 = ((ViewStub) holder.extraPhotoGroupStyleLayout2).inflate();
            holder.initExtraStyleLayout2Holder();
        } else {
            holder.extraPhotoGroupStyleLayout2.setVisibility(View.VISIBLE);
        }
        holder.extraPhotoGroupStyle2ViewHolderTag.setPhotoGroupExtraStyle(mContext, currentItem, show);
    }

    public void setPhotoGroupBaseStyleOnlyTitle(ArticleItem currentItem, PhotoImageNewsViewHolder holder) {
        if (holder.basePhotoGroupMutilpleImgLayout instanceof ViewStub) {
            holder.basePhotoGroupMutilpleImgLayout = ((ViewStub) holder.basePhotoGroupMutilpleImgLayout).inflate();
            holder.initMutipleImgHolder();
        }
        // Needed on every bind because hideDefaultStyleAllChildView set this layout to GONE.
        holder.basePhotoGroupMutilpleImgLayout.setVisibility(View.VISIBLE);
        showComment = currentItem.mShowSwitch != null && currentItem.mShowSwitch.allowShowComment;
        holder.defaultStyle4MutipleImgModeHolder.setPhotoGroupBaseStyleOnlyTitle(currentItem, mContext, showComment);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup convertView, NewsListViewBaseStyleHolder holder, ArticleItem currentItem) {
        if (currentItem == null)
            return;
        showComment = currentItem.mShowSwitch != null && currentItem.mShowSwitch.allowShowComment;
        holder.setBaseNewsItemData(convertView, currentItem, showComment, isLeftImgMode);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_group_photo_collection;
    }

    @Override
    public void notifyDataSetChanged() {
        // Sub-types are assigned before the base class notifies, so the rebind reads the new
        // values.
        setExtraStyleExtendField();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        setExtraStyleExtendField();
        super.notifyDataSetInvalidated();
    }

    /**
     * Counts only non-ad items and cycles the index 0, 1, 2, 3 over them, reusing an existing
     * extendField object. For items A, ad, B, C, D, E: A gets TypeReflected[0], the ad is skipped,
     * B gets [1], C [2], D [3], and E (non-ad index 4) restarts at [0].
     */
    public void setExtraStyleExtendField() {
        int style = catalogItem == null ? 0 : catalogItem.getCatalogStyle();
        if (style != 3)
            return;
        int adsCount = 0;
        int startDex = 0;
        for (int i = 0; i < getCount(); i++) {
            ArticleItem item = getItem(i);
            if (item.getType() == 1001011) {//广告
                adsCount++;
            } else {
                int dex = i - adsCount;
                GroupImgItemExtendsType type = (GroupImgItemExtendsType) item.extendField;
                if (type == null) {
                    type = new GroupImgItemExtendsType();
                }
                if (dex % 4 == 0)
                    startDex = 0;
                type.type = GroupImgItemExtendsType.TypeReflected[startDex];
                item.extendField = type;
                startDex += 1;
            }
        }
    }

    public String getNewsTypeListStyle() {
        String query = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_images();
        return query;
    }

    @Override
    public int getLayoutResID(ArticleItem currentItem) {//2=组图新闻
        // Only types 10086 and 1001011 use the base class layout. Every other type, including 2,
        // gets the group photo layout.
        switch (currentItem.getType()) {
            case 10086:
            case 1001011:
                return super.getLayoutResID(currentItem);
            case 2:
                return R.layout.aappfactory_itemliststyle_group_photo_collection;
            default:
                break;
        }
        return R.layout.aappfactory_itemliststyle_group_photo_collection;
    }
}
