/*
 * Feeds a grid of shop items. Each cell shows the item's name, its activity price, its regular
 * price struck through when the two differ, and a picture loaded through Glide. The list and
 * Handler are taken in the constructor and held by reference. getView reads the list on every
 * bind, so changes to the list show once the grid is refreshed.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.graphics.Paint;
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

public class HuoDongShopAllAdapter extends BaseAdapter {
    private Context context;
    private List<ShopMessages> aaData;
    private Handler handler;
    public HuoDongShopAllAdapter(Context context, List<ShopMessages> aaData, Handler handler){
        this.context = context;
        this.aaData = aaData;
        this.handler = handler;
    }
    @Override
    public int getCount() {
        // A null list yields zero cells, so the grid shows nothing rather than failing.
        return aaData == null ? 0 : aaData.size();
    }

    @Override
    public Object getItem(int position) {
        Log.i("aaData",aaData.get(position).toString());
        return aaData == null? null :aaData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return aaData == null? null :position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh cell inflates the layout and looks up its four child views. The holder is
        // kept as the view's tag, so a recycled cell skips those lookups.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.huodong_shopgridview_item,null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.gridview_shop_image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.gridview_shop_name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.gridview_shop_newprice);
            viewHolder.salesPrice = (TextView) convertView.findViewById(R.id.gridview_shop_oldprice);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (aaData != null && aaData.size() > 0){
            if (aaData.get(position) != null){
                viewHolder.name.setText(aaData.get(position).getItemName());
                viewHolder.price.setText("活动价 ¥"+aaData.get(position).getSalesPrice());
                // The regular and activity prices are compared with equals. Only when they differ
                // is the regular price shown, with strike-through OR'd onto the existing paint
                // flags so the other flags survive.
                if (!aaData.get(position).getPrice().equals(aaData.get(position).getSalesPrice())){
                    viewHolder.salesPrice.setText("¥"+aaData.get(position).getPrice());
                    viewHolder.salesPrice.getPaint().setFlags(viewHolder.salesPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // Clearing the text matters because a recycled cell may still show the
                    // previous item's regular price.
                    viewHolder.salesPrice.setText("");
                }
                // Glide loads the picture asynchronously, and loading into a reused ImageView
                // replaces whatever request that view held before.
                Glide.with(context).load(aaData.get(position).getPicUrl()).into(viewHolder.img);
            }
        }

        return convertView;
    }

    class  ViewHolder{
        ImageView img;
        TextView  name;
        TextView  price;
        TextView  salesPrice;
    }
}
