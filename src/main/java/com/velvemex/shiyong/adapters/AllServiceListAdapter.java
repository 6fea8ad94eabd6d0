/*
 * Lists service items from YuYueXiangmuDetailData entries, each row showing a picture, name,
 * introduction text and two prices next to a booking button. getView inflates the row views and
 * caches them in a ViewHolder, binds the entry at the given position, and wires the button to open
 * TuangouActivity with that entry's fields passed as intent extras.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.TuangouActivity;
import com.velvemex.shiyong.bean.YuYueXiangmuDetailData;

import java.util.List;

public class AllServiceListAdapter extends BaseAdapter {
    private Context context;
    private List<YuYueXiangmuDetailData> list;
    /**
     * Set to the name of the most recently bound row, and also read inside the click listener for
     * logging.
     */
    private String name;
    /**
     * Holds the entry chosen by the latest button tap; each click overwrites it.
     */
    private YuYueXiangmuDetailData yuYueXiangmuDetailData;

    public AllServiceListAdapter(Context context, List<YuYueXiangmuDetailData> list){
        this.context=context;
        this.list = list;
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
        if(convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_fuwuxiangmu_listview, null);
            holder.imageView=(ImageView)convertView.findViewById(R.id.xiangmu_image);
            holder.name=(TextView)convertView.findViewById(R.id.text_xiangmu_name);
            holder.jianjie=(TextView)convertView.findViewById(R.id.text_jiajie_content);
            holder.youhuiprice=(TextView)convertView.findViewById(R.id.allxiangmu_youhuiprice);
            holder.menshiprice=(TextView)convertView.findViewById(R.id.allshichangprice);
            holder.btn_allxiangmu_lijiyuyue=(Button)convertView.findViewById(R.id.btn_allxiangmu_lijiyuyue);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        // With a null or empty list getCount returns 0, so the ListView asks for no rows; this
        // check only guards direct calls.
        if(list!=null&&list.size()>0){
            holder.name.setText(list.get(position).getItemName());
            name= list.get(position).getItemName();
            Log.i("name",name);
            holder.jianjie.setText(list.get(position).getProIntroduce());
            holder.youhuiprice.setText("¥"+list.get(position).getSalesPrice()+"");
            // Both prices get a ¥ prefix, and the list price is preceded by the "门市价" text.
            holder.menshiprice.setText("门市价¥"+list.get(position).getPrice()+"");
            Glide.with(context).load(list.get(position).getImage()).into(holder.imageView);
            // A new listener is set on every bind, so a recycled row's button opens the entry now
            // at this position, read from the list when the button is tapped.
            holder.btn_allxiangmu_lijiyuyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yuYueXiangmuDetailData=list.get(position);
                    // The entry's image, name, both prices and three ids travel as extras under
                    // fixed key strings, so any code that reads this intent must use exactly the
                    // same key strings.
                    Intent intent=new Intent();
                    intent.putExtra("imgurl",yuYueXiangmuDetailData.getImage());
                    intent.putExtra("name",yuYueXiangmuDetailData.getItemName());
                    intent.putExtra("price",yuYueXiangmuDetailData.getPrice());
                    intent.putExtra("salseprice",yuYueXiangmuDetailData.getSalesPrice());
                    Log.i("name","第"+position+"个"+name);
                    intent.putExtra("itemId",yuYueXiangmuDetailData.getItemId());
                    intent.putExtra("nameId",yuYueXiangmuDetailData.getNameId());
                    intent.putExtra("shopId",yuYueXiangmuDetailData.getShopId());
                    intent.setClass(context, TuangouActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    class ViewHolder{
        ImageView imageView;
        TextView name;
        TextView jianjie;
        TextView youhuiprice;
        TextView menshiprice;
        Button btn_allxiangmu_lijiyuyue;
    }
}
