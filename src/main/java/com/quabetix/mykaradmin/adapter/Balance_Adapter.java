/*
 * Binds balance records to list rows, reusing each row's text views through a ViewHolder stored in
 * the view tag. Each row shows the record's add time, order number and amount. The record's
 * category chooses the colour, the sign and whether a status label appears.
 */
package com.quabetix.mykaradmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetix.BeeFramework.Utils.DateUtil;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.protocol.BALANCE_ORDER;

import java.util.List;

public class Balance_Adapter extends BaseAdapter{

    private Context context;
    private List<BALANCE_ORDER> data;
    private LayoutInflater inflater;
    private boolean isDetele;
    private int state_id;

    public Balance_Adapter(Context context, List<BALANCE_ORDER> data)
    {

        this.context =context;
        inflater = LayoutInflater.from(context);
        this.data = data;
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
        final  BALANCE_ORDER bean= data.get(position);
        ViewHolder holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.balance_list, null);

            holder=new ViewHolder();
            holder.order_time=(TextView) convertView.findViewById(R.id.order_time);
            holder.order_id=(TextView) convertView.findViewById(R.id.order_id);
            holder.order_count = (TextView) convertView.findViewById(R.id.order_count);
            holder.order_status = (TextView) convertView.findViewById(R.id.order_status);
            convertView.setTag(holder);

        }else{

            holder=(ViewHolder)convertView.getTag();
        }

        // add_time is scaled from seconds to milliseconds, and the L suffix keeps the product in
        // long arithmetic, so a value such as 2,000,000,000 × 1000 does not overflow int.
        holder.order_time.setText(DateUtil.getDateString(bean.add_time*1000L)+" "+DateUtil.getTimeString(bean.add_time*1000L));

        // Status 0 picks the first label and every other status picks the second; the label is
        // shown only for category 1.
        String orderStatus =bean.status==0 ? "(已申请)":"(已处理)";
        holder.order_id.setText("订单号： "+bean.order_id);
        // Category 0 shows the amount in green with a '+' prefix (money 50 becomes "+50") and
        // clears the status text; category 1 shows it unsigned in orange, followed by the status
        // label.
        if( bean.category ==0){
            holder.order_count.setTextColor(context.getResources().getColor(R.color.mykar_green));
            holder.order_count.setText("+"+bean.money);
            holder.order_status.setText("");
        }else if( bean.category ==1){
            holder.order_count.setTextColor(context.getResources().getColor(R.color.mykar_orange));
            holder.order_count.setText(bean.money);
            holder.order_status.setText(orderStatus);
        }


        return convertView;
    }

    public void setIsDetelt(boolean isDetele) {
        this.isDetele=isDetele;
    }

    public void setAdapterState(int order_id) {
        this.state_id=order_id;
    }

    /**
     * Caches the four text views of one row, so rebinding a recycled row skips findViewById.
     */
    private class ViewHolder{
        public TextView order_id;
        public TextView order_time;
        public TextView order_count;
        public TextView order_status;
    }
}
