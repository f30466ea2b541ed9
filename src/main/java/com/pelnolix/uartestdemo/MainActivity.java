/*
 * Hosts the news SDK's default recommendation list. onCreate initializes NewsAgent, turns on debug
 * mode for both agents, and registers WebShare as the sharer and WebViewContentActivity as the
 * detail page. It then creates a recommendation fragment under one name string, fetches it back by
 * that same string and adds it to fl_main.
 */
package com.pelnolix.uartestdemo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.stonesun.android.MAgent;
import com.stonesun.newssdk.NewsAgent;
import com.stonesun.newssdk.fragment.NewsAFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NewsAgent.init(this);
        MAgent.setDebugMode(true);
        NewsAgent.setDebugMode(true);
        NewsAgent.setShowShare(new WebShare(this), "详情页面");
        NewsAgent.setContentViewActivity(new WebViewContentActivity(), "详情页面");
        NewsAgent.createDefaultRecomFragment("默认推荐", "testAndroid", "详情页面");
        NewsAgent.getDefaultRecomFragment("默认推荐");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        NewsAFragment fragment = NewsAgent.getDefaultRecomFragment("默认推荐");
        // The fragment is added only on first creation, because after recreation the
        // FragmentManager restores it itself and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            transaction.add(R.id.fl_main, fragment).commit();
        }
    }
}
