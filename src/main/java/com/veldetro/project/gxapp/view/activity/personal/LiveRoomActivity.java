package com.veldetro.project.gxapp.view.activity.personal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pgc.flive.model.Room;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.model.api.params.MyRequestParams;
import com.veldetro.project.gxapp.model.utils.TokenGetter;
import com.veldetro.project.gxapp.view.activity.live.LiveDetailActivity;
import com.veldetro.project.gxapp.view.base.BaseActivity;

import org.xutils.common.Callback;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's live rooms, opened from UploadVideoActivity once the live service login
 * succeeds; a room opens its detail (LiveDetailActivity, Room under the empty-string key).
 */
public class LiveRoomActivity extends BaseActivity {
    ListView lvLiveRoom;
    /**
     * Kept in step with the adapter's names, so a tapped position maps to its Room.
     */
    private final List<Room> rooms = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_gx_live_room;
    }

    @Override
    public void initView() {
        setTitle("我的直播间");
        lvLiveRoom = (ListView) findViewById(R.id.lv_live_room);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvLiveRoom.setAdapter(adapter);
        lvLiveRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openActivity(LiveDetailActivity.class, rooms.get(position));
            }
        });
    }

    @Override
    public void initData() {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/liveRoom/client/myRooms"));
        // If no token is stored, an empty access_token header is sent.
        params.addHeader("access_token", TokenGetter.getAccessToken(this));
        params.addParameter("grant_type", TokenGetter.getGrant_type());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = JSONObject.parseObject(result);
                // Any state other than 200 shows the server's message and leaves the current list
                // as it is.
                if (json.getIntValue("state") != 200) {
                    mToast(json.getString("message"));
                    return;
                }
                // The rooms and names are replaced rather than appended, so reloading does not
                // duplicate rows.
                rooms.clear();
                rooms.addAll(json.getJSONArray("data").toJavaList(Room.class));
                // ArrayAdapter.clear and add notify the list themselves, so no separate notify is
                // needed.
                adapter.clear();
                for (Room room : rooms) {
                    adapter.add(room.getRoom_name());
                }
            }

            // Errors and cancels are ignored, and the list keeps what it showed before.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
