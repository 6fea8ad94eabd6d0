/*
 * Binds category entries to item_shopfenlei rows, each showing the category's photo loaded through
 * Glide and its name. Inflated rows keep their image and text views in a ViewHolder tag, so
 * recycled rows are refilled without new lookups. A null list yields no rows, and getItem hands
 * back the EightFenlei at a position.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.EightFenlei;

import java.util.List;

/**
 * 首页店内八大分类：图标和分类名
 */
public class ShopfenleiHorizontalListViewAdapter extends BaseAdapter {
    private Context context;
    private List<EightFenlei> list;

    public ShopfenleiHorizontalListViewAdapter(Context context, List<EightFenlei> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent but not attached, because ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopfenlei, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.shopfenlei_image);
            holder.name = (TextView) convertView.findViewById(R.id.shopfenlei_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide replaces any load still pending for this reused view with the new one, so a fast
        // scroll does not show a stale icon.
        Glide.with(context).load(list.get(position).getPhoto()).into(holder.image);
        holder.name.setText(list.get(position).getClassifyName());
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
    }
}
