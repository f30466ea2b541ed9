/*
 * Drives the danmu settings panel: an input box with send and cancel, a color radio group, a size
 * radio group and four position tiles. The constructor finds the views and restores saved choices
 * from Setting. It then registers the listeners and finally replays the saved position as a click.
 * Each later change of color, size or position is written back through Setting right away, and
 * sending empties the input when it holds text.
 */
package com.ixnevex.cloud.ijkplayersdk.video.control;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.barrage.tool.Setting;
import com.ixnevex.barrage.until.Utils;
import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.DanmuInterface;

public class DanmuViewSetting implements View.OnClickListener,DanmuInterface {
	private Context context;
	private View view;
	private EditText editText;
	private RadioGroup groupColor;
	private RadioGroup groupSize;

	private RadioButton btn_blue;
	private RadioButton btn_white;
	private RadioButton btn_red;
	private RadioButton btn_green;
	private RadioButton btn_light_blue;
	private RadioButton btn_yellow;
	private RadioButton btn_L;
	private RadioButton btn_M;
	private RadioButton btn_S;
	/**
	 * Last chosen color as plain RGB with no alpha byte. It keeps its old value when a checked id
	 * matches none of the buttons.
	 */
	private int color=0;
	
	private RelativeLayout layout_full;
	private RelativeLayout layout_buttom;
	private RelativeLayout layout_top;
	private RelativeLayout layout_center;

	private GroupColorkListener groupColorkListener;
	private GroupSizekListener groupSizekListener;
	private PostionkListener groupPostionkListener;
	
	/**
	 * The position tile currently highlighted. initdata sets it to the full tile before any click,
	 * so the position listener never finds it null.
	 */
	private RelativeLayout layout_old;
	
	
	/**
	 * Size code saved through Setting: 1 for small, 16 for medium, 3 for large.
	 */
	private int size=0;
	/**
	 * Position code saved through Setting: 0 full, 1 top, 2 center, 3 bottom.
	 */
	private int postion=0;
	private String editstr;
	private TextView tv_cancel;
	private TextView tv_send;
	private VideoPlayer player;

	public DanmuViewSetting(Context context,View view,VideoPlayer videoPlayer) {
		this.context=context;
		this.view=view;
		this.player=videoPlayer;
		// setLOC must come last: it works through performClick, which needs the listeners from
		// setListener and the layout_old set by initdata.
		initView();
		initdata();
		setListener();
		setLOC();
	}

	public void show(){
		view.setVisibility(View.VISIBLE);
	}
	public void hide(){
		view.setVisibility(View.GONE);
	}
	private void initdata() {
		// Highlights the full tile so the background matches layout_old from the start.
		layout_full.setBackgroundResource(R.drawable.danmu_size_pre);
		layout_old=layout_full;
	}

	@Override
	public void initView() {
		editText=(EditText) view.findViewById(R.id.danmu_edit);
		tv_cancel=(TextView)view.findViewById(R.id.tv_danmu_cancel);
		tv_send=(TextView)view.findViewById(R.id.tv_send);
		
		groupColor=(RadioGroup) view.findViewById(R.id.danmu_group_color);
		groupSize=(RadioGroup)view.findViewById(R.id.danmu_group_size);
		
		layout_full=(RelativeLayout) view.findViewById(R.id.danmu_postion_full);
		layout_buttom=(RelativeLayout) view.findViewById(R.id.danmu_postion_buttom);
		layout_top=(RelativeLayout) view.findViewById(R.id.danmu_postion_top);
		layout_center=(RelativeLayout) view.findViewById(R.id.danmu_postion_center);
		
		btn_blue=(RadioButton) view.findViewById(R.id.danmu_color_blue);
		btn_white=(RadioButton) view.findViewById(R.id.danmu_color_white);
		btn_red=(RadioButton) view.findViewById(R.id.danmu_color_red);
		btn_green=(RadioButton) view.findViewById(R.id.danmu_color_green);
		btn_light_blue=(RadioButton) view.findViewById(R.id.danmu_color_light_blue);
		btn_yellow=(RadioButton) view.findViewById(R.id.danmu_color_yellow);
		
		btn_L=(RadioButton) view.findViewById(R.id.danmu_size_L);
		btn_M=(RadioButton) view.findViewById(R.id.danmu_size_m);
		btn_S=(RadioButton) view.findViewById(R.id.danmu_size_s);

		Utils.getheightPixels(context);
		Setting.setLOC(context);
		
		// Subtracts 0x1000000 from the stored color before matching. If Setting.getColor returns
		// 0xffffff, the value the color listener saves for white, int arithmetic gives -1, which
		// is 0xffffffff, so white is checked. In the same way, 0xffff00 gives 0xffffff00 and
		// checks yellow. A value matching no case leaves every color unchecked.
		switch (Setting.getColor(context)-0x1000000) { 
        case 0xffffffff: 
               btn_white.setChecked(true);
               break; 
        case 0xffffff00: 
               btn_yellow.setChecked(true);
               break; 
        case 0xff00ff00: 
               btn_green.setChecked(true);
               break; 
        case 0xff0000ff: 
               btn_blue.setChecked(true);
               break; 
        case 0xffff0000: 
               btn_red.setChecked(true);
               break; 
        case 0xff00ffff: 
               btn_light_blue.setChecked(true);
               break; 
        }
		// Uses the same size codes as the size listener, and any unknown value falls back to
		// medium. Like the color switch, this runs before setListener, so restoring the checks
		// saves nothing.
		switch (Setting.getSize(context)) { 
		case 1: 
			btn_S.setChecked(true);
			break; 
		case 16: 
			btn_M.setChecked(true);
			break; 
		case 3: 
			btn_L.setChecked(true);
			break; 
		default:
			btn_M.setChecked(true);
			break;
		}
		
	}
	
