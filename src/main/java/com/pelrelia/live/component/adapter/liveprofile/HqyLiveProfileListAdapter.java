package com.pelrelia.live.component.adapter.liveprofile;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.view.holder.liveprofile.HqyLiveProfileItemHolder;

/**
 * Rows of the profile page: an icon and a name each.
 */
public class HqyLiveProfileListAdapter extends BaseRecyclerAdapter<HqyLiveProfileListAdapter.ProfileFunItem, HqyLiveProfileItemHolder> {

    /**
     * One row of the profile page; both values are resource ids, not the drawable and text
     * themselves.
     */
    public static class ProfileFunItem {
        @DrawableRes
        public final int funIcon;
        @StringRes
        public final int funName;

        /**
         * The ids are final, so a row changes only by replacing the item and rebinding.
         */
        public ProfileFunItem(@DrawableRes int funIcon, @StringRes int funName) {
            this.funIcon = funIcon;
            this.funName = funName;
        }
    }

    public HqyLiveProfileListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HqyLiveProfileItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HqyLiveProfileItemHolder(mInflater.inflate(R.layout.hqylive_profile_item, parent, false));
    }

    @Override
    protected void onBindItem(HqyLiveProfileItemHolder holder, int position, ProfileFunItem item) {
        holder.updateData(item);
    }
}
