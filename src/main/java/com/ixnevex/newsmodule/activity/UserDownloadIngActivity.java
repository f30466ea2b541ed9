/*
 * Shows the queue of downloads still in progress, which a bound DownloadManagers service owns, as
 * a list with swipe-to-delete, an edit mode for deleting several rows at once and a
 * pause/resume-all button. When the service connects, its queue is copied into mCompleteDownLoad
 * and a progress listener is installed. That listener updates only row 0, whose progress bar and
 * status text getView hands over each time it binds position 0. A handler that fires once a second
 * turns the change in downloaded bytes into a speed label and redraws the list. The pause state is
 * stored under "isPause" through ConfiguRation and read back in onCreate, and the service is
 * unbound in onPause.
 */
package com.ixnevex.newsmodule.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.DownLoad;
import com.ixnevex.newsmodule.model.OnDownloadProcessListener;
import com.ixnevex.newsmodule.service.DownloadManagers;
import com.ixnevex.newsmodule.utils.DownloadDB;
import com.ixnevex.newsmodule.utils.MathTool;

import java.util.ArrayList;

public class UserDownloadIngActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {
	SwipeMenuListView mDownLoadList;
	RelativeLayout bottoms;
	TextView tx_delet, tx_select_all, tx_pause;
	ArrayList<DownLoad> mCompleteDownLoad = new ArrayList<DownLoad>();
	DownLoadListAdapter mDownLoadListAdapter;
	DownloadManagers mDownloadManager;
	boolean isEdit = false;

	/**
	 * Progress bar of the view currently bound at position 0, or null once that view has been
	 * recycled for another position.
	 */
	ProgressBar mProgressBar;

