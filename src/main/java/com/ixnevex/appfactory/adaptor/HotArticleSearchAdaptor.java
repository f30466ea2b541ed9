/*
 * Shows hot-search article titles in a RecyclerView, each with its 1-based rank in front.
 * onCreateViewHolder makes a Holder, and onBindViewHolder fills it and wires a click that passes
 * the position to the itemClickListener inherited from BaseRecyclerAdapter. The rank number has
 * its own color for each of the first three positions and a shared color for every later one,
 * while the title color is the same on every row.
 */
package com.ixnevex.appfactory.adaptor;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.model.SearchHotArticleItem;

public class HotArticleSearchAdaptor extends BaseRecyclerAdapter<SearchHotArticleItem> {

    public HotArticleSearchAdaptor(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row layout's root params apply
        // inside the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_search
                , parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Holder rcHolder = (Holder) holder;
        rcHolder.setData(getItem(position), position);
        // A new listener replaces the old one on every bind. It captures the position passed to
        // this bind, so that is the index reported even if items shift later without a rebind.
        rcHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives clicks.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, false, HotArticleSearchAdaptor.this);
                }
            }
        });
    }

    /**
     * Looks up the single title view once per holder, so binds reuse it instead of searching the
     * view tree again.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView tv_title;

        public Holder(View view) {
            super(view);
            tv_title = (TextView) Utility.findViewById(view, R.id.tv_title);
        }

        /**
         * Builds an HTML string and renders it with Html.fromHtml. For example, position 0 with
         * title "News" gives "1." in the first rank color followed by "News" in the shared title
         * color.
         */
        public void setData(SearchHotArticleItem s, int position) {
            String tile = "";

            if (position == 0) {
                tile = "<font color=\"#f04837\" font-size=\"18px\">" + (position + 1) + ".</font>" + "<font color=\"#333333\" font-size=\"18px\">" +
                        s.title + "</font>";
                tv_title.setText(Html.fromHtml(tile));
            } else if (position == 1) {
                tile = "<font color=\"#f08537\" font-size=\"18px\">" + (position + 1) + ".</font>" + "<font color=\"#333333\" font-size=\"18px\">" +
                        s.title + "</font>";
                tv_title.setText(Html.fromHtml(tile));
            } else if (position == 2) {
                tile = "<font color=\"#f4c91b\" font-size=\"18px\">" + (position + 1) + ".</font>" + "<font color=\"#333333\" font-size=\"18px\">" +
                        s.title + "</font>";
                tv_title.setText(Html.fromHtml(tile));
            } else {
                // Positions 3 and above share one rank color; the number keeps counting, so
                // position 9 shows "10.".
                tile = "<font color=\"#b1b1b1\" font-size=\"18px\">" + (position + 1) + ".</font>" + "<font color=\"#333333\" font-size=\"18px\">" +
                        s.title + "</font>";
            }

            // This call covers every branch, including the shared-color one, which sets no text
            // itself.
            tv_title.setText(Html.fromHtml(tile));
        }
    }

}
