/*
 * Shows a merchant's service goods as list rows, each with name, price, brief, service time and
 * original price. Inflated rows are reused through a Holder kept in the view tag, and every field
 * is rewritten on each bind.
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

import java.util.List;

public class FuWU_Adapter extends BaseAdapter {
    private Context context;
    private List<SHANGHUDETAIL_GOODS> data;
    private LayoutInflater infalter;

    public FuWU_Adapter(Context context, List<SHANGHUDETAIL_GOODS> data)
    {
        this.context=context;
        this.data = data;
        this.infalter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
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
        final SHANGHUDETAIL_GOODS bean =data.get(position);
        Holder holder;
        if(convertView == null)
        {
            convertView = infalter.inflate(R.layout.seller_fuwu_item,null);
            holder = new Holder();

            holder.fuwu_name = (TextView) convertView.findViewById(R.id.fuwu_name);
            holder.fuwu_price = (TextView) convertView.findViewById(R.id.fuwu_price);
            holder.fuwu_summary = (TextView) convertView.findViewById(R.id.fuwu_summary);
            holder.fuwu_time = (TextView) convertView.findViewById(R.id.fuwu_time);
            holder.fuwu_orgin_price = (TextView) convertView.findViewById(R.id.fuwu_orgin_price);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder)convertView.getTag();
        }

        // Appending "" turns each value into a String, so setText always takes the text overload;
        // a null field would show as the text "null".
        holder.fuwu_name.setText(bean.goods_name+"");
        // Both prices get a currency-unit suffix appended directly, so a price of 120 shows as 120
        // followed by that unit with no space.
        holder.fuwu_price.setText(bean.goods_price+"元");
        holder.fuwu_summary.setText(bean.goods_brief+"");
        holder.fuwu_time.setText("服务时长："+bean.server_time);
        holder.fuwu_orgin_price.setText(bean.original_price + "元");

        return convertView;
    }

    /**
     * Holds the five text views found once per inflated row, so recycled rows are refilled without
     * repeated lookups.
     */
    class Holder{
        public TextView fuwu_name,fuwu_price,fuwu_summary,fuwu_time,fuwu_orgin_price;
    }
}
