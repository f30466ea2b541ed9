package com.veldetro.project.gxapp.view.activity.live;

import android.widget.TextView;

import com.pgc.flive.manager.FLLivePushManager;
import com.pgc.flive.model.Room;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.view.base.BaseActivity;

import flylive.stream.model.FlyLiveConfig;

/**
 * Before pushing a room's stream: the room (extra "") and the push orientation that was set.
 */
public class PrepareLiveActivity extends BaseActivity {
    TextView tvLiveName;
    TextView tvOrientation;
    private Room room;

    @Override
    protected int getLayout() {
        return R.layout.activity_gx_prepare_live;
    }

    @Override
    public void initView() {
        setTitle("准备直播");
        tvLiveName = (TextView) findViewById(R.id.tv_live_name);
        tvOrientation = (TextView) findViewById(R.id.tv_orientation);
        // The Room comes under the empty-string key. When it is null, the name view keeps its
        // layout text.
        room = getIntent().getParcelableExtra("");
    }

    @Override
    public void initData() {
        if (room != null) {
            tvLiveName.setText(room.getRoom_name());
        }
        FlyLiveConfig config = FLLivePushManager.getInstance(this).getLiveConfig();
        // A missing config counts as portrait; only ORIENTATION_LANDSCAPE shows "横屏直播".
        boolean landscape = config != null && config.getRoatation() == FlyLiveConfig.ORIENTATION.ORIENTATION_LANDSCAPE;
        tvOrientation.setText(landscape ? "横屏直播" : "竖屏直播");
    }
}
