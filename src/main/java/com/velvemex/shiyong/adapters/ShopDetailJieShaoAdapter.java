/*
 * Shows a shop's detail pictures in a list, one picture per row. Each row is stretched to the full
 * screen width, with a height that keeps the picture's own width-to-height ratio. getView sizes
 * the row's container from the item's width and height strings, then loads the item's imgUrl into
 * it with Glide.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.ShopDetailImageBean;

import java.util.List;

public class ShopDetailJieShaoAdapter extends BaseAdapter {

    private Context context;
    /* 数据集合 */
    private List<ShopDetailImageBean> list;

    /**
     * 初始化ShopDetailJieShaoAdapter
     * @param context:上下文
     * @param list:数据集合
     */
    public ShopDetailJieShaoAdapter(Context context, List<ShopDetailImageBean> list){
        this.context = context;
        this.list = list;
        // The list must not be null here, because toString is called on it, even though the other
        // methods treat a null list as empty.
        Log.i("listaaaaaaaaaaa",list.toString());
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list == null ? null : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The height is set only when a new row view is inflated, using the item at that position,
        // so a recycled view keeps the height of the item it was first made for.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.shop_detail_listview_items, null);
            LinearLayout linear_shopde = (LinearLayout)convertView.findViewById(R.id.linear_shopde);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_shopde.getLayoutParams();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.widthPixels;
            if (list!=null && list.size()>0){
                // Width and height are parsed as whole numbers: a non-numeric value throws
                // NumberFormatException, and a zero width throws ArithmeticException at the
                // division below.
                int fromImgwidth = Integer.parseInt(list.get(position).getWidth());
                int fromImgheight = Integer.parseInt(list.get(position).getHeight());
                Log.i("widthheight",fromImgwidth+"---"+fromImgheight);
                // Multiplies before dividing to keep integer precision, e.g. a 1080 px wide screen
                // and an 800 x 600 picture give 1080*600/800 = 810 px.
                height = height*fromImgheight/fromImgwidth;
                layoutParams.height = height;
                Log.i("listurlsssss", height+"");
            }
            linear_shopde.setLayoutParams(layoutParams);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.shop_detail_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike the height, the image is loaded on every bind, so a recycled row always shows its
        // current item's picture.
        if (list != null && list.size()>0) {
            String listurl = list.get(position).getImgUrl();
            Log.i("listurl",listurl);
            Glide.with(context).load(listurl).into(holder.image);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}
