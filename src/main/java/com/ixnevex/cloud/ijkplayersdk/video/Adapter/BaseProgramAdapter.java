/*
 * Adapts a list of maps to a two-level expandable list. Each map's key becomes a group header, and
 * the MediaProgramItem list stored under that key becomes the group's children. The constructor
 * gathers the keys into a parallel title list once. getChildrenCount and getChild then find a
 * group's children through that title. Group rows are inflated here with a cached holder, and
 * child rows are left to subclasses because this abstract class does not implement getChildView.
 */
package com.ixnevex.cloud.ijkplayersdk.video.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.ixnevex.cloud.ijkplayersdk.untils.ViewHold;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 节目表列表元素的 Adapter
 * 
 *数据格式  ArrayList<HashMap<String, List<? extends MediaProgramItem>>> items;
 */
public abstract class BaseProgramAdapter extends BaseExpandableListAdapter {
	private Context context;
	
	private Iterator<String> list_group;
	private List<String> list = new ArrayList<String>();
	private ArrayList<HashMap<String, List<? extends MediaProgramItem>>>  ProgramListItem;
	
	public BaseProgramAdapter(Context context,	ArrayList<HashMap<String, List<? extends MediaProgramItem>>>  ProgramListItem){
		this.context=context;
		this.ProgramListItem= ProgramListItem;
		getListGroup();
	}
	@Override
	public int getGroupCount() {
		return ProgramListItem.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Uses the cached title as the map key, so both lists must line up by position: group 2's
		// children are the list stored under the third collected title.
		int i = ProgramListItem.get(groupPosition).get(list.get(groupPosition).toString()).size();
		return i;
	}

	/**
	 * Takes only the first key each map's iterator yields. Titles line up with group positions
	 * only while every map holds at least one key.
	 */
	private void getListGroup() {

		for (int i=0;i<ProgramListItem.size();i++) {
			list_group = ProgramListItem.get(i).keySet().iterator();
			if (list_group.hasNext()) {
				String s = list_group.next();
				list.add(s);
			}
		}

	}

	@Override
	public String getGroup(int groupPosition) {
		return list.get(groupPosition).toString();
	}

	@Override
	public MediaProgramItem getChild(int groupPosition, int childPosition) {
		return ProgramListItem.get(groupPosition).get(getGroup(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHold hold=null;
		// A recycled row brings its ViewHold in its tag, so findViewById runs only when a row is
		// first inflated.
		if(convertView==null){
			convertView =LayoutInflater.from(context).inflate(R.layout.program_group_item, null);
			hold=new ViewHold();
			hold.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(hold);
		}else{
			hold=(ViewHold)convertView.getTag();
		}
		
		hold.tv_time.setText(getGroup(groupPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
