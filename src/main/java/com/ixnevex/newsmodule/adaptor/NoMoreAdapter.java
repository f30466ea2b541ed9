/*
 * Backs a list that can end with a marker row of type NO_MORE, drawn with the constructor's
 * layout. setHaveMore appends or removes that marker at the end of data. The final overrides keep
 * the marker away from subclasses, which supply view types, holders and binding for real items
 * only. On attach, grid layouts and staggered holders are set so the marker fills its row.
 */
package com.ixnevex.newsmodule.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixnevex.model.interfaces.IFuckMore;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class NoMoreAdapter<T extends IFuckMore> extends RecyclerView.Adapter {
    /**
     * This value is both the item type that marks the end and its view type. Subclasses must not
     * return it from getViewItemType, or their rows would be inflated with the marker layout.
     */
    protected static final int NO_MORE = 2147473561;

    protected Context context;
    public List<T> data;
    public BaseRecyclerAdapter.ItemClickListener itemClickListener;
    /**
     * The marker instance is built once, on first need, and reused each time the marker is
     * appended again.
     */
    T iFuckMore;
    public void setItemClickListener(BaseRecyclerAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * A null list is ignored and the current one is kept; otherwise the given list itself is
     * stored, not a copy.
     */
    public void setData(List<T> data) {
        if (data!=null) {
            this.data = data;

        }
    }

    /**
     * Returns null when there is no list or when the position is past the end; isShowLoadMore
     * relies on this.
     */
    public T getItem(int position){

        T cya = null;
        if (data==null){
            return cya;
        }
        if (getItemCount()>0&&position<getItemCount()) {
            cya  = data.get(position);

        }

        return cya;
    }
    public NoMoreAdapter(Context context, @LayoutRes int layout) {
        this.context = context;
        data = new ArrayList<>();
        noMoreResId = layout;

    }
    int noMoreResId;

    public NoMoreAdapter(List<T> data, Context context, @LayoutRes int layout) {
        this.context = context;
        this.data = data;
        noMoreResId = layout;
    }

    // 表示还有更多，如果为false 表示没有更多了
    private boolean haveMore = false;


    public void setHaveMore(boolean haveMore) {
        this.haveMore = haveMore;
        // With no more to load, the marker is appended only if the last item is not already one,
        // so repeated calls leave a single marker.
        if (!this.haveMore) {
            if (getItemCount() > 0) {
                T fuckMore = data.get(getItemCount() - 1);
                if (fuckMore.getType() != NO_MORE) {
                    if (iFuckMore == null) {
                        // The marker is made from the last item's class, which therefore needs an
                        // accessible no-argument constructor. If creation throws, the error is
                        // printed and nothing is appended.
                        Class<? extends IFuckMore> aClass = fuckMore.getClass();
                        try {
                            iFuckMore = (T) aClass.newInstance();
                            iFuckMore.setType(NO_MORE);
                        }catch (Exception E) {
                            E.printStackTrace();
                        }
                    }
                    if (iFuckMore!=null) {
                        getData().add(iFuckMore);
                    }
                }
            }
        } else {
            // remove the no-more marker
            if (getItemCount() > 0) {
                IFuckMore fuckMore = data.get(getItemCount() - 1);
                if (fuckMore.getType() == NO_MORE) {
                    data.remove(this.getItemCount() - 1);
                }
            }
        }
        // The item count may have changed by one, so the whole list is refreshed.
        this.notifyDataSetChanged();
    }


    

    @CallSuper
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NO_MORE) {
            // The view is not attached to the parent here, since RecyclerView adds it itself. The
            // marker gets a bare holder because nothing is bound to it.
            final View view = LayoutInflater.from(context).inflate(noMoreResId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return onCreateViewHolder(viewType, parent);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(int viewType, @NonNull ViewGroup parent) ;

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Marker rows are never passed to the subclass binder.
        if (!isShowLoadMore(position)) {
            onBindViewHolder(position, holder);
        }
    }

    public abstract void onBindViewHolder(int position, @NonNull RecyclerView.ViewHolder holder) ;


    @Override
    public final int getItemViewType(int position) {
        T item = getItem(position);
        if (item.getType() == NO_MORE) {
            return NO_MORE;
        }
        return  getViewItemType(position);
    }

    public abstract int getViewItemType(int position);



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // In a grid, the marker takes every span of its row. Other positions keep the span from
        // the lookup that was set before, or 1 if there was none.
        onAttachedToRecyclerView(recyclerView, new SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                if (isShowLoadMore(position)) {
                    return layoutManager.getSpanCount();
                }
                return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
            }
        });
    }

    private boolean isShowLoadMore(int position) {
        T item = getItem(position);
        return item != null && item.getType() == NO_MORE;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // StaggeredGridLayoutManager has no span lookup, so the marker's full width is set on its
        // layout params when it reaches the window.
        if (isShowLoadMore(holder.getLayoutPosition())) {
            setFullSpan(holder);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    /**
     * The layout manager is read at attach time, so it must be set before the adapter for the
     * lookup to be installed. The earlier lookup is captured and wrapped rather than lost.
     */
    void onAttachedToRecyclerView(RecyclerView recyclerView, final SpanSizeCallback callback) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager baseLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup baseSizeLookup = baseLayoutManager.getSpanSizeLookup();
            baseLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return callback.getSpanSize(baseLayoutManager, baseSizeLookup, i);
                }
            });
            baseLayoutManager.setSpanCount(baseLayoutManager.getSpanCount());
        }
    }

    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }


    public interface ItemClickListener{
        public abstract void OnItemClick(int position, boolean isLongClick, BaseRecyclerAdapter mAdaptor);
    }
    @Override
    public int getItemCount() {
        if (data!=null){
            return data.size();
        }else {
            return 0;
        }
    }
}
