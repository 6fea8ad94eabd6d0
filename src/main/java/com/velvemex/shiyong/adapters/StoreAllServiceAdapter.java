/*
 * Adapts a list of AlServiceBean entries for a list view in one of two modes chosen by the
 * constructor's int s. With s equal to 0 it shows at most two rows in a compact layout with image,
 * name and two prices. With any other s it shows every entry in a fuller layout that adds an
 * introduction, a struck-through original price and a booking button. getView inflates a row's
 * layout once, caches its child views in a ViewHolder stored as the tag, and rebinds them to the
 * bean at each position. Booking-button clicks go to the ClickedInterface registered through
 * setLijiyuyue.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.AlServiceBean;

import java.util.List;

public class StoreAllServiceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Display mode fixed at construction: 0 selects the two-row compact preview and any other
     * value the full list. There is no setter, so every recycled row was inflated for the same
     * mode that binds it.
     */
    private int s = 0;
    private List<AlServiceBean> yuyueData;

    public StoreAllServiceAdapter(Context context, List<AlServiceBean> yuyueData, int s) {
        this.context = context;
        this.yuyueData = yuyueData;
        this.s = s;
    }
    // 点击立即预约按钮的 接口；
    private ClickedInterface lijiyuyue;
    public interface ClickedInterface{
        void rebtn(int post, View button_rebtn);
    }
    /**
     * The stored callback is read by each button listener at click time, so replacing it affects
     * rows that are already bound too. It must be set before a button is pressed in the full mode.
     */
    public void setLijiyuyue(ClickedInterface lijiyuyue) {
        this.lijiyuyue = lijiyuyue;
    }
    @Override
    public int getCount() {
        // Only the preview mode caps the count. With five entries, s 0 gives 2 and s 1 gives 5.
        // With two or fewer entries the size is returned in either mode, and a null list gives 0.
        int count = 0;
        if (yuyueData != null) {
            if (yuyueData.size() > 2) {
                if (s == 0) {
                    count = 2;
                } else {
                    count = yuyueData.size();
                }
            } else {
                count = yuyueData.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return yuyueData == null ? null : yuyueData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return yuyueData == null ? null : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a holder is built for the
        // current mode's layout. Only that layout's fields are filled and the other mode's fields
        // stay null.
        if (convertView == null) {
            holder = new ViewHolder();
            if (s == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_servicexiangmu_store, parent, false);
                holder.img = (ImageView) convertView.findViewById(R.id.allserxim_img);
                holder.names = (TextView) convertView.findViewById(R.id.allserxim_name);
                holder.salePrice = (TextView) convertView.findViewById(R.id.allserxim_saleprice);
                holder.price = (TextView) convertView.findViewById(R.id.allserxim_price);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_allservicexiangmu_store, parent, false);
                //商品图片
                holder.serviec_detail_image = (ImageView) convertView.findViewById(R.id.serviec_detail_image);
                //商品名称
                holder.service_name_txt = (TextView) convertView.findViewById(R.id.service_name_txt);
                //商品简介
                holder.service_protxt = (TextView) convertView.findViewById(R.id.service_protxt);
                //商品售价
                holder.sales_pricetxt = (TextView) convertView.findViewById(R.id.sales_pricetxt);
                //商品原价
                holder.pricetxt = (TextView) convertView.findViewById(R.id.pricetxt);
                holder.ser_lijiyuyue_btn = (Button) convertView.findViewById(R.id.ser_lijiyuyue_btn);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty or null list skips binding and returns the bare inflated row.
        if (yuyueData != null && yuyueData.size() > 0) {
            AlServiceBean alServiceBean = yuyueData.get(position);
            String image = alServiceBean.getImage();
            if (s == 0) {
                holder.names.setText(alServiceBean.getItemName());
                holder.salePrice.setText("¥" + alServiceBean.getSalesPrice());
                holder.price.setText("门市价¥" + alServiceBean.getPrice());
                // The image field may hold several URLs joined by semicolons, and only the first
                // is loaded, so "a.jpg;b.jpg" shows a.jpg. A string made only of semicolons splits
                // into an empty array, and then the whole string is handed to Glide.
                if (image != null && !"".equals(image)) {
                    String[] split = image.split(";");
                    if (split != null && split.length > 0) {
                        Glide.with(context).load(split[0]).into(holder.img);
                    } else {
                        Glide.with(context).load(image).into(holder.img);
                    }
                } else {
                    // Loading a null model through Glide keeps a recycled row from showing the
                    // previous bean's picture.
                    Glide.with(context).load((String) null).into(holder.img);
                }
            } else {
                holder.service_name_txt.setText(alServiceBean.getItemName());
                holder.service_protxt.setText(alServiceBean.getProIntroduce());
                holder.sales_pricetxt.setText("¥" + alServiceBean.getSalesPrice());
                holder.pricetxt.setText("门市价¥" + alServiceBean.getPrice());
                // The flags are assigned rather than OR-ed in, so the view's paint ends up with
                // exactly strike-through and anti-aliasing.
                holder.pricetxt.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                if (image != null && !"".equals(image)) {
                    String[] split = image.split(";");
                    if (split != null && split.length > 0) {
                        Glide.with(context).load(split[0]).into(holder.serviec_detail_image);
                    } else {
                        Glide.with(context).load(image).into(holder.serviec_detail_image);
                    }
                } else {
                    Glide.with(context).load((String) null).into(holder.serviec_detail_image);
                }
                // The final copy lets the anonymous listener reach this row's button. The listener
                // is replaced on every bind so a recycled button reports the position it currently
                // shows.
                final ViewHolder finalHolder = holder;
                holder.ser_lijiyuyue_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lijiyuyue.rebtn(position, finalHolder.ser_lijiyuyue_btn);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Holds the views of both layouts; which group is non-null depends on s at inflation time.
     */
    class ViewHolder {
        ImageView img;
        TextView names;
        TextView salePrice;
        TextView price;

        //商品图片
        ImageView serviec_detail_image;
        //商品名称
        TextView service_name_txt;
        //商品简介
        TextView service_protxt;
        //商品售价
        TextView sales_pricetxt;
        //商品原价
        TextView pricetxt;

        Button ser_lijiyuyue_btn;
    }
}
