/*
 * Lists selectable days as buttons showing the week text above a month.day label, and highlights
 * the row whose index equals mPosition. Clicks pass the button and its position to
 * OnItemClickListener. The adapter never changes mPosition itself, so the caller picks a day with
 * setPosition and then refreshes the list.
 */
package com.velvemex.shiyong.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.RecyTimeBean;

import java.util.List;

public class RecycleViewTimeAdapter extends RecyclerView.Adapter<RecycleViewTimeAdapter.ViewHolder> {
    private List<RecyTimeBean> lists;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the highlighted row, given at construction.
     */
    private int mPosition=0;

    public RecycleViewTimeAdapter(List<RecyTimeBean> lists,int p) {
        this.lists = lists;
        this.mPosition = p;
    }

    /**
     * Only stores the index. Rows change only after the caller notifies the adapter.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_time, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String day = lists.get(position).getDates();
        // getDates must have at least three dash-separated parts: "x-ab-cd" shows as "ab.cd". With
        // fewer parts, split[2] throws ArrayIndexOutOfBoundsException.
        String[] split = day.split("-");
        String string = split[1] + "." + split[2];
        holder.recycle_btn.setText(lists.get(position).getWeeks() + "\n" + string);
        // Both branches set the background and the dot, because a recycled holder keeps the
        // previous row's state.
        if (mPosition == position) {
            holder.recycle_btn.setBackgroundResource(R.drawable.true_btn);
            holder.img_single.setVisibility(View.VISIBLE);
        } else {
            holder.recycle_btn.setBackgroundResource(R.drawable.recycle_time_true);
            holder.img_single.setVisibility(View.GONE);

        }

        holder.recycle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any click. position is the index at bind time.
                mOnItemClickListener.onItemClick(holder.recycle_btn, position);
                Log.i("点击--",position+"");
            }
        });
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list of rows instead of failing.
        return lists==null?0:lists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        Button recycle_btn;
        ImageView img_single;

        ViewHolder(View itemView) {
            super(itemView);
            recycle_btn = (Button) itemView.findViewById(R.id.recycle_btn);
            img_single = (ImageView) itemView.findViewById(R.id.img_single);
        }
    }


}
