/*
 * Lists QrServiceDetails items, one row each with an image, the item name, a struck-through
 * original price, the sale price and a count. The count does not come from the item; it is looked
 * up in the map passed to the constructor, keyed by the item's id. getView reuses rows through a
 * ViewHolder kept in the view's tag. It skips filling a row whose list entry is null. Prices are
 * parsed from strings and shown with two decimals.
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
import com.velvemex.shiyong.bean.QrServiceDetails;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class QrCodeDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<QrServiceDetails> list;
    /**
     * Holds the bean of the row being bound; each getView call overwrites it and reads it only
     * within that call.
     */
    private QrServiceDetails qrserbean;
    private Map<String,String> map;
    private DecimalFormat df;

    public QrCodeDetailsAdapter(Context context, List<QrServiceDetails> list, Map<String,String> map) {
        this.context = context;
        this.list = list;
        this.map=map;
        // Always two decimals with the default half-even rounding, e.g. 3 becomes 3.00.
        df=new DecimalFormat("0.00");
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_qr_order_list, parent, false);
            holder.img = convertView.findViewById(R.id.qr_item_servimg);
            holder.names = convertView.findViewById(R.id.qr_item_servname);
            holder.xiaofei = convertView.findViewById(R.id.qr_xiaofei_price);
            holder.shifu = convertView.findViewById(R.id.qr_shifu_price);
            holder.count = convertView.findViewById(R.id.qr_shop_cont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size()>0) {
            // A null entry skips all filling, so the row is returned with whatever its views
            // already show.
            if (list.get(position) != null) {
                qrserbean = (QrServiceDetails) list.get(position);
                if (qrserbean.getCraftsmenImage() != null && !"".equals(qrserbean.getCraftsmenImage())) {
                    String craftsmenImage = qrserbean.getCraftsmenImage();
                    // Only the text before the first ';' is loaded; a value made only of
                    // separators such as ";;" splits into an empty array and is loaded whole.
                    String[] ss = craftsmenImage.split(";");
                    if (ss != null && ss.length > 0) {
                        Glide.with(context).load(ss[0]).into(holder.img);
                    } else {
                        Glide.with(context).load(craftsmenImage).into(holder.img);
                    }
                } else {
                    Glide.with(context).load((String) null).into(holder.img);
                }
                holder.names.setText(qrserbean.getItemName());
                String craPrice=qrserbean.getCraPrice();
                String craSalesPrice=qrserbean.getCraSalesPrice();
                // A missing or empty price clears the field instead of being parsed, so only
                // non-empty strings reach parseDouble.
                if(craPrice!=null&&!"".equals(craPrice)){
                    double parseDouble = Double.parseDouble(craPrice);
                    holder.xiaofei.setText("原价:"+"¥"+df.format(parseDouble));
                    // Strike-through is added to the paint's existing flags.
                    holder.xiaofei.getPaint().setFlags(holder.xiaofei.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG );
                } else {
                    holder.xiaofei.setText("");
                }
                if(craSalesPrice!=null&&!"".equals(craSalesPrice)){
                    double parseDouble = Double.parseDouble(craSalesPrice);
                    holder.shifu.setText("¥"+df.format(parseDouble));
                } else {
                    holder.shifu.setText("");
                }
                // Concatenation with an empty string turns an id missing from the map into the
                // text "null"; the map itself must not be null.
                holder.count.setText(""+map.get(qrserbean.getId()));
            }
        }
        return convertView;
    }

    class ViewHolder{
        TextView names,xiaofei,shifu,count;
        ImageView img;
    }
}
