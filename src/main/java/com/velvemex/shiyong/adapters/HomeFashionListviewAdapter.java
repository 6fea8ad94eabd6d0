/*
 * Binds ListView rows that each show a ranking picture and three product slots, each with a
 * colour, an image and a price taken from that row's item list. getView inflates the layout once
 * per recycled view, keeps the children in a ViewHolder tag, and rebinds images, prices and slot
 * listeners on every call. A slot click passes the row position and slot index to clickjump, which
 * looks up the product id in the adapter's list and opens ShopDetailsActivity. Rows with fewer
 * than three products get empty slots and no listeners.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.ShopDetailsActivity;
import com.velvemex.shiyong.bean.FashionItemShop;
import com.velvemex.shiyong.bean.FashionItems;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：首页---时尚的适配器
 */

public class HomeFashionListviewAdapter extends BaseAdapter {

    private Context context;
    private List<FashionItems> list;
    /**
     * Holds the products of the row getView bound most recently; every bind overwrites it.
     */
    private List<FashionItemShop> essayDo;

    public HomeFashionListviewAdapter(Context context, List<FashionItems> list) {
        this.context = context;
        this.list = list;
        essayDo = new ArrayList<>();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_shishang_listview, null);
            holder.shishang_relativ = (ImageView) convertView.findViewById(R.id.shishang_relativ);

            holder.shishang_item1 = (LinearLayout) convertView.findViewById(R.id.shishang_item1);
            holder.shishang_item2 = (LinearLayout) convertView.findViewById(R.id.shishang_item2);
            holder.shishang_item3 = (LinearLayout) convertView.findViewById(R.id.shishang_item3);
            holder.shishang_img_one = (ImageView) convertView.findViewById(R.id.shishang_img_one);
            holder.shishang_img_two = (ImageView) convertView.findViewById(R.id.shishang_img_two);
            holder.shishang_img_three = (ImageView) convertView.findViewById(R.id.shishang_img_three);

            holder.shishang_text_one = (TextView) convertView.findViewById(R.id.shishang_text_one);
            holder.shishang_text_two = (TextView) convertView.findViewById(R.id.shishang_text_two);
            holder.shishang_text_three = (TextView) convertView.findViewById(R.id.shishang_text_three);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            // getRankPhoto() is dereferenced for the log, so a null rank photo throws
            // NullPointerException here, before the image loads.
            Log.i("r-ankPhoto<---->", list.get(position).getRankPhoto().toString());
            Glide.with(context).load(list.get(position).getRankPhoto()).into(holder.shishang_relativ);

            essayDo = list.get(position).getItemDOS();
            // A row needs at least three sub-items. With fewer, the three slots are cleared and
            // their listeners removed for that row.
            if (essayDo != null && essayDo.size() > 2) {

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so each of the first three products needs a valid colour.
                holder.shishang_item1.setBackgroundColor(Color.parseColor(essayDo.get(0).getColors()));
                holder.shishang_item2.setBackgroundColor(Color.parseColor(essayDo.get(1).getColors()));
                holder.shishang_item3.setBackgroundColor(Color.parseColor(essayDo.get(2).getColors()));
                Glide.with(context).load(essayDo.get(0).getImage()).into(holder.shishang_img_one);
                holder.shishang_text_one.setText("¥" + essayDo.get(0).getPrice());
                Glide.with(context).load(essayDo.get(1).getImage()).into(holder.shishang_img_two);
                holder.shishang_text_two.setText("¥" + essayDo.get(1).getPrice());
                Glide.with(context).load(essayDo.get(2).getImage()).into(holder.shishang_img_three);
                holder.shishang_text_three.setText("¥" + essayDo.get(2).getPrice());

                holder.shishang_item1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Inside the listener, a bare position means getView's final parameter,
                        // the row index, which shadows the field; the field, reached through
                        // HomeFashionListviewAdapter.this, carries the slot index 0 to 2 into
                        // clickjump.
                        HomeFashionListviewAdapter.this.position = 0;
                        clickjump(essayDo, position, HomeFashionListviewAdapter.this.position);
                    }
                });
                holder.shishang_item2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HomeFashionListviewAdapter.this.position = 1;
                        clickjump(essayDo, position, HomeFashionListviewAdapter.this.position);
                    }
                });
                holder.shishang_item3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HomeFashionListviewAdapter.this.position = 2;
                        clickjump(essayDo, position, HomeFashionListviewAdapter.this.position);
                    }
                });
            } else {
                // Loading a null model through Glide replaces any image left from a recycled row,
                // and removing the listeners stops the empty slots from opening a product.
                Glide.with(context).load((String) null).into(holder.shishang_img_one);
                Glide.with(context).load((String) null).into(holder.shishang_img_two);
                Glide.with(context).load((String) null).into(holder.shishang_img_three);
                holder.shishang_text_one.setText("");
                holder.shishang_text_two.setText("");
                holder.shishang_text_three.setText("");
                holder.shishang_item1.setOnClickListener(null);
                holder.shishang_item2.setOnClickListener(null);
                holder.shishang_item3.setOnClickListener(null);
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView shishang_relativ;

        LinearLayout shishang_item1;// 子item1
        LinearLayout shishang_item2;
        LinearLayout shishang_item3;

        ImageView shishang_img_one;// 图片
        ImageView shishang_img_two;
        ImageView shishang_img_three;

        TextView shishang_text_one;//文字
        TextView shishang_text_two;
        TextView shishang_text_three;
    }

    /**
     * Slot index of the latest click, shared by every row; -1 before any click.
     */
    private int position = -1;

    //子条目点击跳转
    private void clickjump(List<FashionItemShop> beans, int position, int var) {
        Intent intent = new Intent();
        long shopid = list.get(position).getItemDOS().get(var).getItemId();

        // The product id travels under "itemId", and "nameId" is fixed at 0.
        intent.putExtra("itemId", shopid);
        intent.putExtra("nameId", 0);
        Log.i("shopitemtext-----", "" + shopid + "___" + 0);
        intent.setClass(context, ShopDetailsActivity.class);
        context.startActivity(intent);

    }
}
