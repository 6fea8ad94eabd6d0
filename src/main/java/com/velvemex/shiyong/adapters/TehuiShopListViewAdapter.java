/*
 * Fills list rows for discounted items of type TehuiShop, each showing an image, a name, the sale
 * price and, when it differs, the original price drawn struck through. getView inflates a row
 * once, caches its four views in a ViewHolder tag and rebinds them for the position. It falls back
 * to a bundled drawable when an item has no image URL. A separate branch fills placeholder text
 * and the default image for a null list.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.TehuiShop;

import java.util.List;

public class TehuiShopListViewAdapter extends BaseAdapter {
    private Context context;
    private List<TehuiShop> tehuiList;

    public TehuiShopListViewAdapter(Context context, List<TehuiShop> tehuiList) {
        this.context = context;
        this.tehuiList = tehuiList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return tehuiList == null ? 0 : tehuiList.size();
    }

    @Override
    public Object getItem(int position) {
        return tehuiList == null ? null : tehuiList.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        return tehuiList == null ? null : position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.tuhui_listview_item, null);
            holder.tehui_shop_image = (ImageView) convertView.findViewById(R.id.tehui_listview_item_image);
            holder.tehui_shop_name = (TextView) convertView.findViewById(R.id.tehui_shop_name);
            holder.tehui_shop_newPrice = (TextView) convertView.findViewById(R.id.tehui_listview_item_newprice);
            holder.tehui_shop_oldPrice = (TextView) convertView.findViewById(R.id.tehui_listview_item_oldprice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        if(tehuiList != null){
            // A null item at a position runs neither inner branch, so the row keeps whatever was
            // last bound into its views.
            if (tehuiList.size() > 0  && tehuiList.get(position) != null) {

                // Without an image URL the bundled headimage drawable is set, so a recycled row
                // does not keep another item's picture.
                if (tehuiList.get(position).getImage() != null) {
                    String url = tehuiList.get(position).getImage();
                    Glide.with(context).load(url).into(holder.tehui_shop_image);
                } else {
                    holder.tehui_shop_image.setImageResource(R.drawable.headimage);
                }
                holder.tehui_shop_name.setText(tehuiList.get(position).getItemName());
                holder.tehui_shop_newPrice.setText("¥"+tehuiList.get(position).getSalesPrice());
                // The prices are compared with equals, so getSalesPrice must not return null. For
                // 99 and 128, "¥128" is shown struck through. When the two are equal the old-price
                // view is cleared.
                if(!tehuiList.get(position).getSalesPrice().equals(tehuiList.get(position).getPrice())) {
                    holder.tehui_shop_oldPrice.setText("¥"+tehuiList.get(position).getPrice());
                    // The strike-through flag is OR-ed into the paint's existing flags, so flags
                    // already set on that paint, such as anti-aliasing, are kept.
                    holder.tehui_shop_oldPrice.getPaint().setFlags(holder.tehui_shop_oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                } else {
                    holder.tehui_shop_oldPrice.setText("");
                }
            }
        } else {
            // With no list the row shows the default image and a placeholder name. The prices
            // become single spaces, and the old-price view keeps its strike-through style.
            holder.tehui_shop_image.setImageResource(R.drawable.headimage);
            holder.tehui_shop_name.setText("暂无");
            holder.tehui_shop_newPrice.setText(" ");
            holder.tehui_shop_oldPrice.setText(" ");
            holder.tehui_shop_oldPrice.getPaint().setFlags(holder.tehui_shop_oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }


        return convertView;
    }

    /**
     * Caches the row's four views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView tehui_shop_image;
        TextView tehui_shop_oldPrice;
        TextView tehui_shop_name;
        TextView tehui_shop_newPrice;
    }
}