	@Override
	protected void moreClicked() {
		super.moreClicked();
		if (isEdit) {
			mMoreText.setText(R.string.edit);
			isEdit = false;
			tx_select_all.setText(R.string.select_all);
			bottoms.setVisibility(View.GONE);
			selectAll(false);
		} else {
			isEdit = true;
			mMoreText.setText(R.string.cancel);
			bottoms.setVisibility(View.VISIBLE);
		}
		mDownLoadListAdapter.notifyDataSetChanged();
	}

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_down_ing;
	}

	private void deletSelect() {
		boolean isNeedDelete = false;
		boolean isIndex = false;
		for (int i = 0; i < mCompleteDownLoad.size(); i++) {
			if (mCompleteDownLoad.get(i).isChoce) {
				if (i == 0) {
					isIndex = true;
				}
				mDownloadManager.deleteIngDown(mCompleteDownLoad.get(i));
				isNeedDelete = true;
			}
		}

		if (isNeedDelete) {
			mCompleteDownLoad.clear();
			mCompleteDownLoad.addAll(mDownloadManager.getQueues());
			mDownLoadListAdapter.notifyDataSetChanged();

		}
		if (isIndex) {
			mDownloadManager.toDownLoad();
		}
		totalSelect();
	}

	/**
	 * Counts chosen rows and shows the count on the delete button, e.g. three chosen gives the
	 * delete text plus "(3)" in orange; zero restores the plain gray label. The count is also
	 * returned.
	 */
	private int totalSelect() {
		int totals = 0;
		for (int i = 0; i < mCompleteDownLoad.size(); i++) {
			if (mCompleteDownLoad.get(i).isChoce) {
				totals++;
			}
		}
		if (totals > 0) {
			tx_delet.setTextColor(0xFFF88B38);
			tx_delet.setText(getResources().getString(R.string.delete) + "(" + totals + ")");
		} else {
			tx_delet.setTextColor(getResources().getColor(R.color.libs_gray_999));
			tx_delet.setText(R.string.delete);
		}
		return totals;
	}

	private void selectAll(boolean isSelectAll) {
		for (int i = 0; i < mCompleteDownLoad.size(); i++) {
			mCompleteDownLoad.get(i).isChoce = isSelectAll;
		}
		totalSelect();
		mDownLoadListAdapter.notifyDataSetChanged();
	}

	/**
	 * On connect the manager must be stored first, because downItem and setTopState both call it;
	 * isConnect then lets onPause know an unbind is due.
	 */
	private ServiceConnection conn = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
			mDownloadManager = null;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			mDownloadManager = ((DownloadManagers.DownLoadServiceBinder) service).getService();
			mCompleteDownLoad.clear();
			mCompleteDownLoad.addAll(mDownloadManager.getQueues());
			mDownloadManager.checkIsDownLoad();

			downItem();
			mDownLoadListAdapter.notifyDataSetChanged();
			isConnect = true;
			setTopState();
		}
	};
	/**
	 * Status text of row 0, used for speed, the "downloading" and "ready" messages and service
	 * errors; null while no view is bound at position 0.
	 */
	TextView mKibTx = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.dowload_ingcatch);
		setMoreText(R.string.edit);
		mDownLoadDb = new DownloadDB(this);
		mConfiguRation = new ConfiguRation(this);
		isPause = mConfiguRation.getShardBoolean("isPause", false);
		// onServiceConnected is delivered on the main thread after onCreate returns, so initView
		// has created the views it touches by then.
		bindService(new Intent(this, DownloadManagers.class), conn, Context.BIND_AUTO_CREATE);
		initView();
		// Stops the once-a-second refresh while a swipe menu is open and restarts it a second
		// after the menu closes; each tick calls notifyDataSetChanged.
		SwipeMenuListView.OnMenuStateChangeListener mMenuListener = new SwipeMenuListView.OnMenuStateChangeListener() {

			@Override
			public void onMenuOpen(int position) {
				mKibHandler.removeMessages(GET_KIB_SPC_MSG);
			}

			@Override
			public void onMenuClose(int position) {

				mKibHandler.sendEmptyMessageDelayed(GET_KIB_SPC_MSG, 1000);

			}
		};
		mDownLoadList.setOnMenuStateChangeListener(mMenuListener);
	}

	ConfiguRation mConfiguRation;

	/**
	 * Registers the pause/resume callbacks, then sets the button label from isPause only when the
	 * queue is non-empty and the service has a handler. Both callbacks clear isPauseIng and write
	 * the new state to storage.
	 */
	public void setTopState() {
		mDownloadManager.setOnPauseListner(new DownloadManagers.OnPauseListner() {

			@Override
			public void OnPause() {
				tx_pause.setText(R.string.resume_download);
				isPauseIng = false;
				mConfiguRation.shardBoolean("isPause", true);
				isPause = true;
				// A non-empty errInfo from the service replaces the row-0 status text on pause.
				if (!mDownloadManager.errInfo.equals("")) {
					mKibTx.setText(mDownloadManager.errInfo);
				}
			}

			@Override
			public void OnResum() {
				tx_pause.setText(R.string.pause_all);
				isPause = false;
				isPauseIng = false;

				mConfiguRation.shardBoolean("isPause", false);

			}
		});
		if (mCompleteDownLoad.size() > 0) {
			if (mDownloadManager != null) {
				if (mDownloadManager.handler != null) {
					if (isPause) {
						tx_pause.setText(R.string.resume_all);
					} else {
						tx_pause.setText(R.string.pause_all);
					}
				}
			}

		}
	}

	/**
	 * currentKib holds the latest downloaded byte count reported by the service; lastKib holds the
	 * value seen at the previous tick.
	 */
	private long currentKib = 0;// 速度
	private long lastKib = 0;
	int GET_KIB_SPC_MSG = 10086;
	DownloadDB mDownLoadDb;
	boolean isPause = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds only while a manager reference is still held and no connection is active, e.g.
		// after onPause has unbound it.
		if (mDownloadManager != null && !isConnect) {
			bindService(new Intent(this, DownloadManagers.class), conn, Context.BIND_AUTO_CREATE);
		}
	}

	private void downItem() {

		// vid "-1" signals a queue change and is handled even without a row-0 progress bar; "-2"
		// shows the ready message.
		mDownloadManager.setOnDownloadProcessListener(new OnDownloadProcessListener() {
			@Override
			public void onProcess(String vid, long totals, long yet, String path) {
				// A queue change ("-1") is applied even while row 0 is scrolled away and no
				// progress bar is held.
				if (mProgressBar != null || "-1".equals(vid)) {
					if (vid.equals("-1")) {
						mCompleteDownLoad.clear();
						mCompleteDownLoad.addAll(mDownloadManager.getQueues());
						mDownLoadListAdapter.notifyDataSetChanged();
						if (mCompleteDownLoad.size() == 0) {
							setTopState();
						}
					} else if (vid.equals("-2")) {
						mKibTx.setText(R.string.ready_download);
					}
					// Percentage from bytes, e.g. yet 512 of totals 2048 gives 0.25 × 100 = 25;
					// negative results leave the bar as it is.
					int index = (int) ((yet * 1.0f) / (totals * 1.0f) * 100);
					if (index >= 0 && mProgressBar != null) {
						mProgressBar.setProgress((int) ((yet * 1.0f) / (totals * 1.0f) * 100));

					}
				}
				// Updated on every callback, including "-1" and "-2", so the speed tick always
				// sees the newest count.
				currentKib = yet;
			}
		});
		mKibHandler.sendEmptyMessageDelayed(GET_KIB_SPC_MSG, 1000);
	}

	/**
	 * Each tick reschedules itself before anything else, so the early returns keep the loop
	 * running but skip the list redraw.
	 */
	Handler mKibHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mKibHandler.sendEmptyMessageDelayed(GET_KIB_SPC_MSG, 1000);
			if (mKibTx != null) {

				// The first non-zero sample only records a baseline and shows "downloading". Later
				// ticks show the one-second difference, e.g. 3145728 − 2097152 = 1048576 bytes
				// passed to MathTool.getNetKib. A negative difference leaves the text unchanged
				// but still moves the baseline.
				if (currentKib != 0 && lastKib == 0) {
					lastKib = currentKib;
					mKibTx.setText(R.string.is_downloading);
					return;
				} else if (currentKib == 0 && lastKib == 0) {
					return;
				}
				long xx = currentKib - lastKib;
				if (xx == 0) {
					mKibTx.setText("0k/s");
				}
				if (xx > 0) {
					mKibTx.setText(MathTool.getNetKib(xx * 1.0f));
				}
				lastKib = currentKib;

			}
			mDownLoadListAdapter.notifyDataSetChanged();
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mKibHandler = null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mKibHandler.removeMessages(GET_KIB_SPC_MSG);
		mKibHandler = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// unbindService is called only while isConnect is set, since unbinding a connection that
		// is not bound throws; pending ticks are also cancelled here.
		try {
			if (isConnect) {
				unbindService(conn);
				isConnect = false;
			}
			if (mKibHandler != null) {
				mKibHandler.removeMessages(GET_KIB_SPC_MSG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True from onServiceConnected until onPause unbinds.
	 */
	boolean isConnect = false;

	private void initView() {
		mDownLoadList = (SwipeMenuListView) findViewById(R.id.download_list);
		bottoms = (RelativeLayout) findViewById(R.id.bottoms);
		tx_delet = (TextView) findViewById(R.id.tx_delet);
		tx_pause = (TextView) findViewById(R.id.tx_pause);
		tx_pause.setOnClickListener(this);
		tx_select_all = (TextView) findViewById(R.id.tx_select_all);
		tx_select_all.setOnClickListener(this);
		tx_delet.setOnClickListener(this);
		initListBuild();
		bottoms.setVisibility(View.GONE);
		mMoreText.setOnClickListener(moreClickListener);
	}

	private void initListBuild() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0, 0)));
				// set item width
				deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dimen90));
				// set item title
				deleteItem.setTitle(R.string.delete);
				// set item title fontsize
				deleteItem.setTitleSize(Utility.px2DP(UserDownloadIngActivity.this, getResources().getDimensionPixelSize(R.dimen.dimen18)));
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		if (Utility.isBirdLanguageConfig(this)) {
			mDownLoadList.setSwipeDirection(-1);
		} else {
			mDownLoadList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
		}
		mDownLoadList.setMenuCreator(creator);
		mDownLoadList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:

					mDownloadManager.deleteIngDown(mCompleteDownLoad.get(position));
					mCompleteDownLoad.clear();
					mCompleteDownLoad.addAll(mDownloadManager.getQueues());
					mDownLoadListAdapter.notifyDataSetChanged();
					setTopState();
					if (position == 0) {
						mDownloadManager.toDownLoad();
					}
					totalSelect();
					Toast.makeText(UserDownloadIngActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
					break;
				}
				return false;
			}
		});
		mDownLoadListAdapter = new DownLoadListAdapter();
		mDownLoadList.setAdapter(mDownLoadListAdapter);
		// Taps toggle selection even outside edit mode, where the icons are hidden but the delete
		// count still changes.
		mDownLoadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mCompleteDownLoad.get(position).isChoce = !mCompleteDownLoad.get(position).isChoce;
				totalSelect();
				mDownLoadListAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Rows are reused through ViewHolder tags; getItem and getItemId return placeholders, and only
	 * getView reads the data.
	 */
	class DownLoadListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCompleteDownLoad.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			DownLoad data = mCompleteDownLoad.get(position);
			ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_ing, null);
				mHolder.img_isSelect = (ImageView) convertView.findViewById(R.id.img_isSelect);
				mHolder.tx_names = (TextView) convertView.findViewById(R.id.tx_names);
				mHolder.tx_video_num = (TextView) convertView.findViewById(R.id.tx_video_num);
				mHolder.tx_video_size = (TextView) convertView.findViewById(R.id.tx_video_size);
				mHolder.process_jindu = (ProgressBar) convertView.findViewById(R.id.process_jindu);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			mHolder.tx_names.setText(data.getNames());
			if (isEdit) {
				mHolder.img_isSelect.setVisibility(View.VISIBLE);
			} else {
				mHolder.img_isSelect.setVisibility(View.GONE);
			}
			if (data.isChoce) {
				mHolder.img_isSelect.setImageResource(R.drawable.download_select);
			} else {
				mHolder.img_isSelect.setImageResource(R.drawable.download_no_select);
			}
			// ListView recycles views, so when the view that served row 0 is bound to another
			// position, the row-0 references are dropped. This keeps progress and speed from being
			// drawn on the wrong row.
			if (position == 0) {
				mProgressBar = mHolder.process_jindu;
				mKibTx = mHolder.tx_video_num;
			} else if (mProgressBar == mHolder.process_jindu) {
				mProgressBar = null;
				mKibTx = null;
			}
			// When paused, every row shows the paused text. Otherwise rows after 0 show the
			// waiting text, and row 0 keeps whatever the tick or listener last wrote.
			if (isPause) {
				mHolder.tx_video_num.setText(R.string.pause);
			} else {
				if (position != 0) {
					mHolder.tx_video_num.setText(R.string.wait_cache);
				}
			}
			return convertView;
		}

		class ViewHolder {
			ImageView img_isSelect;
			TextView tx_names, tx_video_size, tx_video_num;
			ProgressBar process_jindu;
		}
	}

	/**
	 * Rounds to nearest pixel by adding 0.5 before truncating, e.g. 10dp at density 2.0 gives
	 * 20.5, which becomes 20.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	boolean isPauseIng = false;
	boolean isSelectAll = false;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tx_delet) {
			deletSelect();
		} else if (id == R.id.tx_select_all) {
			// Flips between select-all and clear-all on each tap and swaps the label to match.
			isSelectAll = !isSelectAll;
			tx_select_all.setText(isSelectAll ? R.string.cancel_select_all : R.string.select_all);
			selectAll(isSelectAll);
		} else if (id == R.id.tx_pause) {
			// Ignored until the service is bound and has a handler. isPauseIng blocks repeat taps
			// until OnPause or OnResum clears it.
			if (mDownloadManager != null && mDownloadManager.handler != null) {
				if (isPauseIng) {
					return;
				} else {
					isPauseIng = true;
				}
				// A cancelled handler means downloads are paused, so the tap resumes them;
				// otherwise it pauses them. The interim label stays until OnPause or OnResum
				// replaces it.
				if (mDownloadManager.handler.isCancelled()) {
					tx_pause.setText(R.string.resume_downloading);
					mDownloadManager.onDownloadResum();
				} else {
					tx_pause.setText(R.string.ispausing);
					mDownloadManager.onDownloadPause();
				}

			}
		}

	}

}
