/*
 * Lets the user search accounts by typing, shows matches in a list, and lets each row be followed
 * or unfollowed. Each edit that leaves a non-empty query sends a search whose reply (what 1)
 * replaces the list contents. A row's subscribe button sends unAttention (what 2) or attention
 * (what 3), depending on the row's current flag. Those replies flip the flag on the row captured
 * when the request was sent. They also post an EventBusUtils with what 10003 and the account's
 * user id, which SearchMatrixActivity's Event handler uses to flip the same account's flag in its
 * own list.
 */
package com.veldetro.project.gxapp.view.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.newsmodule.utils.LoginUtils;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.MatrixBean;
import com.veldetro.project.gxapp.model.utils.EventBusUtils;
import com.veldetro.project.gxapp.model.utils.FAST;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.view.activity.matrix.MatrixInfoActivity;
import com.veldetro.project.gxapp.view.adapter.SearchContentMatrixAdapter;
import com.veldetro.project.gxapp.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchContentMatrixActivity extends BaseActivity implements SearchContentMatrixAdapter.AdapterClickListener
{

    EditText ev_content;
    ImageView ivDelete;
    ListView listSearch;
    TextView tv_cancel;

    /**
     * Backing list shared with the adapter, created in the constructor so it exists when initView
     * hands it over; it is refilled in place with clear and addAll so the adapter keeps the same
     * reference.
     */
    private List<MatrixBean> list;

    private SearchContentMatrixAdapter searchContentMatrixAdapter;
    /**
     * Index of the row whose subscribe request is in flight, set before the request is sent.
     */
    private int position;
    /**
     * Row whose subscribe request is in flight. dataBack cases 2 and 3 read it, so it has to be
     * set before the request is sent.
     */
    private MatrixBean pendingBean;


    @Override
    public void onClick(View v)
    {
        // Cancel hides the soft keyboard and then closes the screen; the delete icon only empties
        // the field, which in turn hides the list through the text watcher.
        if (v.getId() == R.id.tv_cancel) {
            closeEV();
            finish();
        } else if (v.getId() == R.id.iv_delete) {
            ev_content.setText("");
        }
    }

    public SearchContentMatrixActivity()
    {
        list = new ArrayList<>();
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_search_matrix_content;
    }

    @Override
    public void initView()
    {
        hideTitleBar();
        setTitleBarColor(R.color.white);
        listSearch = (ListView) findViewById(R.id.list_search);
        ev_content = (EditText) findViewById(R.id.ev_content);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ivDelete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // The list starts hidden and only appears once the field holds text.
        listSearch.setVisibility(View.GONE);
        searchContentMatrixAdapter = new SearchContentMatrixAdapter(this, list);
        listSearch.setAdapter(searchContentMatrixAdapter);
        searchContentMatrixAdapter.setAdapterClickListener(this);

        ev_content.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Visibility follows the raw text, so clearing the field hides the list while the
                // last results stay in the adapter.
                if (s.toString().length() != 0) {
                    listSearch.setVisibility(View.VISIBLE);
                } else {
                    listSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // A request goes out on every edit, so typing three letters sends three searches;
                // all replies share what 1, so whichever reply arrives last sets the list.
                if (!MyUtils.isNullOrEmpty(getEditString(ev_content))) {
                    getData(getEditString(ev_content));
                }
            }
        });
    }

    private void getData(String s)
    {
        // The trailing 1 is the request code that comes back as what in dataBack.
        httpCent.getUserInfoPage(s, this, 1);
    }


    @Override
    public void initData()
    {

    }


    @Override
    public void dataBack(Object json, int what)
    {
        switch (what) {
            case 1:
                try {
                    // The list is cleared only after parsing. If the JSON fails to parse, the
                    // list keeps its old contents.
                    JSONObject jsonObject = new JSONObject((String) json);
                    String s_list = jsonObject.getJSONArray("pageRecords").toString();
                    List<MatrixBean> listbean = FAST.parseArray(s_list,
                            MatrixBean.class);
                    list.clear();
                    list.addAll(listbean);
                    searchContentMatrixAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                mToast("已取消订阅");
                // The bean used here was captured in Subscribe, so the reply changes the row
                // that was tapped.
                pendingBean.setAttention(false);
                EventBus.getDefault().post(new EventBusUtils<>(pendingBean.getUserId(), 10003));
                searchContentMatrixAdapter.notifyDataSetChanged();
                break;
            case 3:
                mToast("订阅成功");
                pendingBean.setAttention(true);
                EventBus.getDefault().post(new EventBusUtils<>(pendingBean.getUserId(), 10003));
                searchContentMatrixAdapter.notifyDataSetChanged();
                break;
        }
        // Base handling runs after every case, including codes not handled above.
        super.dataBack(json, what);
    }


    public void closeEV()
    {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ev_content.getWindowToken(), 0);
    }

    @Override
    public void Subscribe(int position)
    {
        // Logged-out users are sent to login and no request is sent.
        if (MyUtils.getUserInfo(this).isLogin()) {
            this.position = position;
            this.pendingBean = list.get(position);
            if (list.get(position).isAttention()){
                httpCent.unAttention(list.get(position).getUserId(), this, 2);
            } else {
                httpCent.attention(list.get(position).getUserId(), this, 3);
            }
        } else {
            LoginUtils.invokeLogin(this);
        }
    }

    @Override
    public void onItemClick(int position)
    {
        // Opens the detail screen with the tapped row's user id.
        openActivity(MatrixInfoActivity.class,list.get(position).getUserId());
    }
}
