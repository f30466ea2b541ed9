/*
 * Builds rows for a news-list ListView, choosing a layout and a binder for each article from the
 * list's catalog type and the article's numeric type. When no view is recycled, getView inflates
 * the layout that getLayoutResID picks, then setViewItemData tries setSpecialCategoryStyle
 * (catalog types "7", "19", "26") and otherwise falls back to setViewHolderData, keyed by item
 * type. Most binders keep a ViewHolder wrapper in the view's tag, pairing a row holder with a
 * per-row sub-adaptor that is created on first binding and reused afterward, so getItemViewType
 * must give each layout its own type. The activity, short-drama and micro-live sub-adaptors are
 * single shared instances, and catalogItem is pushed into them through setupStyle and again before
 * use.
 */
package com.ixnevex.newsmodule.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.activity.ActivityListAdaptor;
import com.ixnevex.newsmodule.adaptor.adv.AdvItemStyleAdapter;
import com.ixnevex.newsmodule.adaptor.adv.AdvStyleCollectionHolder;
import com.ixnevex.newsmodule.adaptor.audio.vod.AudioVodNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.audio.vod.AudioVodNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.ixnevex.newsmodule.adaptor.drama.DramanewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.groupimage.GroupPhotoNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.groupimage.PhotoImageNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.imgtxt.ImageTextNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.imgtxt.ImageTextNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.link.LinkNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.link.LinkNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.microlive.MicroLiveHolder;
import com.ixnevex.newsmodule.adaptor.microlive.MicroLiveListAdapter;
import com.ixnevex.newsmodule.adaptor.movie.MovieDataListAdapter;
import com.ixnevex.newsmodule.adaptor.movie.MovieViewHolder;
import com.ixnevex.newsmodule.adaptor.recommend.BigImgRecommendListAdaptor;
import com.ixnevex.newsmodule.adaptor.recommend.RecommentBigImgDefaultStyleHolder;
import com.ixnevex.newsmodule.adaptor.topic.TopicNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.topic.TopicNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.video.vod.VideoNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.video.vod.VideoNewsViewHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.reslib.util.ViewHolder;

import java.util.List;

/**
 * 类描述：资讯列表Adaptor的style实现
 */
public class NewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {


    /**
     * Passed to the video, live, big-image and recommend holders and adaptors; stays null when any
     * constructor other than (Context, PlayClickListener) is used, and setVideoNewsHolderData then
     * picks the adaptor constructor without a listener.
     */
    PlayClickListener playClickListener;

    /**
     * One instance serves every short-drama row (type 14) and the drama layout lookup; only the
     * Context constructors create it, so with the no-arg constructor it stays null and setupStyle
     * skips it.
     */
    DramanewsListItemStyleAdaptor dramanewsListItemStyleAdaptor;

    /**
     * Shared instance that renders whole-list micro-live styling (catalog type "26"); per-row
     * micro-live items (type 15) get their own adaptor but copy a flag from this one, so it must
     * exist before such rows bind.
     */
    public MicroLiveListAdapter microLiveListAdapter;

    //    活动固定类
    ActivityListAdaptor activityListAdaptor = new ActivityListAdaptor();

    /**
     * Leaves the drama and micro-live adaptors null; only activityListAdaptor exists, from its
     * field initializer, and it has no context yet.
     */
    public NewsListItemStyleAdaptor() {

    }


    /**
     * Runs the Context constructor first, so the sub-adaptors exist before the listener is stored;
     * holders and adaptors created later on first binding receive this listener.
     */
    public NewsListItemStyleAdaptor(Context context, PlayClickListener playClickListener) {
        this(context);
        this.playClickListener = playClickListener;
    }

    /**
     * The parent argument is dropped; the two-argument getView inflates with no root, so the
     * layout root's own layout_ attributes are not resolved against the list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView);
    }

    /**
     * Pushes the current catalogItem and context into whichever shared sub-adaptors exist and
     * reapplies their styles; the null checks cover the no-arg constructor, which never creates
     * the drama and micro-live adaptors.
     */
    public void setupStyle() {

        if (activityListAdaptor != null) {
            activityListAdaptor.catalogItem = catalogItem;
            activityListAdaptor.setContext(mContext);
            activityListAdaptor.setupStyle();
        }
        if (dramanewsListItemStyleAdaptor != null) {
            dramanewsListItemStyleAdaptor.catalogItem = catalogItem;
            dramanewsListItemStyleAdaptor.setNewsListStyle();
            dramanewsListItemStyleAdaptor.setContext(mContext);
        }
        if (microLiveListAdapter != null) {
            microLiveListAdapter.catalogItem = catalogItem;
            microLiveListAdapter.setContext(mContext);
            microLiveListAdapter.setNewsListStyle();
        }
    }

