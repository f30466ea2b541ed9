/*
 * Adapts a list of ArticleItem into fixed-width tiles for a horizontal strip, in one of two modes.
 * Image mode shows the icon and a pay label, plus a colored underline under the selected tile when
 * table mode is on. Plain-text mode shows the title alone and marks the selected tile by its
 * background color. Every tile is one fifth of the screen wide. A click only reports the tile's
 * position to the PositionListener; the owner moves the selection with setSelectIndex and
 * refreshes.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.views.NetImageViewE;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

public class TableComponentAdapter extends RecyclerView.Adapter<TableComponentAdapter.TableComponentHolder>
        implements View.OnClickListener {
    /**
     * In image mode, turns on the selection underline and turns off the placeholder shown when an
     * image fails.
     */
    private boolean isTable = false;
    private boolean isPlainText;
    private PositionListener listener;
    /**
     * -1 means no tile is selected until setSelectIndex is called.
     */
    private int selectIndex = -1;

    public TableComponentAdapter(Context context, PositionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private Context context;
    private List<ArticleItem> mContentListData;

    @Override
    public TableComponentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the view layout params, which
        // setItemViewLayout then changes.
        View view = LayoutInflater.from(context).inflate(R.layout.component_table1style_listitem, parent, false);
        setItemViewLayout(view);
        return new TableComponentHolder(view);
    }

    @Override
    public void onBindViewHolder(TableComponentHolder holder, int position) {
        if (!isPlainText) {
            holder.gongGeImage.needPlaceImgStartLoading = false;
            // The placeholder on failure is shown only outside table mode.
            holder.gongGeImage.onfailedOpenPlaceHolder = !isTable;
            holder.gongGeImage.load(mContentListData.get(position).getIcon());
            // payTips writes the item's pay label into the text view under the image.
            PayTipsUtilsKt.payTips(holder.gongGeImageText, context.getResources().getText(R.string.pay_a_pei), mContentListData.get(position), context.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    context.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
            // INVISIBLE rather than GONE keeps the underline's space, so every tile keeps the same
            // height.
            if (isTable && position == selectIndex) {
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.bottom_line.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
            } else {
                holder.bottom_line.setVisibility(View.INVISIBLE);
            }
        } else {
            // Plain-text mode puts the labeled title in mSingleTitle and hides the image, text and
            // underline.
            PayTipsUtilsKt.payTips(holder.mSingleTitle, context.getResources().getText(R.string.pay_a_pei), mContentListData.get(position), context.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    context.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
            holder.mSingleTitle.setVisibility(View.VISIBLE);
            holder.gongGeImage.setVisibility(View.GONE);
            holder.gongGeImageText.setVisibility(View.GONE);
            holder.bottom_line.setVisibility(View.GONE);
            // The title background has to be a GradientDrawable; the selected tile gets the first
            // fixed color and the others the second.
            if (selectIndex == position) {
                ((GradientDrawable) (holder.mSingleTitle.getBackground())).setColor(0xffdddfe2);
            } else {
                ((GradientDrawable) (holder.mSingleTitle.getBackground())).setColor(0xffffffff);
            }
        }
        // The tag holds the position at bind time; onClick reads it back.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no tiles.
        if (mContentListData != null && mContentListData.size() > 0) {
            return mContentListData.size();
        }
        return 0;
    }

    /**
     * Only stores the reference; the caller must set or refresh the adapter to show it.
     */
    public void setListContentData(List<ArticleItem> list) {
        mContentListData = list;
    }

    @Override
    public void onClick(View view) {
        // Reports the position without changing the selection itself.
        listener.onPosition((Integer) view.getTag());
    }

    public void setTable(boolean table) {
        isTable = table;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setPlainText(boolean plainText) {
        isPlainText = plainText;
    }

    class TableComponentHolder extends RecyclerView.ViewHolder {
        NetImageViewE gongGeImage;
        TextView gongGeImageText;
        TextView mSingleTitle;
        View bottom_line;

        public TableComponentHolder(View itemView) {
            super(itemView);
            gongGeImage = itemView.findViewById(R.id.assgonggeimage);
            gongGeImageText = itemView.findViewById(R.id.assgonggetext);
            mSingleTitle = itemView.findViewById(R.id.table_single_title);
            bottom_line = itemView.findViewById(R.id.bottom_line);
        }
    }

    /**
     * Width is the screen width divided by five in integers, for example 1080 px gives 216 px; it
     * is set both as the minimum and as the layout width, and the view is redrawn after 500 ms.
     */
    public void setItemViewLayout(View mainLayout) {
        ViewGroup.LayoutParams mainLayoutParams = mainLayout.getLayoutParams();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        // The cast to float comes after the integer division, so the truncated value is kept.
        int width = (int) (float) (widthPixels / 5);
        mainLayout.setMinimumWidth(width);
        mainLayoutParams.width = width;
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.postInvalidateDelayed(500);
    }
}