	private void setLOC(){
		// Replays the saved position by clicking its tile, so the listener highlights that tile
		// and saves the code again; an unknown value selects full. For full, layout_old already
		// equals the tile, so only the save happens, with postion still 0.
		switch (Setting.getLOC()) { 
		case 0: 
			layout_full.performClick();
			break; 
		case 1: 
			layout_top.performClick();
			break; 
		case 2: 
			layout_center.performClick();
			break; 
		case 3: 
			layout_buttom.performClick();
			break; 
		default:
			layout_full.performClick();
		}
	}
	

	@Override
	public void setListener() {
		tv_cancel.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		
		groupColorkListener=new GroupColorkListener();
		groupColor.setOnCheckedChangeListener(groupColorkListener);
		
		groupPostionkListener=new PostionkListener();
		groupSizekListener=new GroupSizekListener();
		groupSize.setOnCheckedChangeListener(groupSizekListener);
		
		layout_buttom.setOnClickListener(groupPostionkListener);
		layout_center.setOnClickListener(groupPostionkListener);
		layout_full.setOnClickListener(groupPostionkListener);
		layout_top.setOnClickListener(groupPostionkListener);
	}

	@Override
	public void onClick(View v) {
		// Captures the typed text before sendDanmu checks it.
		if(v.equals(tv_send)){
			editstr=getEditText();
			sendDanmu();
		}else if(v.equals(tv_cancel)){
			Cancel();
		}
	}    
	@Override
	public void sendDanmu() {
		if(editstr!=null&&!editstr.equals("")){ 
			send();
		}
	}

	
	@Override
	public void Cancel() {
	}  
	
	/*弹幕字号Listener*/
	private class GroupSizekListener implements  RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A checked id matching none of the three leaves size unchanged, and that unchanged
			// value is saved again.
			if(checkedId==btn_S.getId()){
				size=1;
			}else if(checkedId==btn_M.getId()){
				size=16;
			}else if(checkedId==btn_L.getId()){
				size=3;
			}
			Setting.settingSize(context, size);
		}
		
	} 
	/*弹幕位置Listener*/
	private class PostionkListener implements  View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(v.equals(layout_buttom)){
				// Each branch acts only when its tile is not already selected. It highlights the
				// new tile, resets the old one to the normal background and records the tile's
				// code.
				if(!layout_old.equals(layout_buttom)){
					layout_buttom.setBackgroundResource(R.drawable.danmu_size_pre);
					layout_old.setBackgroundResource(R.drawable.danmu_size_nor);
					layout_old=layout_buttom;
					postion=3;
				}
				
			}else if(v.equals(layout_center)){
				if(!layout_old.equals(layout_center)){
					layout_center.setBackgroundResource(R.drawable.danmu_size_pre);
					layout_old.setBackgroundResource(R.drawable.danmu_size_nor);
					layout_old=layout_center;
					postion=2;
				}
				
			}else if(v.equals(layout_full)){
				if(!layout_old.equals(layout_full)){
					layout_full.setBackgroundResource(R.drawable.danmu_size_pre);
					layout_old.setBackgroundResource(R.drawable.danmu_size_nor);
					layout_old=layout_full;
					postion=0;
					
				}
				
			}else if(v.equals(layout_top)){
				if(!layout_old.equals(layout_top)){
					layout_top.setBackgroundResource(R.drawable.danmu_size_pre);
					layout_old.setBackgroundResource(R.drawable.danmu_size_nor);
					layout_old=layout_top;
					postion=1;
				}
			}
			// Saved on every click, so a repeat click on the selected tile writes the unchanged
			// code.
			Setting.setBarLocConfig(context, postion);
		}
		
	}
	/*弹幕颜色Listener*/
	private class GroupColorkListener implements  RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId==btn_blue.getId()){
				// Colors are stored without alpha; for example, white is stored as 0xffffff rather
				// than 0xffffffff.
				color=0x0000ff;
			}else if(checkedId==btn_green.getId()){
				color=0x00ff00;
			}else if(checkedId==btn_light_blue.getId()){
				color=0x00ffff;
			}else if(checkedId==btn_white.getId()){
				color=0xffffff;
			}else if(checkedId==btn_red.getId()){
				color=0xff0000;
			}else if(checkedId==btn_yellow.getId()){
				color=0xffff00;
			}
			Setting.settingColor(context, color);
		}
		
	}


	/**
	 * Empties the input field, then calls Cancel, whose body is empty in this class.
	 */
	public void send() {
		editText.setText("");
		Cancel();
	}

	@Override
	public String getEditText() {
		return editText.getText().toString();
	}
}
