// Small replacement of the vendor skin/inflate library "factory2" for this app: only the members the app calls.
package com.google.android.factory2.app;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.factory2.view.layoutInflate.Factory2Impl;
import com.google.android.factory2.view.layoutInflate.InflateFactory2;

/** An activity whose layouts are inflated through an InflateFactory2 (from getFactory2Impl()). */
public class Factory2Activity extends AppCompatActivity {
    private InflateFactory2 mFactory2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFactory2 = getFactory2Impl();
        LayoutInflater inflater = LayoutInflater.from(this);
        if (mFactory2 != null && inflater.getFactory() == null) inflater.setFactory2(mFactory2);
        super.onCreate(savedInstanceState);
    }

    protected InflateFactory2 getFactory2Impl() {
        return new Factory2Impl(this);
    }

    public InflateFactory2 getFactory2() {
        return mFactory2;
    }

    @Override
    protected void onDestroy() {
        if (mFactory2 != null) mFactory2.destory();
        super.onDestroy();
    }
}
