/*
 * Shows a start screen with five module buttons and a circular countdown bar, then opens the home
 * activity with the tapped button's index or, after five seconds, with index 0. A Handler loop
 * fills the bar in 100 ms steps, while a delayed Runnable on the decor view triggers the automatic
 * jump. A tap cancels that Runnable. Pressing back twice within two seconds kills the process.
 */
package com.ixnevex.appfactory.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.views.RoundProgressBar;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.HomePageEntrance;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class StartModuleActivity extends AppCompatActivity implements  View.OnClickListener,Runnable{
    boolean actionFlag=true;
    /**
     * The array position of each id becomes the nav index; Arrays.binarySearch in onClick only
     * finds ids reliably when these values are in ascending order.
     */
    int[] viewIds={R.id.model1,R.id.model2,R.id.model3,R.id.model4,R.id.model5};

    protected RoundProgressBar splash_adv_ship;

    /**
     * Countdown length in ms, used as both the bar maximum and the auto-jump delay so both end
     * together.
     */
    int delays=5000;

    int timesFlag=0;
    int TIME_MSG=2200;
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick adds 100, so 50 ticks take the bar from 0 to 5000; the tick reaching 5100
            // stops the loop and clears the bar.
            timesFlag = timesFlag+100;
            Log.e("test","timesFlag:"+timesFlag);
            splash_adv_ship.setTextContnet("　");
            if (timesFlag <= delays) {
                splash_adv_ship.setProgress(timesFlag);
                mHandler.sendEmptyMessageDelayed(TIME_MSG, 100);
            } else{
                splash_adv_ship.setProgress(0);
                mHandler.removeMessages(TIME_MSG);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_module);
        splash_adv_ship= (RoundProgressBar) findViewById(R.id.splash_adv_ship);
        for (int id:viewIds){
            findViewById(id).setOnClickListener(this);
        }
        String color=AppFactoryGlobalConfig.getAppServerConfigInfo(this).getColor();
        splash_adv_ship.setCricleProgressColor(Color.parseColor(color));
        splash_adv_ship.setTextContnet("");
        splash_adv_ship.setMax(delays);
        mHandler.sendEmptyMessageDelayed(TIME_MSG, 100);
        splash_adv_ship.setProgress(0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a jump, actionFlag is false, so returning to this screen schedules no second
        // automatic jump.
        if (actionFlag) {
            getWindow().getDecorView().postDelayed(this, delays);
        }
    }

    @Override
    public void onClick(View v) {
        int position = Arrays.binarySearch(viewIds,v.getId());
        // Cancels the pending automatic jump on any click, even one not matched in viewIds.
        getWindow().getDecorView().removeCallbacks(this);
        if (position>=0){
            Log.w("SBBENXI", "position:" + position);
            jump2Nav(position);
        }
    }

    /**
     * 跳转到正常导航页
     */
    public void jump2Nav(int navIndex){
        splash_adv_ship.setProgress(0);
        actionFlag=false;
        splash_adv_ship.setVisibility(View.GONE);
        mHandler.removeMessages(TIME_MSG);
        Intent homeActivity = HomePageEntrance.getHomeActivity2(this);
        homeActivity.putExtra("shabi_benxi",true);
        homeActivity.putExtra("shabi_benxi_nav_index",navIndex);
        startActivity(homeActivity);
    }

    /**
     * Runs from the delayed post in onResume when no button was tapped in time, and opens module
     * 0.
     */
    @Override
    public void run() {
        jump2Nav(0);
    }



    boolean isExit;

    @Override
    public void onBackPressed() {
        exitCallBack();

    }

    /**
     * The first press sets isExit and shows a toast, and a Timer thread clears isExit after 2000
     * ms, so only a second press inside that window exits.
     */
    protected void exitCallBack(){
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // Reports the exit, then ends the whole process rather than only this activity.
            AnalysisUtils.killAppAnalysis(this);
            this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
