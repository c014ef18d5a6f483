/*
 * Binds orders to rows showing the customer name, a car brand image loaded from a URL, the posting
 * date and time, the requested goods and a quote marker. Inflated rows are reused through a
 * ViewHolder kept in the view tag, and all five views are rewritten on each bind.
 */
package com.quabetix.mykaradmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetix.BeeFramework.Utils.DateUtil;
import com.quabetix.BeeFramework.view.WebImageView;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.protocol.MYKAR_ORDER;

import java.util.List;

public class RobOrderAdatper extends BaseAdapter {
    private Context context;
    private List<MYKAR_ORDER> data;
    private LayoutInflater inflater;

    public RobOrderAdatper(Context context, List<MYKAR_ORDER> data)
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
            convertView=inflater.inflate(R.layout.roborder_list_item, null);

            holder=new ViewHolder();
            holder.username=(TextView) convertView.findViewById(R.id.username);
            holder.issue_time=(TextView) convertView.findViewById(R.id.issue_time);
            holder.issue_need=(TextView) convertView.findViewById(R.id.issue_need);
            holder.issue_price = (TextView) convertView.findViewById(R.id.issue_price);
            holder.car_img = (WebImageView) convertView.findViewById(R.id.img_car);
            convertView.setTag(holder);

        }else{

            holder=(ViewHolder)convertView.getTag();
        }
        String name="无名氏";
        // A blank nickname is replaced by a fixed placeholder name; unlike the plain order list,
        // the mobile number is not shown here.
        if(!bean.nickname.equals("")){
            name=bean.nickname;
        }
        holder.username.setText(name);
        // The image URL, scale type and disabled state are reapplied on every bind, so a recycled
        // row shows this order's brand image cropped to fill.
        holder.car_img.setImageWithURL(context, bean.brand_img);
        holder.car_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.car_img.setEnabled(false);
        holder.issue_time.setText(DateUtil.getDateString(bean.add_time * 1000L)+"  "+DateUtil.getTimeString(bean.add_time*1000L));
        holder.issue_need.setText(bean.goods_name);
        // is_quote 1 shows the quoted label; any other value clears the text, so a recycled row
        // does not keep it.
        if(bean.is_quote==1) {
            holder.issue_price.setText("已报价");
        }
        else{
            holder.issue_price.setText("");
        }

        return convertView;
    }

    /**
     * Holds one row's four text views and its image view.
     */
    private class ViewHolder{
        public TextView username;
        public TextView issue_time;
        public TextView issue_need;
        public WebImageView car_img;
        public TextView issue_price;

    }


}
