/*
 * Binds a list of ShopMessages to grid cells that show an item's picture, name and activity price.
 * Each cell is inflated once, its views are cached in a ViewHolder set as the tag, and getView
 * rebinds them for the position. A null or empty list, or a null entry, clears the name and price
 * and loads a null picture, so a reused cell shows nothing stale.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ShopMessages;

import java.util.List;

public class TuihuiShopAdapter extends BaseAdapter {
    private Context context;
    private List<ShopMessages> aaData;
    private Handler handler;

    public TuihuiShopAdapter(Context context, List<ShopMessages> aaData, Handler handler) {
        this.context = context;
        this.aaData = aaData;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return aaData == null ? 0 : aaData.size();
    }

    @Override
    public Object getItem(int position) {
        // Logs the entry at the position before returning it; String.valueOf prints "null" for a
        // null entry.
        Log.i("aaData", String.valueOf(aaData.get(position)));
        return aaData == null ? null : aaData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return aaData == null ? null : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.huodong_shopgridview_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.gridview_shop_image);
            holder.name = (TextView) convertView.findViewById(R.id.gridview_shop_name);
            holder.price = (TextView) convertView.findViewById(R.id.gridview_shop_newprice);
            holder.salesPrice = (TextView) convertView.findViewById(R.id.gridview_shop_oldprice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // A null entry at this position leaves the row's name, price and image empty.
        if (aaData != null && aaData.size() > 0 && aaData.get(position) != null) {
            holder.name.setText(aaData.get(position).getItemName());
            // The text is a fixed prefix, then the yen sign, then the sale price, so a sale price
            // of 88 ends in ¥88.
            holder.price.setText("活动价 ¥"+ aaData.get(position).getSalesPrice());

            Glide.with(context).load(aaData.get(position).getPicUrl()).into(holder.img);

        } else {
            holder.name.setText("");
            holder.price.setText("");
            // Loading a null model through Glide clears the picture a reused cell showed before.
            Glide.with(context).load((String) null).into(holder.img);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
        TextView price;
        TextView salesPrice;
    }
}
