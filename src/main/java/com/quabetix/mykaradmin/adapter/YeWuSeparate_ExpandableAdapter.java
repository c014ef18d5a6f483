/*
 * Shows service tag groups in an ExpandableListView, with each group's tags inside one grid that
 * sizes to fit them. The constructor pairs groups with children by index and makes a
 * MyKar_MoreSeparate_Adapter for each non-empty list, kept in childAdapters. getChildrenCount
 * answers 1 exactly for those groups, and getChildView reuses a recycled GridView and gives it
 * that group's adapter. Group rows take their icon from groupIcon by the same index.
 */
package com.quabetix.mykaradmin.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.protocol.SHANGHUSERVICETAG;

import java.util.ArrayList;

/**
 * Service tag groups. Each group row shows an icon and the group name; a group with tags has
 * exactly one child, a three-column grid of all its tags, picked through MyKar_MoreSeparate_Adapter.
 * The grid adapters are built once here, because each one adds its pre-picked tags to the shared
 * picked list when it is created.
 */
public class YeWuSeparate_ExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Keyed by group position, not by tag id, so its keys must match the indexes in groups.
	 */
	private SparseArray<ArrayList<SHANGHUSERVICETAG>> children;
	private ArrayList<SHANGHUSERVICETAG> groups;
	private ArrayList<Integer> groupIcon;
	/**
	 * Grid adapter per group position; no entry for a group without tags.
	 */
	private SparseArray<MyKar_MoreSeparate_Adapter> childAdapters = new SparseArray<MyKar_MoreSeparate_Adapter>();

	public YeWuSeparate_ExpandableAdapter(Context context,
			SparseArray<ArrayList<SHANGHUSERVICETAG>> children,
			ArrayList<SHANGHUSERVICETAG> groups, ArrayList<Integer> groupIcon) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.children = children;
		this.groups = groups;
		this.groupIcon = groupIcon;
		// Grid adapters are made only here, so groups or tags changed later get no new adapter.
		for (int i = 0; i < groups.size(); i++) {
			// A null map, or no list for this position, leaves the group without a child.
			ArrayList<SHANGHUSERVICETAG> tags = children == null ? null : children.get(i);
			if (tags != null && !tags.isEmpty()) {
				childAdapters.put(i, new MyKar_MoreSeparate_Adapter(tags, context));
			}
		}
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Answers 1 only for groups that got an adapter, so getChildView is never asked for a
		// group whose adapter is null.
		return childAdapters.get(groupPosition) == null ? 0 : 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * The single child stands for the group's whole tag list.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Reads children directly; only groups with a non-empty list have a child to ask for.
		return children.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, and hasStableIds answers false, so the list view does not keep them
		// across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yewu_group_item, parent, false);
			holder = new GroupHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.group_icon);
			holder.name = (TextView) convertView.findViewById(R.id.group_name);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// When groupIcon is shorter than groups, a recycled row keeps the icon it showed before.
		if (groupIcon != null && groupPosition < groupIcon.size()) {
			holder.icon.setImageResource(groupIcon.get(groupPosition));
		}
		holder.name.setText(groups.get(groupPosition).tag_name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		GridView grid;
		// A recycled child is always a GridView made by newTagGrid, because that is the only child
		// view this adapter creates.
		if (convertView instanceof GridView) {
			grid = (GridView) convertView;
		} else {
			grid = newTagGrid();
		}
		MyKar_MoreSeparate_Adapter adapter = childAdapters.get(groupPosition);
		// setAdapter is skipped when the grid already shows this group's adapter, which saves
		// resetting all its cells.
		if (grid.getAdapter() != adapter) {
			grid.setAdapter(adapter);
		}
		return grid;
	}

	/**
	 * A three-column grid that measures to its full height, so every tag shows inside the list.
	 */
	private GridView newTagGrid() {
		GridView grid = new GridView(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// AT_MOST with a very large size lets the grid report the height of all its rows
				// instead of scrolling inside the list. Integer.MAX_VALUE >> 2 keeps the size
				// within the 30 bits a MeasureSpec holds.
				int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
				super.onMeasure(widthMeasureSpec, expandSpec);
			}
		};
		grid.setNumColumns(3);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// 8dp in pixels, for example 16 px at density 2.0, used for the gaps and the padding.
		int spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
		grid.setHorizontalSpacing(spacing);
		grid.setVerticalSpacing(spacing);
		grid.setPadding(spacing, spacing, spacing, spacing);
		return grid;
	}

	/**
	 * Taps go to the tags inside the grid, not to the child row.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private class GroupHolder {
		public ImageView icon;
		public TextView name;
	}
}
