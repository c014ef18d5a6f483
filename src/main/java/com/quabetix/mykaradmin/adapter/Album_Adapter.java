/*
 * Feeds a grid of album photos followed by one extra "add" tile, reusing cell views through a
 * Holder kept in each view's tag. Each photo comes either from a local file decoded by PhotoUtils
 * or from a URL loaded by WebImageView. setDeleteState decides whether photo cells show a delete
 * icon.
 */
package com.quabetix.mykaradmin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quabetix.BeeFramework.view.WebImageView;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.Utils.PhotoUtils;
import com.quabetix.mykaradmin.protocol.MYKAR_ALBUM;

import java.util.ArrayList;

public class Album_Adapter  extends BaseAdapter {

    private Context context;
    private ArrayList<MYKAR_ALBUM> albums;
    private boolean isDelete;
    private PhotoUtils photoUtils;

    public Album_Adapter(Context context,ArrayList<MYKAR_ALBUM> albums) {

        this.context=context;
        this.albums=albums;
        // The context is cast to Activity, so the adapter must be built with an Activity; any
        // other Context throws ClassCastException here.
        this.photoUtils = new PhotoUtils((Activity)this.context);
    }

    @Override
    public int getCount() {
        // One cell more than the list holds: with 3 albums this returns 4, and position 3 becomes
        // the add tile.
        return albums.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        WebImageView img;
        ImageView deleteTxt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater infalter = LayoutInflater.from(context);
        Holder holder;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.seller_album_item,null);
            holder = new Holder();
            holder.img = (WebImageView) convertView.findViewById(R.id.album_item);
            holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.img.setEnabled(false);
            holder.deleteTxt = (ImageView) convertView.findViewById(R.id.delete_icon);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }

        // Set on every call because cells are recycled: a view that was the add tile may come back
        // as a photo, so the label and delete icon are reset each time.
        convertView.findViewById(R.id.album_add_word).setVisibility(position == albums.size() ? View.VISIBLE : View.GONE);
        if( position == albums.size() ){
            holder.img.setImageResource(R.drawable.album_add);
            holder.deleteTxt.setVisibility(View.GONE);
        }else{

            if(albums.get(position).isLoaclImag){
                // Local images are decoded from the file path, with the seller_item_width
                // dimension resource id passed along to PhotoUtils.
                holder.img.setImageBitmap(photoUtils.getFileBitMap(albums.get(position).img_url,R.dimen.seller_item_width));
                holder.deleteTxt.setVisibility(isDelete ? View.VISIBLE:View.GONE);
            }else {
                holder.img.setImageWithURL(context, albums.get(position).img_url);
                holder.deleteTxt.setVisibility(isDelete ? View.VISIBLE:View.GONE);
            }
        }


        return convertView;
    }

    /**
     * Takes effect only as cells are next bound; the caller refreshes the grid itself to show or
     * hide the delete icons.
     */
    public void setDeleteState(boolean isDelete) {
        this.isDelete=isDelete;
    }
}
