/*
 * Binds shops to rows of item_yuyuesore_message_listview, showing picture, name, address, star
 * rating, appointment total and opening hours. Rows are recycled through a ViewHolder tag. The
 * picture and the rating bar's visibility are set in both branches of each check, so a reused row
 * never keeps the previous shop's state. Clicks are left to the caller, which reads the shop back
 * through getItem.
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
import com.velvemex.shiyong.classss.CareChorseShop;
import com.velvemex.shiyong.ui.RatingBar;

import java.util.List;

/**
 * 热门商家列表；点击由调用者通过 getItem(position) 取商家
 */
public class CareShopListViewAdapter extends BaseAdapter {
    private Context context;
    private List<CareChorseShop> list;

    public CareShopListViewAdapter(Context context, List<CareChorseShop> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yuyuesore_message_listview, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.store_images);
            holder.name = (TextView) convertView.findViewById(R.id.store_names);
            holder.address = (TextView) convertView.findViewById(R.id.store_addresss);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.small_ratingbar_store_goodhot);
            holder.comment = (TextView) convertView.findViewById(R.id.store_good_comment);
            holder.counts = (TextView) convertView.findViewById(R.id.store_allreserve_counts);
            holder.openTimes = (TextView) convertView.findViewById(R.id.store_opentimes);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CareChorseShop shop = list.get(position);
        holder.name.setText(shop.getShopsName());
        holder.address.setText(shop.getAddress());
        // shopsUrl 可含多张图，以 ; 分隔，列表只显示第一张
        String url = shop.getShopsUrl();
        if (url != null && !"".equals(url)) {
            // For "a.jpg;b.jpg" only a.jpg is loaded; a value with no ";" is loaded whole.
            Glide.with(context).load(url.split(";")[0]).into(holder.image);
        } else {
            // A null or empty address falls back to the bundled storimgs picture. Setting it
            // explicitly also replaces any image left over from a recycled row.
            holder.image.setImageResource(R.drawable.storimgs);
        }
        // A star of 0 is treated as not rated: the bar is hidden and 暂无评分 is shown in place of a
        // score.
        if (shop.getStar() == 0) {
            holder.ratingBar.setVisibility(View.GONE);
            holder.comment.setText("暂无评分");
        } else {
            // Made visible again because a recycled row may have been hidden earlier for an
            // unrated shop.
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setStar(shop.getStar());
            holder.comment.setText(shop.getStar() + "分");
        }
        // For example, 12 appointments shows "12次".
        holder.counts.setText(shop.getAppointTotal() + "次");
        // Opening time first, joined to closing time with a hyphen.
        holder.openTimes.setText(shop.getShopHoursOpen() + "-" + shop.getShopHoursClose());
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name, address, comment, counts, openTimes;
        RatingBar ratingBar;
    }
}
