/*
 * Feeds a RecyclerView with one row per ShouYiPerson, inflating shouyiren_listview_item and
 * filling its picture, name, address, skill and rating views. onCreateViewHolder builds a
 * NormalViewHolder that finds the row's views once, and onBindViewHolder fills them for each
 * position, loading the first ';'-separated picture URL through Glide. Star scores are mapped onto
 * half steps for the custom RatingBar, and a zero result hides the bar. A listener given to
 * setmOnItemClickListener is attached only as rows are bound, so it must be set before the list is
 * shown.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.ui.RatingBar;

import java.util.List;

public class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ShouYiPerson> list;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;

    public RvAdapter(Context context, List<ShouYiPerson> list) {
        this.mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    // 创建ViewHolder
    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the parent supply layout params while the RecyclerView itself
        // attaches the row.
        View view = mLayoutInflater.inflate(R.layout.shouyiren_listview_item, parent, false);
        NormalViewHolder holder = new NormalViewHolder(view);
        return holder;
    }

    // 设置值
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates NormalViewHolder instances.
        final NormalViewHolder viewholder = (NormalViewHolder) holder;
        String craftsmanUrl = list.get(position).getCraftsmanUrl();
        // Only the first entry is shown: for "a.jpg;b.jpg" the row loads "a.jpg", and a URL
        // without ';' comes back as a one-element array.
        String[] urls = craftsmanUrl.split(";");
        if(urls == null && urls.length == 0 && craftsmanUrl != null){
            urls[0] = craftsmanUrl;
        }
        Glide.with(mContext).load(urls[0]).into(viewholder.touxiangImage);
        viewholder.personName.setText(list.get(position).getCraftsmanName());
        viewholder.personAddress.setText(list.get(position).getAddress());
        viewholder.zhiwei.setText(list.get(position).getSkill());
        // 评分按半星取整
        float ask = list.get(position).getStar();
        float start = 0.0f;
        // A value strictly between two whole numbers goes to the half in between, and whole
        // numbers from 1 to 5 stay as they are: 3.2 and 3.9 both give 3.5, and 4.0 gives 4.0.
        // Negatives and anything above 5 leave start at 0.
        if (ask != 0.0f) {
            if (ask > 0.0f && ask < 1.0f) {
                start = 0.5f;
            } else if (ask == 1.0f) {
                start = 1.0f;
            } else if (ask > 1.0f && ask < 2.0f) {
                start = 1.5f;
            } else if (ask == 2.0f) {
                start = 2.0f;
            } else if (ask > 2.0f && ask < 3.0f) {
                start = 2.5f;
            } else if (ask == 3.0f) {
                start = 3.0f;
            } else if (ask > 3.0f && ask < 4.0f) {
                start = 3.5f;
            } else if (ask == 4.0f) {
                start = 4.0f;
            } else if (ask > 4.0f && ask < 5.0f) {
                start = 4.5f;
            } else if (ask == 5.0f) {
                start = 5.0f;
            } else {
                start = 0.0f;
            }
        }


        // The text shows the raw score, not the mapped one, so a score of 3.2 reads "3.2分" while
        // the bar shows 3.5 stars.
        if (start == 0) {
            viewholder.ratingBar.setVisibility(View.GONE);
            viewholder.store_good_comment.setText("暂无评分");
        } else {
            viewholder.ratingBar.setVisibility(View.VISIBLE);
            viewholder.store_good_comment.setText(list.get(position).getStar() + "分");
        }
        // The stars are set even when the bar is hidden, so a recycled row does not keep the
        // previous person's stars.
        viewholder.ratingBar.setStar(start);
        // A row bound while no listener is set gets no click handler, and a recycled row keeps any
        // handler from an earlier bind.
        if (mOnItemClickListener != null) {
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 回调的位置为布局位置减1
                    int position = viewholder.getLayoutPosition() - 1;
                    mOnItemClickListener.onItemClick(viewholder.itemView, position);
                }
            });
        }

    }

    // 获得数据的数量
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    // 普通的ViewHolder
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView touxiangImage;//头像
        TextView personName;//个人姓名
        TextView zhiwei;//职位
        RatingBar ratingBar;
        TextView personAddress;//地址
        TextView yuyueallcount;//预约总数

        //评分文字
        TextView store_good_comment;

        /**
         * Each view is looked up once per inflated row, so binding a recycled row needs no
         * lookups.
         */
        public NormalViewHolder(View view) {
            super(view);
            touxiangImage=(ImageView)view.findViewById(R.id.shouyiren_listview_item_image);
            personName=(TextView)view.findViewById(R.id.shouyiren_person_name);
            zhiwei=(TextView)view.findViewById(R.id.shouyiren_person_zhiwei);
            yuyueallcount=(TextView)view.findViewById(R.id.yuyue_allcounts);
            ratingBar=(RatingBar)view.findViewById(R.id.small_ratingbar_store_goodhots);
            personAddress=(TextView)view.findViewById(R.id.shouyiren_listview_item_dizhi);
            store_good_comment=(TextView)view.findViewById(R.id.store_good_comment);
        }

    }

    // 条目点击的回调接口
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
