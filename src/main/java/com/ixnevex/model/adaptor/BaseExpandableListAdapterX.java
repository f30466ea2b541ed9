/*
 * Serves a two-level list from a list of group keys and a map from each key to its child list.
 * Every lookup first takes the key at groupPosition from the parent list and then reads the child
 * list stored under that key, so both collections must be kept in step: a key absent from the map
 * is a group with no children. The map is read without a null check whenever the parent list is
 * set, so both must be supplied together. Subclasses supply the group and child views.
 */
package com.ixnevex.model.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;
import java.util.Map;

public abstract class BaseExpandableListAdapterX<Parent extends List<K>, Child extends Map<K, List<E>>, K, E> extends BaseExpandableListAdapter {

	protected Parent baseExpandableListParents;
	protected Child baseExpandableLisChilds;
	protected Context mContext;

	public BaseExpandableListAdapterX() {

	}

	public BaseExpandableListAdapterX(Context context) {
		mContext = context;
	}

	public BaseExpandableListAdapterX(Parent parents, Child childs, Context context) {
		baseExpandableListParents = parents;
		baseExpandableLisChilds = childs;
		mContext = context;
	}

	public Parent getBaseExpandableListParents() {
		return baseExpandableListParents;
	}

	public void setBaseExpandableListParents(Parent baseExpandableListParents) {
		this.baseExpandableListParents = baseExpandableListParents;
	}

	public Child getBaseExpandableLisChilds() {
		return baseExpandableLisChilds;
	}

	public void setBaseExpandableLisChilds(Child baseExpandableLisChilds) {
		this.baseExpandableLisChilds = baseExpandableLisChilds;
	}

	@Override
	public int getGroupCount() {

		return baseExpandableListParents != null ? baseExpandableListParents.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A null parent list or a position at or past its end gives 0; otherwise the result is the
		// size of the mapped list, e.g. parents [a, b] with map {a: [x, y]} give 2 for group 0 and
		// 0 for group 1.
		if (baseExpandableListParents != null && groupPosition < baseExpandableListParents.size()) {

			K p = baseExpandableListParents.get(groupPosition);
			if (baseExpandableLisChilds.containsKey(p)) {

				return baseExpandableLisChilds.get(p).size();
			} else {

				return 0;
			}
		}

		return 0;
	}

	/**
	 * Returns the stored child list itself, not a copy, or null when the group or its key is
	 * missing.
	 */
	public List<E> getChildren(int groupPosition) {
		if (baseExpandableListParents != null && groupPosition < baseExpandableListParents.size()) {

			K p = baseExpandableListParents.get(groupPosition);
			if (baseExpandableLisChilds.containsKey(p)) {

				return baseExpandableLisChilds.get(p);
			} else {

				return null;
			}
		}

		return null;
	}

	@Override
	public K getGroup(int groupPosition) {

		if (baseExpandableListParents != null && groupPosition < baseExpandableListParents.size()) {

			return baseExpandableListParents.get(groupPosition);
		}

		return null;
	}

	@Override
	public E getChild(int groupPosition, int childPosition) {
		if (baseExpandableListParents != null && groupPosition < baseExpandableListParents.size()) {

			K p = baseExpandableListParents.get(groupPosition);
			// childPosition is checked against the mapped list's size, so an out-of-range child
			// yields null instead of an exception.
			if (baseExpandableLisChilds.containsKey(p) && childPosition < baseExpandableLisChilds.get(p).size()) {

				return baseExpandableLisChilds.get(p).get(childPosition);
			} else {

				return null;
			}
		}

		return null;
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
	public abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

	@Override
	public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
