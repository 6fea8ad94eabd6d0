/*
 * Fills a grid of ShouYiPerson entries, each cell showing a name, a photo and a half-star rating.
 * The constructor strips null entries from the caller's list, which the adapter keeps rather than
 * copies, so every position getView binds has data. getView caches the cell views in a ViewHolder
 * and maps the raw star score to a displayed rating before binding.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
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
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.ui.RatingBar;

import java.util.Collections;
import java.util.List;

/**
 *  收艺人员列表页面的GridView
 */

public class AllcftAdapter extends BaseAdapter {
    private Context context;
    private List<ShouYiPerson> list;

    public AllcftAdapter(Context context, List<ShouYiPerson> list){
        this.context=context;
        this.list = list;
        // Runs before any null check on list, so the constructor needs a non-null list.
        list.removeAll(Collections.singleton(null));//去除空项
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
        if(convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_gridview_allcft, null);
            holder.name=(TextView)convertView.findViewById(R.id.allcft_name);
            holder.image=(ImageView)convertView.findViewById(R.id.allcft_listview_item_image);
            holder.small_ratingbar_shoyiperson=(RatingBar)convertView.findViewById(R.id.small_ratingbar_allcft);
            holder.allcft_listview_item_zongcount=(TextView)convertView.findViewById(R.id.allcft_listview_item_zongcount);
            holder.txt_pingfen=(TextView)convertView.findViewById(R.id.txt_pingfen);
            holder.linear_pingfen=(LinearLayout)convertView.findViewById(R.id.linear_pingfen);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        if(list!=null&&list.size()>0){
            Log.i("list.get(position)",list.toString());
            holder.name.setText(list.get(position).getCraftsmanName());
            // The raw score is rounded up to a half star: a whole number from 1 to 5 is kept, and
            // any value strictly between two whole numbers becomes the lower one plus 0.5, e.g.
            // 3.2 and 3.9 both give 3.5 while 4.0 stays 4.
            float setStart1=list.get(position).getStar();
            float setStart2=0;
            if(setStart1!=0){
                if(setStart1>0&&setStart1<1){
                    setStart2=0.5f;
                }else if(setStart1==1){
                    setStart2=1;
                }else if(setStart1>1&&setStart1<2){
                    setStart2=1.5f;
                }else if(setStart1==2){
                    setStart2=2;
                }else if(setStart1>2&&setStart1<3){
                    setStart2=2.5f;
                }else if(setStart1==3){
                    setStart2=3;
                }else if(setStart1>3&&setStart1<4){
                    setStart2=3.5f;
                }else if(setStart1==4){
                    setStart2=4;
                }else if(setStart1>4&&setStart1<5){
                    setStart2=4.5f;
                }else if(setStart1==5){
                    setStart2=5;
                }
            }
            // A mapped value of 0, which covers a raw score of 0, a negative score or one above 5,
            // hides the bar and shows "暂无评分" instead.
            if(setStart2==0){
                holder.small_ratingbar_shoyiperson.setVisibility(View.GONE);
                holder.txt_pingfen.setText("暂无评分");
            }else {
                holder.small_ratingbar_shoyiperson.setVisibility(View.VISIBLE);
                holder.small_ratingbar_shoyiperson.setStar(setStart2);
                // The text shows the raw score, not the rounded one, e.g. a score of 4.7 shows
                // "4.7分" next to a 4.5 bar.
                holder.txt_pingfen.setText(list.get(position).getStar() + "分");
            }

            holder.small_ratingbar_shoyiperson.setStar(setStart2);
            // Without a photo URL the cell falls back to the bundled headimage drawable, which
            // also replaces whatever image a recycled cell last showed.
            if(list.get(position).getCraftsmanUrl()!=null){
                Glide.with(context).load(list.get(position).getCraftsmanUrl()).into(holder.image);
            }else {
                holder.image.setImageResource(R.drawable.headimage);
            }


        }
        return convertView;
    }

    /**
     * Cell views kept in the tag so recycled cells skip the findViewById lookups.
     */
    class ViewHolder {
        TextView name;
        ImageView image;
        RatingBar small_ratingbar_shoyiperson;
        TextView allcft_listview_item_zongcount;//接单
        TextView txt_pingfen;//分数
        LinearLayout linear_pingfen;//分数栏
    }
}
