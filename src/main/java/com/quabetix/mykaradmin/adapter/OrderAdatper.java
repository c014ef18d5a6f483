/*
 * Binds orders to list rows showing the customer name and mobile, the order date, the order number
 * and a status label, with a checkbox shown only in delete mode. setIsDetelt switches that mode,
 * and setAdapterState names the single order whose checkbox appears ticked. Both setters affect
 * rows only as they are next bound.
 */
package com.quabetix.mykaradmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quabetix.BeeFramework.Utils.DateUtil;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.protocol.MYKAR_ORDER;

import java.util.List;

public class OrderAdatper extends BaseAdapter{

    private Context context;
    private List<MYKAR_ORDER> data;
    private LayoutInflater inflater;
    private boolean isDetele;
    private long state_id;

    public OrderAdatper(Context context, List<MYKAR_ORDER> data)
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
       final  MYKAR_ORDER bean= data.get(position);
       ViewHolder holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.order_list_item, null);

            holder=new ViewHolder();
            holder.orderName=(TextView) convertView.findViewById(R.id.order_name);
            holder.order_time=(TextView) convertView.findViewById(R.id.order_time);
            holder.order_id=(TextView) convertView.findViewById(R.id.order_id);
            holder.order_state=(TextView) convertView.findViewById(R.id.order_state);
            holder.radioBt=(CheckBox)convertView.findViewById(R.id.checkBox_delete);
            convertView.setTag(holder);

        }else{

             holder=(ViewHolder)convertView.getTag();
        }

        String name="无名氏";
        // An empty nickname falls back to a fixed placeholder name, and the mobile number is
        // appended after a space.
        if(!bean.nickname.equals("")){
            name=bean.nickname;
        }
        holder.orderName.setText(name+" "+bean.mobile);
        // Only the date part is shown; add_time is scaled from seconds to milliseconds in long
        // arithmetic.
        holder.order_time.setText(DateUtil.getDateString(bean.add_time*1000L));
        holder.order_id.setText("订单号： "+bean.order_id);
        holder.radioBt.setVisibility(isDetele?View.VISIBLE:View.GONE);
        // Cleared first so a recycled row that was ticked does not stay ticked; then only the row
        // whose order_id equals state_id is checked, so state_id 1024 ticks just that order.
        holder.radioBt.setChecked(false);
        if(bean.order_id==state_id){
            holder.radioBt.setChecked(true);
        }
        // Statuses 1, 2 and 3 set a label; any other clears the one a recycled row may show.
        switch (bean.order_status){

            case 1:
                holder.order_state.setText("请确认");
                break;
            case 2:
                holder.order_state.setText("等待用户消费");
                break;
            case 3:
                holder.order_state.setText("已完成");
                break;
            default:
                holder.order_state.setText("");
                break;
        }


        return convertView;
    }

    public void setIsDetelt(boolean isDetele) {
        this.isDetele=isDetele;
    }

    /**
     * Stores the order to mark. state_id starts at 0, so before any call only an order with id 0
     * would match.
     */
    public void setAdapterState(long order_id) {
        this.state_id=order_id;
    }

    /**
     * Caches one row's views, found once when the row is inflated.
     */
    private class ViewHolder{
        public TextView orderName;
        public TextView order_id;
        public TextView order_time;
        public TextView order_state;
        public CheckBox radioBt;

    }
}
