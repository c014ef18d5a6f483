/*
 * Lists service tags and lets the user pick up to five of them by tapping rows, keeping the picks
 * in a static list shared by every instance of this adapter. The constructor seeds that list from
 * tags already flagged isPick. getView colours each row by whether its tag is in the list, and
 * each row's click listener toggles membership and redraws.
 */
package com.quabetix.mykaradmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.protocol.SHANGHUSERVICETAG;

import java.util.ArrayList;

public class MyKar_MoreSeparate_Adapter extends BaseAdapter {
      ArrayList<SHANGHUSERVICETAG> data;
      Context context;
      /**
       * Static, so picks persist across adapter instances until something clears the list;
       * contains and remove rely on SHANGHUSERVICETAG's equals.
       */
      public static ArrayList<SHANGHUSERVICETAG> pickedTagList=new ArrayList<>();

    private int count;

    /**
     * Tags flagged isPick are appended to the shared list without clearing it first; a tag already
     * in it is not added again, so a second adapter from the same data adds no duplicates.
     */
    public MyKar_MoreSeparate_Adapter(ArrayList<SHANGHUSERVICETAG> objects,Context context) {

        data=objects;
        this.context=context;
        for(int i=0;i<objects.size();i++){
             if(objects.get(i).isPick&&!pickedTagList.contains(objects.get(i))){

                 pickedTagList.add(objects.get(i));
             }
        }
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

        LayoutInflater infater = LayoutInflater.from(context);
        ChildHolder holder = new ChildHolder();

        if(convertView==null){
            holder= new ChildHolder();
            convertView = infater.inflate(R.layout.mykar_moreseparate_itemview, null);

          holder.name1=(TextView)convertView.findViewById(R.id.txt_moreSeparate_item01);
          convertView.setTag(holder);


        }else{

           holder=(ChildHolder)convertView.getTag();
        }

        final SHANGHUSERVICETAG  tag=data.get(position);

        // Picked tags are green and others black; both branches set a colour, so a recycled row
        // never keeps the previous tag's colour.
        if(pickedTagList.contains(tag)){

            holder.name1.setTextColor(context.getResources().getColor(R.color.mykar_green));

        }else{

            holder.name1.setTextColor(context.getResources().getColor(R.color.mykar_black));
        }
        holder.name1.setText(tag.tag_name);
    //  用做添加标签的事件
        setPickEvent(convertView, tag);


        return convertView;
    }

    private void setPickEvent(View convertView, final SHANGHUSERVICETAG tag) {

        // Each bind installs a new listener over the old one, so a recycled row always acts on the
        // tag it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(pickedTagList.contains(tag)) {
                    pickedTagList.remove(tag);
                }else{
                     // The cap counts every tag in the shared list, including ones seeded by
                     // constructors: with five picked, tapping a sixth does nothing, while tapping
                     // a picked tag still removes it.
                     if(pickedTagList.size()<5) {
                         pickedTagList.add(tag);
                     }
                }
                notifyDataSetChanged();
            }
        });
    }

    private class ChildHolder{
     public TextView name1;
  }
}
