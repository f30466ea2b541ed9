/*
 * Connects like buttons to AddLikeDataInvoke and passes results out to listeners. Each presenter
 * builds its own invoker with itself as the callback, and on success or fault hands the reply to
 * every registered ILikesNumUpdate in the order they were added. The static initLikes helpers show
 * the like count from an article and attach a LikeOnClickListener. On each click the listener
 * reads the button's selected state to choose between add and cancel, and sends marked (isBaoliao)
 * items to the type-5 calls. Signed-out users can only add a like, and only when the server config
 * allows tourists; otherwise they are asked to log in. Clicks are dropped while an earlier request
 * is still pending.
 */
package com.ixnevex.newsmodule.addnewslike.p;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.datacollect.IButtonClickLike;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class NewsLikePresenter implements DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver> {
    public int isSupport;

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }
    /**
     * Listeners notified in insertion order on each reply.
     */
    public List<ILikesNumUpdate> likesNumUpdate = new ArrayList<>();
    public AddLikeDataInvoke addLikeDataInvoke;

    /**
     * With exactly one listener argument, Java picks this constructor over the varargs one.
     */
    public NewsLikePresenter(Context context, ILikesNumUpdate hotComMentPresenter) {
        addLikeDataInvoke = new AddLikeDataInvoke(this, context);
        likesNumUpdate.add(hotComMentPresenter);
    }

    public NewsLikePresenter(Context context, ILikesNumUpdate ... hotComMentPresenters) {
        addLikeDataInvoke = new AddLikeDataInvoke(this, context);

        // A null varargs array leaves the listener list empty instead of throwing.
        for (int i = 0; hotComMentPresenters != null && i < hotComMentPresenters.length; i++) {
            ILikesNumUpdate hotComMentPresenter = hotComMentPresenters[i];
            likesNumUpdate.add(hotComMentPresenter);
        }
    }


    @Override
    public void success(AddLikeDataInvoke.AddLikeDataReciver data) {
        for (ILikesNumUpdate hotComMentPresenter : likesNumUpdate) {
            hotComMentPresenter.updateLikesSuccess(data);
        }

    }

    @Override
    public void fault(Object object) {
        for (ILikesNumUpdate hotComMentPresenter : likesNumUpdate) {
            hotComMentPresenter.updateLikesFault(object);
        }
    }


    public static void initLikes(AddLikeDataInvoke addLikeDataInvoke, View like, TextView likesNum, ArticleItem
            articleItem, Context context) {
        initLikes(addLikeDataInvoke, like, likesNum, articleItem, context, false, 1);
    }

    /**
     * 点赞相关
     */
    public static void initLikes(final AddLikeDataInvoke addLikeDataInvoke,final View like, TextView likesNum,
                                 ArticleItem articleItem, Context
                                         context, boolean isBaoliao, int type) {
        // Negative counts are clamped to 0, so the next check only sees zero. For example, -3
        // becomes 0: the text reads "0" and is INVISIBLE, which keeps its layout space.
        long supportCount = articleItem.getSupportCount();
        if (supportCount <= 0) {
            supportCount = 0;
        }
        if (supportCount <= 0) { //无点赞的量
            likesNum.setSelected(false);
            likesNum.setVisibility(View.INVISIBLE);
        } else {
            likesNum.setVisibility(View.VISIBLE);
        }

        // The count text is set even when hidden, so a later setVisibility shows the correct
        // number.
        likesNum.setText(supportCount + "");
        like.setOnClickListener(new LikeOnClickListener(addLikeDataInvoke, context, articleItem, like, isBaoliao,
                type));

    }

    /**
     * 点赞相关
     */
    public static void initLikes(final AddLikeDataInvoke addLikeDataInvoke, final ImageView[] like, TextView[] likesNum,
                                 ArticleItem articleItem, Context
                                         context, boolean isBaoliao) {
        // Same clamp as above, but in this array form a zero count only deselects the labels and
        // leaves their visibility as it was.
        long supportCount = articleItem.getSupportCount();
        if (supportCount <= 0) {
            supportCount = 0;
        }
        if (supportCount <= 0) { //无点赞的量
            for (int i = 0; i < likesNum.length; i++) {
                likesNum[i].setSelected(false);
            }
        } else {
            for (int i = 0; i < likesNum.length; i++) {
                likesNum[i].setVisibility(View.VISIBLE);
            }
        }

        for (int i = 0; i < likesNum.length; i++) {
            likesNum[i].setText(supportCount + "");
        }

        // Each image view gets its own listener bound to itself, so each reads its own selected
        // state. The like type stays at its default of 1.
        for (int i = 0; i < like.length; i++) {
            ImageView imageView = like[i];
            imageView.setOnClickListener(new LikeOnClickListener(addLikeDataInvoke, context, articleItem, imageView,
                    isBaoliao));
        }

    }

    public static class LikeOnClickListener implements View.OnClickListener {
        private boolean isBaoliao;
        protected long articleId;
        protected AddLikeDataInvoke invoker;
        protected Context context;
        protected View like;
        ArticleItem articleItem;
        /**
         * Like type used for non-marked items when no type is given.
         */
        private int mType = 1;


        public LikeOnClickListener(AddLikeDataInvoke addLikeDataInvoke, Context context, ArticleItem articleItem,
                                   View like, boolean isBaoliao, int i, IButtonClickLike iButtonClickLikeItem) {
            this(addLikeDataInvoke, context, articleItem, like, isBaoliao, i);
        }

        public LikeOnClickListener(AddLikeDataInvoke addLikeDataInvoke, Context context, ArticleItem articleItem,
                                   View like, boolean isBaoliao, int i) {
            this(addLikeDataInvoke, context, articleItem, like, isBaoliao);
            mType = i;
        }

        public LikeOnClickListener(AddLikeDataInvoke addLikeDataInvoke, Context context, ArticleItem articleItem,
                                   View like, boolean isBaoliao) {
            this.invoker = addLikeDataInvoke;
            this.context = context;
            // The id is captured once, so later changes to the item's id do not affect cancel
            // requests.
            this.articleId = articleItem.getId();
            this.like = like;
            this.isBaoliao = isBaoliao;
            this.articleItem = articleItem;
        }

        @Override
        public void onClick(final View v) {
            final UserInfo userInfo = UserInfo.getUserInfo(context);
            // A request is still pending, so the click is ignored rather than queued.
            if (!invoker.isHaveResult()) {
                return;
            }

            if (userInfo.isLogin()) {
                // The selected state is the only record of whether this user already liked the
                // item; this listener never changes it itself.
                if (like.isSelected()) { // 之前点赞过，状态为选中
                    if (isBaoliao) {
                        invoker.cancelNewsLikeBaoLiao(articleId, userInfo.getUserid());// 取消点赞
                    } else {
                        invoker.cancelNewsLike(articleId, userInfo.getUserid(), mType);// 取消点赞
                    }
                } else {
                    if (isBaoliao) {

                        invoker.addNewsLikeBaoLiao(articleItem, userInfo.getUserid());
                    } else {
                        // The clicked view's context is used for the favor event; the stored
                        // context is used only for user and config lookups.
                        invoker.addNewsLike(v.getContext(), articleItem, userInfo.getUserid(), mType);
                    }
                }
            } else {
                // Tourists can only add a like, never cancel one, and the request is sent with an
                // empty user id.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getTouristSupport() == 1) { //游客允许點贊
                    if (isBaoliao) {
                        invoker.addNewsLikeBaoLiao(articleItem, "");
                    } else {
                        invoker.addNewsLike(v.getContext(), articleItem, "", mType);

                    }
                } else {
                    intoLogin(context);
                }
            }
        }
    }

    /**
     * Shows the please-login toast first, then starts the login flow.
     */
    public static void intoLogin(Context context) {

        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }


}
