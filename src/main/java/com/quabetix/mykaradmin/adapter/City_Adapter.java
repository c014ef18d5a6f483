/*
 * Binds a list of CITY regions to city_item rows, keeping each row's TextView in its view tag for
 * reuse.
 */
package com.quabetix.mykaradmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.protocol.CITY;

import java.util.ArrayList;

/**
 * One row per region (province, city or area), showing its name.
 */
public class City_Adapter extends BaseAdapter {
	private ArrayList<CITY> data;
	private LayoutInflater inflater;

	public City_Adapter(Context context, ArrayList<CITY> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as empty, and then getItem and getView are never asked for a row,
		// since the list view only asks for positions below getCount.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the rows when the list is reordered, not
		// the regions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_item, parent, false);
			name = (TextView) convertView.findViewById(R.id.txt_city_name);
			// The TextView itself is the tag, which saves a findViewById every time the row is
			// reused.
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(data.get(position).region_name);
		return convertView;
	}
}
