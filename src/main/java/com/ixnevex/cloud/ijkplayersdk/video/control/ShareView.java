/*
 * Manages a share panel holding a grid of share targets, each shown with an icon and a title from
 * a list of ShareItem objects. The list is taken once through setShareItemData, which installs an
 * adapter that reads the list directly. Tapping an item hides the panel and forwards the tap to
 * the listener set through setShareOnItemClick. When the hide animation ends, both this panel and
 * the owning control bar are hidden and the bar's flags are cleared.
 */
package com.ixnevex.cloud.ijkplayersdk.video.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayersdk.obj.ShareItem;
import com.ixnevex.cloud.ijkplayersdk.video.inter.ShareOnItemClick;

import java.util.List;

public class ShareView implements AdapterView.OnItemClickListener {
	private Context context;
	private View view;
	private Animation showAnimation;
	private Animation hideAnimation; 
	private GridView gridView;
	/**
	 * Set once and then read by the adapter on each getCount, getItem and getView call.
	 */
	private List<ShareItem> Listshare;
	private LayoutInflater inflater;
	private ShareAdapter adpter;
	private ControlBarViewControl controlBarViewControl;
	private ShareOnItemClick shareOnItemClick ;
	
	public ShareView(Context context,View view_share,ControlBarViewControl controlBarViewControl) {
		this.context=context;
		this.view=view_share;
		this.controlBarViewControl=controlBarViewControl;
		inflater=LayoutInflater.from(context);
		
	    showAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_show);
		hideAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);
	
		initView();
		setListener();
	}
	
	public void hide(){
		// Returns early when the panel is not visible, so the end listener does not run again and
		// clear the control bar's flags a second time.
		if (view.getVisibility()!=View.VISIBLE) return;
		hideAnimation.reset();
		view.startAnimation(hideAnimation);
	
	}
	
	public void show(){
		view.setVisibility(View.VISIBLE);
		view.startAnimation(showAnimation);
	}

	
	public void setShareItemData(List<ShareItem> share){
		// Only the first non-null list is kept; later calls are ignored, so the grid content
		// cannot be replaced once set.
		if (Listshare==null) {
			Listshare = share;
			setAdapter();
		}
	}

	
	private void initView() {
		gridView = (GridView) view.findViewById(R.id.gridView);	
	}
	
	private void setListener() {
		gridView.setOnItemClickListener(this);
		
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation animation) {
			}
			
			public void onAnimationRepeat(Animation animation) {
			}
			
			public void onAnimationEnd(Animation animation) {
				// Hiding the share panel also hides the whole control bar and resets both of its
				// visibility flags.
				view.setVisibility(View.GONE);
				controlBarViewControl.setVisibility(View.GONE);
				controlBarViewControl.isShowShareView = false;
				controlBarViewControl.isShowControlView = false;
			}
		});		
	}

	private class ShareAdapter extends BaseAdapter{
		public int getCount() {
			return Listshare.size();
		}
		
		public Object getItem(int position) {
			return Listshare.get(position);
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// A recycled row already carries its ViewHolder in its tag, so the child views are
			// looked up only when a new row is inflated.
			if (convertView==null) {
				convertView=inflater.inflate(R.layout.share_item, null);
				holder=new ViewHolder();
				holder.img=(ImageView) convertView.findViewById(R.id.share_img);
				holder.title=(TextView) convertView.findViewById(R.id.share_tv_content);
				convertView.setTag(holder);	
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			
			// The image and title are rebound on every call, because a recycled row still shows
			// the item it held before.
			holder.img.setImageResource(Listshare.get(position).getImgId());
			holder.title.setText(Listshare.get(position).getTitle());
			return convertView;
		}
		
		class ViewHolder{
			private ImageView img;
			private TextView title;
		}
		
	}
	
	private void setAdapter() {
		// Guards against a null list being passed to setShareItemData, which would otherwise make
		// getCount fail.
		if (Listshare!=null) {
			adpter=new ShareAdapter();
			gridView.setAdapter(adpter);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// The panel is hidden before the listener runs; with no listener set, a tap only hides the
		// panel.
		hide();
		if(shareOnItemClick != null){
			shareOnItemClick.shareonItemClick(parent, view, position, id);
		}
	} 
	
	/**
	 * 设置点击监听
	 * @param shareOnItemClick
	 */
	public void setShareOnItemClick(ShareOnItemClick shareOnItemClick) {
		this.shareOnItemClick = shareOnItemClick;
	}
}
