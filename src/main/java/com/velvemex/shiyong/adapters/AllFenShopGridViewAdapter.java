/*
 * Fills a grid of product cells from a list of ShopMessages, one cell per entry. getCount sizes
 * the grid from the list (zero when it is null), and getView inflates a cell layout once, caches
 * its four child views in a ViewHolder stored as the view's tag, then binds the name, prices and
 * image for the given position each time the cell is shown or reused.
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

public class AllFenShopGridViewAdapter extends BaseAdapter
{
    private Context context;
    private List<ShopMessages> aaData;
    private Handler handler;

    public AllFenShopGridViewAdapter(Context context,List<ShopMessages> aaData, Handler handler)
    {
        super();
        this.context = context;
        this.aaData=aaData;
        this.handler = handler;
    }

    @Override
    public int getCount()
    {
        return aaData == null ? 0 : aaData.size();
    }

    public Object getItem(int position)
    {
        Log.i("aaData",aaData.get(position).toString());
        return aaData == null ? null :  aaData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return aaData == null ? null : position;
    }

    /**
     * Holds a cell's child views so a recycled cell skips the findViewById lookups; it is attached
     * with setTag on inflation and read back with getTag.
     */
    static class ViewHolder
    {
        TextView name;
        TextView price;
        TextView salesPrice;
        ImageView img;
    }


    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_gridview_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.gridview_shop_image);
            holder.name = (TextView) convertView.findViewById(R.id.gridview_shop_name);
            holder.price = (TextView) convertView.findViewById(R.id.gridview_shop_newprice);
            holder.salesPrice = (TextView) convertView.findViewById(R.id.gridview_shop_oldprice);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        if (aaData != null && aaData.size() > 0)
        {
            if (aaData.get(position) != null)
            {
                holder.name.setText(aaData.get(position).getItemName());
                holder.price.setText("¥"+aaData.get(position).getSalesPrice() + "");
                // The second price is shown only when it exists and differs from the sales price,
                // e.g. a price of 99 with a sales price of 79 gives "¥79" plus a struck-through
                // "¥99"; an equal or null price leaves that field blank.
                if(aaData.get(position).getPrice()!=null&&!aaData.get(position).getPrice().equals(aaData.get(position).getSalesPrice()))
                {
                    holder.salesPrice.setText("¥" + aaData.get(position).getPrice());
                    // Strike-through is ORed into the existing paint flags so any flags already
                    // set on the paint, such as anti-aliasing, stay on.
                    holder.salesPrice.getPaint().setFlags(holder.salesPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                else
                {
                    holder.salesPrice.setText("");
                }
                // Glide loads the picture URL asynchronously into this cell's ImageView.
                Glide.with(context).load(aaData.get(position).getPicUrl()).into(holder.img);
            }
        }

        return convertView;
    }
}
