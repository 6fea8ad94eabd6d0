/*
 * Shows ArticleShopItem entries as list rows with a picture, name, price and introduction text.
 * getView inflates the row once, keeps its child views in a ViewHolder set as the view's tag, and
 * on every call binds the entry at the given position, loading the image through Glide.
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
import com.velvemex.shiyong.bean.ArticleShopItem;

import java.util.List;

public class ArticleShopItemAdapter extends BaseAdapter {
    private Context context;
    private List<ArticleShopItem> list;
    public ArticleShopItemAdapter(Context context, List<ArticleShopItem> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return  list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return  list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  list == null ? null : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.acticle_shop_listitem, null);
            holder.image=(ImageView)convertView.findViewById(R.id.tuijian_shop_img);
            holder.name=(TextView)convertView.findViewById(R.id.tuijian_shop_name);
            holder.price=(TextView)convertView.findViewById(R.id.tuijian_shop_price);
            holder.mesage=(TextView)convertView.findViewById(R.id.tuijian_shop_message);
            holder.detail=(TextView)convertView.findViewById(R.id.tuijian_shop_detail);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        // Only the image, name, price and introduction are set here; the detail view is looked up
        // but left as the layout defines it.
        if(list!=null&&list.size()>0){
            Glide.with(context).load(list.get(position).getImage()).into(holder.image);
            holder.name.setText(list.get(position).getItemName());
            // The price is the entry's sales price with a ¥ prefix, e.g. a sales price of 25 shows
            // as "¥25".
            holder.price.setText("¥" + list.get(position).getSalesPrice() + "");
            holder.mesage.setText(list.get(position).getComIntroduce());
        }
        return convertView;
    }

    /**
     * Row views found once at inflation and reused through the tag when the row is recycled.
     */
    class ViewHolder{
        ImageView image;
        TextView name;
        TextView price;
        TextView mesage;
        TextView detail;

    }

}
