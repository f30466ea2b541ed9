/*
 * Test screen with a danmaku surface and a button. onCreate sets the layout, wires the button to
 * open PlayerActivity, then builds a BarrageUntil over the surface and initialises it.
 */
package com.ixnevex.cloud.ijkplayersdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnevex.barrage.until.BarrageUntil;
import com.ixnevex.cloud.ijkplayer.R;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

public class CeshiActivtiy extends Activity {


    private DanmakuSurfaceView danmuView;
    private BarrageUntil barrageUntil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceshi);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActivity();
            }
        });
        // This must run after setContentView so that findViewById can find the danmaku view.
        inidanmu();
    }

    private void send() {
        barrageUntil.addDamu(this, "你 是谁");
    }


    /**
     * This has to run before send, because send calls barrageUntil without a null check.
     */
    private void inidanmu() {
        danmuView = (DanmakuSurfaceView) findViewById(R.id.danmu);
        barrageUntil = new BarrageUntil(danmuView);
        barrageUntil.initDamu();
    }

    private void showActivity() {
        startActivity(new Intent(this, PlayerActivity.class));
    }

}
