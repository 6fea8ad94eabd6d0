/*
 * Fills each ListView row with a background picture, a cover picture and four product slots taken
 * from that row's item list, each slot showing a colour, an image and a price. getView inflates
 * the row once, reuses it through a ViewHolder tag, then binds the data and sets a click listener
 * on each slot. A click goes to clickjump, which reads the product id from the adapter's list when
 * the click happens and starts ShopDetailsActivity with it. Rows with too few products go through
 * clearSlot, so recycled views drop the previous row's images, prices and listeners.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.ShopDetailsActivity;
import com.velvemex.shiyong.bean.ChuandaSchool;
import com.velvemex.shiyong.bean.ChuandaSchoolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：首页---时尚窗口的适配器
 */
public class HomeChuandaListviewAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChuandaSchoolItem> list;
    /**
     * Holds the item list of the row getView bound most recently; each call overwrites it and
     * reads it only within that call, so it carries nothing between rows.
     */
    private List<ChuandaSchool> lists;
    private LayoutInflater mInflater;

    public HomeChuandaListviewAdapter(Context context, List<ChuandaSchoolItem> list) {
        mContext = context;
        this.list = list;
        lists = new ArrayList<>();
        // One inflater, taken from the context's system service, is reused for every row.
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

        Log.i("布局判断--position", "" + position);
        return list == null ? null : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent with attachToRoot false, so the row's layout params are
            // resolved for the ListView, which adds the view itself.
            convertView = mInflater.inflate(R.layout.item_home_chuanda_listview, parent, false);
            holder.chuanda_linear = (RelativeLayout) convertView
                    .findViewById(R.id.chuanda_linear);

            holder.home_chuanda_itemimage = (ImageView) convertView
                    .findViewById(R.id.home_chuanda_itemimage);

            holder.chuanda_linear1 = (LinearLayout) convertView
                    .findViewById(R.id.chuanda_linear1);
            holder.chuanda_linear2 = (LinearLayout) convertView
                    .findViewById(R.id.chuanda_linear2);
            holder.chuanda_linear3 = (LinearLayout) convertView
                    .findViewById(R.id.chuanda_linear3);
            holder.chuanda_linear4 = (LinearLayout) convertView
                    .findViewById(R.id.chuanda_linear4);
            holder.home_chuanda_imgv = (ImageView) convertView
                    .findViewById(R.id.home_chuanda_imgv);
            holder.chuanda_shopone_img = (ImageView) convertView
                    .findViewById(R.id.chuanda_shopone_img);
            holder.chuanda_shoptwo_img = (ImageView) convertView
                    .findViewById(R.id.chuanda_shoptwo_img);
            holder.chuanda_shopthree_img = (ImageView) convertView
                    .findViewById(R.id.chuanda_shopthree_img);
            holder.chuanda_shopfour_img = (ImageView) convertView
                    .findViewById(R.id.chuanda_shopfour_img);

            holder.chuanda_shopone_price = (TextView) convertView
                    .findViewById(R.id.chuanda_shopone_price);
            holder.chuanda_shoptwo_price = (TextView) convertView
                    .findViewById(R.id.chuanda_shoptwo_price);
            holder.chuanda_shopthree_price = (TextView) convertView
                    .findViewById(R.id.chuanda_shopthree_price);
            holder.chuanda_shopfour_price = (TextView) convertView
                    .findViewById(R.id.chuanda_shopfour_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        if (list != null && list.size() > 0) {
            Glide.with(mContext).load(list.get(position).getBackgroundItemPhoto())
                    .into(holder.home_chuanda_itemimage);
            Glide.with(mContext).load(list.get(position).getItemPhoto())
                    .into(holder.home_chuanda_imgv);

            // A null list from getItemDOS also falls to the clearing branch below.
            lists = list.get(position).getItemDOS();
            // A row needs at least four sub-items to fill its four slots. Rows with fewer have
            // their slots, prices and click listeners cleared instead.
            if (lists != null && lists.size() > 3) {
                // Color.parseColor throws IllegalArgumentException unless the string is a form it
                // accepts, such as #RRGGBB, so each of the first four products needs a valid
                // colour.
                holder.chuanda_shopone_img.setBackgroundColor(Color
                        .parseColor(lists.get(0).getColor()));
                holder.chuanda_shoptwo_img.setBackgroundColor(Color
                        .parseColor(lists.get(1).getColor()));
                holder.chuanda_shopthree_img.setBackgroundColor(Color
                        .parseColor(lists.get(2).getColor()));
                holder.chuanda_shopfour_img.setBackgroundColor(Color
                        .parseColor(lists.get(3).getColor()));

                Glide.with(mContext).load(lists.get(0).getImage())
                        .into(holder.chuanda_shopone_img);
                holder.chuanda_shopone_img.setBackgroundColor(Color
                        .parseColor(lists.get(0).getColor()));

                // A missing price still renders, as the literal text "¥null", so the slot never
                // keeps a recycled row's price.
                if (lists.get(0).getSalesPrice() != null) {
                    holder.chuanda_shopone_price.setText("¥"
                            + lists.get(0).getSalesPrice().toString());
                } else {
                    holder.chuanda_shopone_price.setText("¥null");
                }

                Glide.with(mContext).load(lists.get(1).getImage())
                        .into(holder.chuanda_shoptwo_img);
                if (lists.get(1).getSalesPrice() != null) {
                    holder.chuanda_shoptwo_price.setText("¥"
                            + lists.get(1).getSalesPrice().toString());
                } else {
                    holder.chuanda_shoptwo_price.setText("¥null");
                }
                Glide.with(mContext).load(lists.get(2).getImage())
                        .into(holder.chuanda_shopthree_img);
                if (lists.get(2).getSalesPrice() != null) {
                    holder.chuanda_shopthree_price.setText("¥"
                            + lists.get(2).getSalesPrice().toString());
                } else {
                    holder.chuanda_shopthree_price.setText("¥null");
                }
                Glide.with(mContext).load(lists.get(3).getImage())
                        .into(holder.chuanda_shopfour_img);
                if (lists.get(3).getSalesPrice() != null) {
                    holder.chuanda_shopfour_price.setText("¥"
                            + lists.get(3).getSalesPrice().toString());
                } else {
                    holder.chuanda_shopfour_price.setText("¥null");
                }

                // Listeners are set again on every bind because the row view is recycled; each one
                // captures this row's position and passes its slot index, 0 to 3, to clickjump
                // through the positions field.
                holder.chuanda_linear1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // positions is one field shared by all rows and slots; it is written just
                        // before the call that reads it.
                        positions = 0;
                        clickjump(list, position, positions);
                    }
                });

                holder.chuanda_linear2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        positions = 1;
                        clickjump(list, position, positions);
                    }
                });

                holder.chuanda_linear3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        positions = 2;
                        clickjump(list, position, positions);
                    }
                });

                holder.chuanda_linear4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        positions = 3;
                        clickjump(list, position, positions);
                    }
                });

            } else {
                clearSlot(holder.chuanda_shopone_img, holder.chuanda_shopone_price, holder.chuanda_linear1);
                clearSlot(holder.chuanda_shoptwo_img, holder.chuanda_shoptwo_price, holder.chuanda_linear2);
                clearSlot(holder.chuanda_shopthree_img, holder.chuanda_shopthree_price, holder.chuanda_linear3);
                clearSlot(holder.chuanda_shopfour_img, holder.chuanda_shopfour_price, holder.chuanda_linear4);
            }
        }

        return convertView;
    }

    /**
     * Cached child views of one row: the background, the cover, the four clickable slot containers
     * and each slot's image and price.
     */
    class ViewHolder {
        private RelativeLayout chuanda_linear;
        private ImageView home_chuanda_itemimage;

        private LinearLayout chuanda_linear1;
        private LinearLayout chuanda_linear2;
        private LinearLayout chuanda_linear3;
        private LinearLayout chuanda_linear4;
        private ImageView home_chuanda_imgv;
        private ImageView chuanda_shopone_img;
        private ImageView chuanda_shoptwo_img;
        private ImageView chuanda_shopthree_img;
        private ImageView chuanda_shopfour_img;
        private TextView chuanda_shopone_price;
        private TextView chuanda_shoptwo_price;
        private TextView chuanda_shopthree_price;
        private TextView chuanda_shopfour_price;

    }

    /**
     * Slot index of the latest click in any row; -1 before the first click.
     */
    private int positions = -1;

    /**
     * 点击跳转
     */
    private void clickjump(List<ChuandaSchoolItem> beans, int position, int var) {
        Intent intent = new Intent();
        long shopid = beans.get(position).getItemDOS().get(var).getItemId();

        // The detail screen gets the product id under "itemId", and "nameId" is always 0.
        intent.putExtra("itemId", shopid);
        intent.putExtra("nameId", 0);
        Log.i("shopitemtext-----", "" + shopid + "___" + 0);
        intent.setClass(mContext, ShopDetailsActivity.class);
        mContext.startActivity(intent);

    }

    /**
     * Resets one slot: loading a null model through Glide replaces any image the recycled view
     * still showed, the background turns transparent, the price is emptied, and removing the
     * listener makes taps on the empty slot do nothing.
     */
    private void clearSlot(ImageView img, TextView price, View slot) {
        Glide.with(mContext).load((String) null).into(img);
        img.setBackgroundColor(Color.TRANSPARENT);
        price.setText("");
        slot.setOnClickListener(null);
    }

}