    /**
     * The micro-live adaptor receives the inherited catalogItem as it stands right after
     * super(context); setNewsListStyle later refreshes it through setupStyle.
     */
    public NewsListItemStyleAdaptor(Context context) {
        super(context);

        // activityListAdaptor already exists from its field initializer, so here it only needs the
        // context.
        activityListAdaptor.setContext(context);
        dramanewsListItemStyleAdaptor = new DramanewsListItemStyleAdaptor(context);
        dramanewsListItemStyleAdaptor.setNewsListStyle();

        microLiveListAdapter = new MicroLiveListAdapter(context, catalogItem, true);
        microLiveListAdapter.setNewsListStyle();
    }


    /**
     * Same wiring as the Context constructor, except the activity and drama adaptors are given the
     * catalog at construction and activityListAdaptor applies its style right away.
     */
    public NewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);

        activityListAdaptor.setContext(context);
        activityListAdaptor.catalogItem = catalogItem;
        activityListAdaptor.setupStyle();

        dramanewsListItemStyleAdaptor = new DramanewsListItemStyleAdaptor(context, catalogItem);
        dramanewsListItemStyleAdaptor.setNewsListStyle();

        microLiveListAdapter = new MicroLiveListAdapter(context, catalogItem, true);
        microLiveListAdapter.setNewsListStyle();
    }


    @Override
    public void setNewsListStyle() {
        //套不同style，实现自定义不同样式
        super.setNewsListStyle();
        // Runs after the base style is applied, so the shared sub-adaptors pick up the catalogItem
        // and context the base class currently holds.
        setupStyle();

    }


    /**
     * Any exception from inflating or binding is caught here, so one bad item yields a blank or
     * partly bound row and the list keeps working.
     */
    @Override
    public View getView(int position, View convertView) {
        try {
            // 没有可复用的视图时按条目类型加载布局
            if (convertView == null) {

                // The layout must agree with getItemViewType. ListView only hands back a
                // convertView of the same view type, and that view is rebound without being
                // inflated again, so its layout and tag were fixed at first inflation.
                convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItem(position)),
                        null);
            }
            // Runs for both fresh and recycled views; the binders recognise a fresh view by its
            // null tag.
            setViewItemData(position, convertView);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("zxd", "-----------异常view");

            // A recycled or already inflated view is returned even though binding stopped partway,
            // so it may still show the previous item's content.
            if (convertView != null) {
                return convertView;
            }

            // Reached only when inflation failed and there was no recycled view; an empty View
            // keeps the row non-null, but with no context the method still returns null.
            if (mContext != null) {
                convertView = new View(mContext);
            }
        }
        return convertView;
    }


    /**
     * With a null item and a non-special catalog, getItem(position).getType() throws a
     * NullPointerException, which getView catches.
     */
    public void setViewItemData(int position, View convertView) {

        // Catalog-wide styles take priority; the per-type switch runs only when
        // setSpecialCategoryStyle returns false.
        if (!setSpecialCategoryStyle(convertView, position)) {
            setViewHolderData(convertView, position, getItem(position).getType());
        }
    }

    /**
     * 特殊固定类型栏目的独立style，不同风格样式显示
     *
     * @param itemView
     * @param position
     */
    public boolean setSpecialCategoryStyle(View itemView, int position) {

        /**
         * 广告条目不使用栏目的独立样式
         */
        if (getItem(position) != null) {
            // Returning false sends the ad to the 1001011 branch of setViewHolderData. This
            // matches getLayoutResID and getItemViewType, which also test for ads before looking
            // at the catalog type.
            if (getItem(position).getType() == 1001011) {
                return false;
            }
        }

        // Only "7", "19" and "26" override per-item rendering; any other value, an empty one or a
        // null catalog falls through to false. Example: in catalog "19" an item of type 5 renders
        // as a big-image recommendation, not as a video row.
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "7"://活动列表
                    setActivityListStyle(itemView, position);
                    return true;
                case "19":
                    setBigImgRecommendStyle(itemView, position);
                    return true;
                case "26":
                    setMicroLiveListStyle(itemView, position);
                    return true;
            }
        }


        return false;
    }


    /**
     * type is the raw item type, and several values share one binder (1, 19, 20 to image-text; 3,
     * 10 to live; 5, 9 to video), mirroring the grouping in getLayoutResID and getItemViewType.
     */
    public void setViewHolderData(View convertView, int position, int type) {

        switch (type) {
            case 1://图文新闻
            case 19:
            case 20:
                setNormalNewsHolderData(convertView, position, type);
                break;
            case 2://组图新闻
                setGroupImgNewsHolderData(convertView, position, type);
                break;

            /**
             * 直播
             */
            case 3:
            case 10:
                setLiveNewsHolderData(convertView, position, type);
                break;

            case 4://链接新闻
                setLinkNewsHolderData(convertView, position, type);
                break;

            case 5:
            case 9:
                setVideoNewsHolderData(convertView, position, type);

                break;

            case 8:
                setTopicNewsHolderData(convertView, position, type);
                break;
            case 11: //音频点播
                setAudioVodNewsHolderData(convertView, position, type);
                break;

            case 14: //短剧
                setDramaNewsHolderData(convertView, position, type);
                break;

            case 15:
                setMicroLiveNewsHolderData(convertView, position, type);
                break;

            case 17://内容点播列表
                setMoviesHolderData(convertView, position, type);
                break;

            // Type 10086 is rendered by the inherited component binding instead of a holder pair
            // defined here.
            case 10086:
                setComponentStyleHolderData(convertView, position, type);
                break;

            // Each of the 9999x and 99999xx codes has its own inherited binder that takes only the
            // view and position.
            case 99991:
                setCPTypeGongge(convertView, position);
                break;
            case 99992:
                setCPTypeGroupImgPlace(convertView, position);
                break;
            case 99993:
                setCPTypeEqualBanner(convertView, position);
                break;

            case 99999:
                showScrollbroadcastStyleComponent(convertView, position);
                break;
            case 999910:
                showScrollbroadcastComponent(convertView, position);
                break;

            case 999916:
                showSubscribe16Data(convertView, position);
                break;
            case 999917:
                showSubscribe17Data(convertView, position);
                break;

            case 999919:
                setCPType19Data(convertView, position);
                break;
            case 999920:
                setCPType20Data(convertView, position);
                break;
            case 999921:
                setCPType21Data(convertView, position);
                break;
            case 999922:
                setCPType22Data(convertView, position);
                break;
            case 999923:
                setCPType23Data(convertView, position);
                break;

            /**
             * 广告
             */
            case 1001011:
                setAdvItemStyleHolderData(convertView, position, type);
                break;

            // Unknown types render as image-text with the type forced to 1, the same fallback
            // getLayoutResID and getItemViewType use, so the inflated layout and the holder agree.
            default:
                setNormalNewsHolderData(convertView, position, 1);
                break;
        }
    }

    /**
     * Passes straight to the base implementation; binders read the list back later through
     * getListContentData.
     */
    @Override
    public void setListContentData(List<ArticleItem> listContentData) {
        super.setListContentData(listContentData);
    }

    /**
     * Each inflated view keeps its own MicroLiveListAdapter in its tag, made on first binding;
     * later calls only refresh catalog, style and item.
     */
    public void setMicroLiveNewsHolderData(View convertView, int position, int type) {
        ViewHolder<MicroLiveListAdapter, MicroLiveHolder> viewHolder = null;
        if (convertView.getTag() == null) {
            viewHolder = new ViewHolder<>();
            MicroLiveHolder holder = new MicroLiveHolder(convertView);
            MicroLiveListAdapter adaptor = new MicroLiveListAdapter(mContext, catalogItem);
            viewHolder.setHolder(holder);
            viewHolder.setAdaptor(adaptor);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder<MicroLiveListAdapter, MicroLiveHolder>) convertView
                .getTag();
        MicroLiveListAdapter adaptor = viewHolder.getAdaptor();
        MicroLiveHolder holder = viewHolder.getHolder();
        // Reads the flag from the shared microLiveListAdapter, so that field must be non-null,
        // which holds only after a Context constructor.
        adaptor.isFuckDetailUse = microLiveListAdapter.isFuckDetailUse;
        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(convertView, holder, getItem(position));
    }

    /**
     * Unlike most binders, the movie adaptor gets the whole list and a position rather than a
     * single item, so it can index the list itself.
     */
    public void setMoviesHolderData(View convertView, int position, int type) {
        ViewHolder<MovieDataListAdapter, MovieViewHolder> viewHolder = null;
        if (convertView.getTag() == null) {
            viewHolder = new ViewHolder<>();
            MovieViewHolder holder = new MovieViewHolder(convertView);
            MovieDataListAdapter adaptor = new MovieDataListAdapter(mContext, catalogItem);
            viewHolder.setHolder(holder);
            viewHolder.setAdaptor(adaptor);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder<MovieDataListAdapter, MovieViewHolder>) convertView
                .getTag();
        MovieDataListAdapter adaptor = viewHolder.getAdaptor();
        MovieViewHolder holder = viewHolder.getHolder();
        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setListContentData(getListContentData());
        adaptor.setViewHolderData(convertView, holder, position);
    }

    /**
     * Builds its holder and adaptor with playClickListener and, unlike the other binders, hands
     * catalogItem to setViewHolderData instead of assigning the adaptor's field.
     */
    public void setBigImageNoSliceLineStyle(View convertView, int position) {
        ViewHolder<BigImageNoSliceLineAdaptor, BigImageNoSliceLineHolder> viewHolder = null;
        if (convertView.getTag() == null) {
            BigImageNoSliceLineHolder holder = new BigImageNoSliceLineHolder(convertView, playClickListener);
            BigImageNoSliceLineAdaptor adaptor = new BigImageNoSliceLineAdaptor(mContext, catalogItem, playClickListener);
            viewHolder = new ViewHolder<>();
            viewHolder.setAdaptor(adaptor);
            viewHolder.setHolder(holder);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder
                <BigImageNoSliceLineAdaptor, BigImageNoSliceLineHolder>) convertView
                .getTag();
        BigImageNoSliceLineHolder holder = viewHolder.getHolder();
        BigImageNoSliceLineAdaptor adaptor = viewHolder.getAdaptor();
        adaptor.setNewsListStyle();
        adaptor.setListContentData(getListContentData());
        // Marks the final row: for a list of 10 items this is true only at position 9. An empty
        // list gives size() - 1 = -1, which no valid position equals.
        boolean isLast = (position == getListContentData().size() - 1);
        adaptor.setViewHolderData(holder, getItem(position), isLast, catalogItem);
    }


    /**
     * 广告item 格式
     *
     * @param convertView
     * @param position
     */
    protected void setAdvItemStyleHolderData(View convertView, int position, int type) {

        // Ads get no catalog or style refresh; the adapter only loads the item's ad content into
        // the holder.
        AdvStyleCollectionHolder holder = null;
        AdvItemStyleAdapter adapter = null;

        // The holder and adapter are created once per inflated ad view and recovered from the tag
        // whenever the view is reused.
        if (convertView.getTag() == null) {
            holder = new AdvStyleCollectionHolder(convertView);
            adapter = new AdvItemStyleAdapter(mContext);

            ViewHolder<AdvItemStyleAdapter, AdvStyleCollectionHolder> viewHolder = new ViewHolder<>();
            viewHolder.setAdaptor(adapter);
            viewHolder.setHolder(holder);
            convertView.setTag(viewHolder);
        }

        ViewHolder<AdvItemStyleAdapter, AdvStyleCollectionHolder> viewHolder = (ViewHolder<AdvItemStyleAdapter, AdvStyleCollectionHolder>) convertView
                .getTag();
        // Reading back from the tag covers both the fresh and the recycled case with one code
        // path.
        holder = viewHolder.getHolder();
        adapter = viewHolder.getAdaptor();

        //把条目的广告内容加载到控件
        adapter.setItemAdvData(getItem(position), holder);
    }

    protected void setAudioVodNewsHolderData(View convertView, int position, int type) {

        AudioVodNewsViewHolder holder = null;
        AudioVodNewsListItemStyleAdaptor adapter = null;

        if (convertView.getTag() == null) {
            holder = new AudioVodNewsViewHolder(convertView);
            // isEssenceList is copied into the holder only when the holder is created, so a
            // recycled view keeps the value from that moment even if the field changes later.
            holder.isEssenceList = isEssenceList;
            adapter = new AudioVodNewsListItemStyleAdaptor(mContext, catalogItem);

            ViewHolder<AudioVodNewsListItemStyleAdaptor, AudioVodNewsViewHolder> viewHolder = new ViewHolder<>();
            viewHolder.setAdaptor(adapter);
            viewHolder.setHolder(holder);
            convertView.setTag(viewHolder);
        }

        ViewHolder<AudioVodNewsListItemStyleAdaptor, AudioVodNewsViewHolder> viewHolder = (ViewHolder
                <AudioVodNewsListItemStyleAdaptor, AudioVodNewsViewHolder>) convertView
                .getTag();
        holder = viewHolder.getHolder();
        adapter = viewHolder.getAdaptor();
        // catalogItem and style are reapplied on every bind because the adaptor stored in the tag
        // may have been created under an earlier catalog.
        adapter.catalogItem = catalogItem;
        adapter.setNewsListStyle();
        adapter.setViewHolderData(convertView, holder, getItem(position));
    }

    /**
     * No holder or tag is managed here; the inherited setComponentViewItemData handles the item
     * directly.
     */
    protected void setComponentStyleHolderData(View convertView, int position, int type) {
        setComponentViewItemData(convertView, getItem(position));
    }


    /**
     * Also the fallback binder, since setViewHolderData calls it with type 1 for unknown types;
     * the type argument is not read inside.
     */
    public void setNormalNewsHolderData(View convertView, int position, int type) {

        ViewHolder<ImageTextNewsListItemStyleAdaptor, ImageTextNewsViewHolder> viewHolder = null;

        if (convertView.getTag() == null) {
            viewHolder = new ViewHolder<>();
            ImageTextNewsViewHolder holder = new ImageTextNewsViewHolder(convertView);
            holder.isEssenceList = isEssenceList;

            ImageTextNewsListItemStyleAdaptor adaptor = new ImageTextNewsListItemStyleAdaptor(mContext, catalogItem);
            viewHolder.setHolder(holder);
            viewHolder.setAdaptor(adaptor);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder<ImageTextNewsListItemStyleAdaptor, ImageTextNewsViewHolder>) convertView
                .getTag();
        ImageTextNewsListItemStyleAdaptor adaptor = viewHolder.getAdaptor();
        ImageTextNewsViewHolder holder = viewHolder.getHolder();

        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(convertView, holder, getItem(position));

    }


    /**
     * The only per-row binder that also calls setExtraStyleExtendField, after the list has been
     * handed over and before the item is bound.
     */
    public void setGroupImgNewsHolderData(View convertView, int position, int type) {

        ViewHolder<GroupPhotoNewsListItemStyleAdaptor, PhotoImageNewsViewHolder> viewHolder = null;
        if (convertView.getTag() == null) {
            viewHolder = new ViewHolder<>();
            GroupPhotoNewsListItemStyleAdaptor adaptor = new GroupPhotoNewsListItemStyleAdaptor(mContext,
                    catalogItem);
            PhotoImageNewsViewHolder holder = new PhotoImageNewsViewHolder(convertView);
            holder.isEssenceList = isEssenceList;
            viewHolder.setAdaptor(adaptor);
            viewHolder.setHolder(holder);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder<GroupPhotoNewsListItemStyleAdaptor, PhotoImageNewsViewHolder>) convertView
                .getTag();
        PhotoImageNewsViewHolder holder = viewHolder.getHolder();
        GroupPhotoNewsListItemStyleAdaptor adaptor = viewHolder.getAdaptor();

        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setListContentData(getListContentData());
        adaptor.setExtraStyleExtendField();
        adaptor.setViewHolderData(convertView, holder, getItem(position));


    }


    /**
     * The live adaptor is always built with playClickListener as it is, even when null, whereas
     * the video binder picks a different constructor in that case.
     */
    public void setLiveNewsHolderData(View convertView, int position, int type) {

        ViewHolder<LiveNewsListItemStyleAdaptor, LiveNewsViewHolder> viewHolder = null;
        if (convertView.getTag() == null) {
            viewHolder = new ViewHolder<>();
            LiveNewsViewHolder holder = new LiveNewsViewHolder(convertView, playClickListener);
            holder.isEssenceList = isEssenceList;
            viewHolder.setAdaptor(new LiveNewsListItemStyleAdaptor(mContext, catalogItem, playClickListener));
            viewHolder.setHolder(holder);
            convertView.setTag(viewHolder);
        }


        viewHolder = (ViewHolder<LiveNewsListItemStyleAdaptor, LiveNewsViewHolder>) convertView.getTag();
        LiveNewsViewHolder holder = viewHolder.getHolder();
        LiveNewsListItemStyleAdaptor adaptor = viewHolder.getAdaptor();
        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(convertView, holder, (getItem(position)));


    }

    public void setVideoNewsHolderData(View convertView, int position, int type) {
        VideoNewsViewHolder holder = null;
        VideoNewsListItemStyleAdaptor adaptor = null;
        if (convertView.getTag() == null) {
            holder = new VideoNewsViewHolder(convertView, playClickListener);
            holder.isEssenceList = isEssenceList;
            // Chooses the adaptor constructor by whether a listener exists, while the holder above
            // is given playClickListener either way.
            adaptor = playClickListener == null ? new VideoNewsListItemStyleAdaptor(mContext, catalogItem)
                    : new VideoNewsListItemStyleAdaptor(mContext, catalogItem, playClickListener);

            ViewHolder<VideoNewsListItemStyleAdaptor, VideoNewsViewHolder> viewHolder = new
                    ViewHolder<>();
            viewHolder.setAdaptor(adaptor);
            viewHolder.setHolder(holder);
            convertView.setTag(viewHolder);
        }
        ViewHolder<VideoNewsListItemStyleAdaptor, VideoNewsViewHolder> viewHolder = (ViewHolder
                <VideoNewsListItemStyleAdaptor, VideoNewsViewHolder>) convertView
                .getTag();
        holder = viewHolder.getHolder();
        adaptor = viewHolder.getAdaptor();
        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(convertView, holder, getItem(position));
    }

    /**
     * Topic rows follow the same create-once, refresh-on-every-bind tag pattern as image-text
     * rows.
     */
    public void setTopicNewsHolderData(View convertView, int position, int type) {


        ViewHolder<TopicNewsListItemStyleAdaptor, TopicNewsViewHolder> viewHolder = null;

        if (convertView.getTag() == null) {
            viewHolder = new ViewHolder<>();
            TopicNewsViewHolder holder = new TopicNewsViewHolder(convertView);
            holder.isEssenceList = isEssenceList;
            TopicNewsListItemStyleAdaptor adaptor = new TopicNewsListItemStyleAdaptor(mContext, catalogItem);
            viewHolder.setHolder(holder);
            viewHolder.setAdaptor(adaptor);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder<TopicNewsListItemStyleAdaptor, TopicNewsViewHolder>) convertView
                .getTag();
        TopicNewsViewHolder holder = viewHolder.getHolder();
        TopicNewsListItemStyleAdaptor adaptor = viewHolder.getAdaptor();
        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(convertView, holder, getItem(position));
    }

    /**
     * The holder and adaptor locals are set at construction on a fresh view, then overwritten from
     * the stored pair after the tag read, so both paths bind the same objects.
     */
    public void setLinkNewsHolderData(View convertView, int position, int type) {

        ViewHolder<LinkNewsListItemStyleAdaptor, LinkNewsViewHolder> viewHolder = null;

        LinkNewsViewHolder holder = null;
        LinkNewsListItemStyleAdaptor adaptor = null;
        if (convertView.getTag() == null) {
            holder = new LinkNewsViewHolder(convertView);
            holder.isEssenceList = isEssenceList;
            viewHolder = new ViewHolder<>();
            adaptor = new LinkNewsListItemStyleAdaptor(mContext, catalogItem);
            viewHolder.setHolder(holder);
            viewHolder.setAdaptor(adaptor);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder<LinkNewsListItemStyleAdaptor, LinkNewsViewHolder>) convertView
                .getTag();
        holder = viewHolder.getHolder();
        adaptor = viewHolder.getAdaptor();
        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();

        adaptor.setViewHolderData(convertView, holder, getItem(position));
    }

    /**
     * No tag is used: the one shared drama adaptor binds every type-14 row from the full list and
     * a position. It must therefore be non-null, which the no-arg constructor does not ensure.
     */
    public void setDramaNewsHolderData(View convertView, int position, int type) {
        dramanewsListItemStyleAdaptor.catalogItem = catalogItem;
        dramanewsListItemStyleAdaptor.setNewsListStyle();
        dramanewsListItemStyleAdaptor.setListContentData(getListContentData());
        dramanewsListItemStyleAdaptor.setViewHolderData(convertView, position);
    }

    /**
     * The row is bound through the holder's setItemViewData; the adaptor only receives the current
     * list.
     */
    public void setBigImgRecommendStyle(View itemView, int position) {
        //大图推荐
        RecommentBigImgDefaultStyleHolder bigImgDefaultStyleHolder = null;
        BigImgRecommendListAdaptor bigImgDefaultAdaptor = null;
        if (itemView.getTag() == null) {

            ViewHolder<BigImgRecommendListAdaptor, RecommentBigImgDefaultStyleHolder>
                    viewHolder = new ViewHolder<>();
            bigImgDefaultAdaptor = new BigImgRecommendListAdaptor(mContext, catalogItem, playClickListener);
            bigImgDefaultStyleHolder = new RecommentBigImgDefaultStyleHolder(itemView, playClickListener);
            viewHolder.setAdaptor(bigImgDefaultAdaptor);
            viewHolder.setHolder(bigImgDefaultStyleHolder);
            itemView.setTag(viewHolder);
        }

        ViewHolder<BigImgRecommendListAdaptor, RecommentBigImgDefaultStyleHolder> viewHolder =
                (ViewHolder<BigImgRecommendListAdaptor,
                        RecommentBigImgDefaultStyleHolder>) itemView.getTag();

        // On first binding the locals already hold the new objects; these null checks take them
        // from the tag only when the view was recycled.
        if (bigImgDefaultStyleHolder == null) {
            bigImgDefaultStyleHolder = viewHolder.getHolder();
        }

        if (bigImgDefaultAdaptor == null) {
            bigImgDefaultAdaptor = viewHolder.getAdaptor();
        }

        bigImgDefaultAdaptor.setListContentData(getListContentData());
        bigImgDefaultStyleHolder.setItemViewData(getItem(position));
    }

    /**
     * The shared activity adaptor gets context, catalog and style reapplied before every row, so a
     * changed catalogItem takes effect without another setNewsListStyle call.
     */
    public void setActivityListStyle(View itemView, int position) {
        activityListAdaptor.setContext(mContext);
        activityListAdaptor.catalogItem = catalogItem;
        activityListAdaptor.setupStyle();
        activityListAdaptor.setListContentData(getListContentData());
        activityListAdaptor.setViewData(getItem(position), itemView, position);
    }


    public void setMicroLiveListStyle(View itemView, int position) {
        microLiveListAdapter.setContext(mContext);
        microLiveListAdapter.catalogItem = catalogItem;
        microLiveListAdapter.setNewsListStyle();
        microLiveListAdapter.setListContentData(getListContentData());
        // The cast requires the root of the catalog "26" layout,
        // R.layout.aappfactory_itemliststyle_microlive_collection, to be a ViewGroup.
        microLiveListAdapter.setNewsTypeViewHolderData((ViewGroup) itemView,
                getItem(position), position);
    }

    /**
     * Checks run in this order: null item, ad, catalog type, item type. setSpecialCategoryStyle
     * and getItemViewType test the same conditions in the same order, so layout, binder and view
     * type stay consistent.
     */
    @Override
    public int getLayoutResID(ArticleItem item) {
        /**
         * 广告 布局
         */
        if (item == null) {
            // A null item gets the image-text layout, matching the view type getItemViewType
            // assigns to null items.
            return R.layout.aappfactory_itemliststyle_imgtxtcollection;
        }
        if (item.getType() == 1001011) {
            return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
        }

        /**
         * 特殊栏目类型使用固定布局
         */
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "7"://活动列表
                    activityListAdaptor.setContext(mContext);
                    activityListAdaptor.catalogItem = catalogItem;
                    activityListAdaptor.setupStyle();
                    // The activity adaptor picks both the view type and the layout for the item,
                    // after it has been given the current context and catalog.
                    return activityListAdaptor.getLayoutResID(activityListAdaptor
                            .getItemViewType(item));
                case "19":
                    return R.layout.aappfactory_adaptor_bigimg_recommendlist_style;
                case "26":
                    return R.layout.aappfactory_itemliststyle_microlive_collection;
            }
        }

        /**
         * 默认布局
         */
        switch (item.getType()) {
            case 1://图文新闻
            case 19:
            case 20:
                return R.layout.aappfactory_itemliststyle_imgtxtcollection;

            case 2://组图新闻
                return R.layout.aappfactory_itemliststyle_group_photo_collection;

            /**
             * 直播
             */
            case 3:
            case 10:
                return R.layout.aappfactory_itemliststyle_live_collection;

            case 4://链接
                return R.layout.aappfactory_itemliststyle_link_collection;
            case 5: //视频
            case 9:
                return R.layout.aappfactory_itemliststyle_video_collection;
            case 8://专题新闻
                return R.layout.aappfactory_itemliststyle_topic_collection;
            case 11://音频点播
                return R.layout.aappfactory_itemliststyle_audiovod_collection;
            case 14: //短剧
                // The drama layout comes from the shared drama adaptor, which is given the current
                // catalog and the item before answering.
                dramanewsListItemStyleAdaptor.catalogItem = catalogItem;
                dramanewsListItemStyleAdaptor.setNewsListStyle();
                return dramanewsListItemStyleAdaptor.getLayoutResID(item);
            case 15:
                return R.layout.aappfactory_itemliststyle_microlive_collection;
            case 17://内容点播列表
                return R.layout.yod_moivelist_item;

            case 10086: //组件部分
                // Component layouts come from the base class, as getItemViewType also defers to
                // the base for 10086.
                return super.getLayoutResID(item);

            case 99991:
                return R.layout.assenbly_viewpager;
            case 99992:
                return R.layout.assembly_gongge;
            case 99993:
                return R.layout.assembly_equalbanner;

            case 99999: //滚动广播短
                return R.layout.ass_scrollbraadcaststly;
            case 999910:  //滚动广播长
                return R.layout.ass_scrollbraadcast;

            case 999916:
                return R.layout.component_subcribe16;
            case 999917:
                return R.layout.component_subcribe17;

            case 999919:
                return R.layout.componenttype19;
            case 999920:
                return R.layout.componenttype20;
            case 999921:
                return R.layout.cpt_sub_switch_style;
            case 999922:
                return R.layout.component_type22;
            case 999923:
                return R.layout.component_type23;

            default:
                return R.layout.aappfactory_itemliststyle_imgtxtcollection;
        }
    }

    @Override
    public int getViewTypeCount() {

        // Reserves getCommponentCount() + 26 types. getItemViewType returns values from
        // getCommponentCount() up to getCommponentCount() + 24, all below this count as Android
        // requires; with 4 components the count is 30 and the types run from 4 to 28.
        return 17 + getCommponentCount() + 3 + 6;
    }

    @Override
    public int getItemViewType(int position) {
        ArticleItem item = getItem(position);
        // Offsets are added to the component count minus one, so the smallest value returned here
        // equals the component count. With 5 components, nodfindcom is 4, image-text is 5,
        // group-photo is 6 and ads are 12.
        int nodfindcom = getCommponentCount() - 1;

        if (item == null) {
            // Null items share the image-text type, consistent with the layout getLayoutResID
            // gives them.
            return nodfindcom + 1;
        }


        /**
         * 广告 布局
         */
        if (item.getType() == 1001011) {
            return nodfindcom + 8;
        }


        // In catalogs "7", "19" and "26" every non-ad row gets one type per catalog, whatever its
        // item type.
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "7"://活动列表
                    return nodfindcom + 11;
                case "19":
                    return nodfindcom + 12;
                case "26":
                    return nodfindcom + 13;
            }
        }
        // Each case must stay in step with getLayoutResID and setViewHolderData: items that share
        // a type share a layout and a holder class, so a recycled view's tag matches the binder
        // chosen for the next item.
        switch (item.getType()) {
            case 1://图文新闻
            case 19:
            case 20:
                return nodfindcom + 1;
            case 2://组图新闻
                return nodfindcom + 2;
            case 3:
            case 10:
                return nodfindcom + 4;
            case 4://链接
                return nodfindcom + 3;
            case 5:
            case 9:
                return nodfindcom + 6;
            case 8:
                //专题新闻

                return nodfindcom + 5;
            case 11://音频点播

                return nodfindcom + 7;
            case 14: //短剧
                return nodfindcom + 9;
            case 15:
                return nodfindcom + 10;
            case 17://内容点播列表
                return nodfindcom + 11;
            // Component items take their type from the base class rather than from an offset here.
            case 10086:
                //组件类型
                return super.getItemViewType(position);

            case 99991:
                return nodfindcom + 23;
            case 99992:
                return nodfindcom + 25;
            case 99993:
                return nodfindcom + 24;
            case 99999:
                return nodfindcom + 19;
            case 999910:
                return nodfindcom + 18;
            case 999916:
                return nodfindcom + 16;
            case 999917:
                return nodfindcom + 17;
            case 999919:
                return nodfindcom + 14;
            case 999920:
                return nodfindcom + 15;
            case 999921:
                return nodfindcom + 20;
            case 999922:
                return nodfindcom + 21;
            case 999923:
                return nodfindcom + 22;

            // Unknown types share the image-text type, matching the default layout and the
            // fallback binder.
            default:
                return nodfindcom + 1;
        }
    }
}
