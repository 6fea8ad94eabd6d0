/*
 * Shows an array of image URLs, one ImageView per entry, loading each with Glide into a row
 * inflated once and reused through a ViewHolder kept in the view's tag.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;

public class StoreCareStoreImageAdapter extends BaseAdapter {
    private Context context;
    private String[] imagepath;

    public StoreCareStoreImageAdapter(Context context, String[] imagepath) {
        this.context = context;
        this.imagepath = imagepath;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the view asks for no rows.
        return imagepath == null ? 0 : imagepath.length;
    }

    @Override
    public Object getItem(int position) {
        return imagepath == null ? null : imagepath[position] ;
    }

    @Override
    public long getItemId(int position) {
        return imagepath == null ? null : position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent the layout's root layout parameters from XML are not applied; the
            // hosting view supplies its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.store_image_items, null);
            holder.image = (ImageView) convertView.findViewById(R.id.store_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getView is only asked for positions below getCount, so the index is in range when this
        // branch runs.
        if(imagepath != null && imagepath.length > 0 ){
            Glide.with(context).load(imagepath[position]).into(holder.image);
        }


        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}
