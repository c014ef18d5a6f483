/*
 * Adapts an order's goods list to order_detail_item rows. Each row's three TextViews are found
 * once and kept in a ViewHolder on the row's tag, so a recycled row only gets new text.
 */
package com.quabetix.mykaradmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.protocol.SHANGHUDETAIL_GOODS;

import java.util.ArrayList;

/**
 * The goods of one order: name, count as "x2" and price as "120.00元".
 */
public class Order_DetailAdapter extends BaseAdapter {
	private ArrayList<SHANGHUDETAIL_GOODS> data;
	private LayoutInflater inflater;

	public Order_DetailAdapter(Context context, ArrayList<SHANGHUDETAIL_GOODS> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is asked for and getView never touches data.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_detail_item, parent, false);
			holder = new ViewHolder();
			holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
			holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SHANGHUDETAIL_GOODS goods = data.get(position);
		holder.goods_name.setText(goods.goods_name);
		// Values are joined as they are, with no number formatting. A count of 2 shows as x2, and
		// the price keeps whatever decimals the reply carries.
		holder.goods_num.setText("x" + goods.goods_num);
		holder.goods_price.setText(goods.goods_price + "元");
		return convertView;
	}

	/**
	 * Holds the three views of one inflated row; one instance is made per row and reused with it.
	 */
	private class ViewHolder {
		public TextView goods_name;
		public TextView goods_num;
		public TextView goods_price;
	}
}
