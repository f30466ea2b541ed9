/*
 * Base list adapter that keeps a data list and a context, answers BaseAdapter's count, item and id
 * queries from that list, and gives subclasses toast and activity-launch helpers. Subclasses write
 * getView and read dataList directly. The click and text-watcher callbacks are empty here, so a
 * subclass overrides only the ones it needs.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter implements
        android.view.View.OnClickListener, TextWatcher {
    /**
     * Public and may be null; getCount and getItem treat null as an empty list.
     */
    public List<T> dataList;
    private Context context;
    /**
     * Set only by the two-argument constructor, which casts the context to Activity and so throws
     * ClassCastException for any other context. The other constructors leave it null.
     */
    private Activity activity;
    private int count;
    public void setCount(int count) {
        this.count = count;
    }
    /*
	 * 构造方法，把上下文对象赋值给成员变量，便于开发使用
	 */
    public MyBaseAdapter(Context context) {
        super();
        this.context = context;
    }
    public MyBaseAdapter() {
    }
    public MyBaseAdapter(Context context, List<T> dataList) {
        super();
        this.context = context;
        this.dataList = dataList;
        activity = (Activity) context;
    }
    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }
    /**
     * Returns null for a null list but otherwise indexes directly, so an out-of-range i throws.
     */
    @Override
    public T getItem(int i) {
        return dataList == null ? null : dataList.get(i);
    }
    /**
     * The position serves as the id, so ids shift whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
    public Context getContext() {
        return context;
    }
    public Activity getActivity() {
        return activity;
    }
    public void showInfo(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
    public void openActivity(Class<?> cls) {
        getContext().startActivity(new Intent(getContext(), cls));
    }

    /**
     * 打开一个新界面,并传值
     */
    public void openActivity(Class<?> cls, String s) {
        Intent intent = new Intent(getContext(), cls);
        intent.putExtra("data", s);
        getContext().startActivity(intent);
    }
    /**
     * 打开一个新界面,并传值
     */
    public void openActivity(Class<?> cls, String s, String type) {
        Intent intent = new Intent(getContext(), cls);
        intent.putExtra("data", s);
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }
    /**
     * A null bundle starts the activity with no extras instead of failing.
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
