/*
 * Lists user-center links, H5LinkItem or a subtype, in a RecyclerView where all rows share one
 * layout. Items whose type is "myIntegral" get view type 1 and an IntegrationViewHolder, which
 * adds a sign-in image on the right. All other items use BaseViewHolder. Row taps go to the
 * registered OnItemClickListener, and taps on the sign-in image reach onItemChildClick only when
 * that listener also implements OnItemClickListenerV2. The sign-in state sits in a static flag. It
 * is drawn at once from that flag, then refreshed by a network query for today's status when the
 * user is logged in.
 */
package com.ixnevex.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.H5LinkItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewUserCenterRecyclerAdaptor<Data extends H5LinkItem> extends RecyclerView.Adapter {

    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListenser(OnItemClickListener listener) {
        this.listener = listener;
    }

    protected Context mContext;
    protected List<Data> mContentListData;
    /**
     * Static, so every adaptor instance and holder shares it. A rebind draws the last known state
     * before the status query returns, and it starts as false, meaning unsigned.
     */
    static boolean signStatus;

    public NewUserCenterRecyclerAdaptor(List<Data> mContentListData, Context mContext) {
        this.mContentListData = mContentListData;
        this.mContext = mContext;
    }

    /**
     * Leaves the list null, so getItemCount returns 0 until setmContentListData is called.
     */
    public NewUserCenterRecyclerAdaptor(Context mContext) {
        this.mContext = mContext;
    }

    public List<Data> getmContentListData() {
        return mContentListData;
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so the caller must do that
     * to redraw.
     */
    public void setmContentListData(List<Data> mContentListData) {
        this.mContentListData = mContentListData;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Uses equals on the string constant, so an item with a null type gets view type 0.
        if ("myIntegral".equals(mContentListData.get(position).getType())) {
            type = 1;
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one layout; only the holder class differs.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.new_usercenter_recycler_item, parent, false);
        if (viewType == 1) {
            return new IntegrationViewHolder(inflate);
        } else {
            return new BaseViewHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds for both view types because IntegrationViewHolder extends BaseViewHolder,
        // and its override adds the sign-in handling.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.onBindViewHolder(position, mContentListData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mContentListData != null) {
            return mContentListData.size();
        }
        return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, H5LinkItem data);
    }

    /**
     * Opt-in extension: a listener implementing it also receives taps on the sign-in image.
     */
    public interface OnItemClickListenerV2 extends OnItemClickListener {
        void onItemChildClick(View v, int position, H5LinkItem data);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        NetImageViewX leftIconImage;
        TextView descriptionTv;
        ImageView rightImage;
        /**
         * Position and item of the latest bind, kept for onClick.
         */
        private int position;
        private Data data;

        public BaseViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        protected void onBindViewHolder(int position, Data data) {
            itemView.setOnClickListener(this);
            // Also stored as view tags, so code holding only the row view can find the position
            // and item.
            itemView.setTag(R.id.recyclerItemTag, position);
            itemView.setTag(R.id.recyclerItemData, data);
            this.data = data;
            this.position = position;
            descriptionTv.setText(data.getTitle());
            leftIconImage.defaultBackGroundColor = 0x00000000;
            leftIconImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            leftIconImage.setDefaultRes();
            leftIconImage.setScaleType(ImageView.ScaleType.FIT_XY);
            String iconStr = data.getIcon();
            // The icon may be a JSON array string, and then only its first element is loaded. For
            // example, ["a.png","b.png"] loads "a.png", while a plain URL fails to parse and is
            // loaded as given.
            try {
                JSONArray jsonArray = new JSONArray(iconStr);
                iconStr = jsonArray.optString(0, "");
                leftIconImage.load(iconStr);
            } catch (Exception e) {
                leftIconImage.load(iconStr);
            }
        }

        protected void initView(View itemView) {
            this.leftIconImage = (NetImageViewX) itemView.findViewById(R.id.new_user_center_recycler_item_image_icon);
            this.descriptionTv = (TextView) itemView.findViewById(R.id.new_user_center_recycler_item_tvx_description);
            this.rightImage = (ImageView) itemView.findViewById(R.id.new_user_center_recycler_item_image_right_icon);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after binding still receives the tap.
            if (listener != null) {
                listener.onItemClick(v, position, data);
            }
        }
    }

    public class IntegrationViewHolder extends BaseViewHolder {
        public IntegrationViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBindViewHolder(int position, Data data) {
            super.onBindViewHolder(position, data);
            // The bound type decides the sign-in handling, not only the holder class.
            if ("myIntegral".equals(data.getType())) {
                // Draws the shared cached state at once so the image is not blank while the query
                // runs.
                if (signStatus) {
                    statusSign();
                } else {
                    statusUnsign();
                }
                // Set on every bind. The OnItemClickListenerV2 check happens at tap time, with the
                // position and item from this bind.
                rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener instanceof OnItemClickListenerV2) {
                            ((OnItemClickListenerV2) listener).onItemChildClick(v, position, data);
                        }
                    }
                });
                // A new status request goes out on every bind of this row, so scrolling it back
                // into view queries again.
                getSignStatus(position, data);
            }
        }

        /**
         * Signed look: a wider image using the dimen66 by dimen24 size, and the shared flag set to
         * true.
         */
        private void statusSign() {
            ViewGroup.LayoutParams rightImageParams = rightImage.getLayoutParams();
            rightImageParams.width = (int) (mContext.getResources()).getDimension(R.dimen.dimen66);
            rightImageParams.height = (int) (mContext.getResources()).getDimension(R.dimen.dimen24);
            rightImage.setLayoutParams(rightImageParams);
            rightImage.setImageResource(R.drawable.sign);
            signStatus = true;
        }

        /**
         * Unsigned look: a narrower width, a clickable image, and the shared flag set to false.
         */
        private void statusUnsign() {
            ViewGroup.LayoutParams rightImageParams = rightImage.getLayoutParams();
            rightImageParams.width = (int) (mContext.getResources()).getDimension(R.dimen.newsmodule_52dp);
            rightImageParams.height = (int) (mContext.getResources()).getDimension(R.dimen.dimen24);
            rightImage.setLayoutParams(rightImageParams);
            rightImage.setClickable(true);
            rightImage.setImageResource(R.drawable.un_sign);
            signStatus = false;
        }

        // 查询当天的签到状态并刷新右侧图标
        private void getSignStatus(final int position, final Data data) {
            // Today's date as yyyy-MM-dd in the device's default time zone and locale; the status
            // query is keyed by it and the user ID.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String time = simpleDateFormat.format(new Date());
            UserInfo info = UserInfo.getUserInfo(mContext);
            if (info.isLogin()) {
                DataInvokeUtil.integralSignStatus(time, info.getUserid(), new LoadNetworkBack<BaseMessageReciver>() {
                    @Override
                    public void Suceess(BaseMessageReciver data) {
                        int status = 0;
                        try {
                            // A missing "data" object throws when optInt is called, and a missing
                            // status field defaults to 0. Either case ends as unsigned, while any
                            // non-zero status counts as signed.
                            JSONObject jsonObject = data.orginData.optJSONObject("data");
                            status = jsonObject.optInt("status", 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (status == 0){
                            statusUnsign();
                        }else {
                            statusSign();
                        }
                    }

                    @Override
                    public void Failure(Object data) {
                        // A failed request shows the unsigned state.
                        statusUnsign();
                    }

                    @Override
                    public void otherData(String data) {

                    }
                }, new BaseMessageReciver());
            }else {
                // A logged-out user is shown as unsigned without sending a request.
                statusUnsign();
            }
        }
    }
}
