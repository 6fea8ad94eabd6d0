package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.Bean;

import java.util.List;

/**
 * The colour or size choices of a goods item. A Bean in state 0 is the chosen one, state 1 a
 * choosable one (utilss.DataUtil); a tap is reported and the screen sets the states.
 */
public class SkuAdapter extends BaseAdapter {
    private List<Bean> list;
    private Context context;
    private onItemClickListener itemClickListener;

    public SkuAdapter(List<Bean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    // position: the colour chosen when the size grid was built (-1 for none); drawing needs no more
    public SkuAdapter(List<Bean> list, Context context, int position) {
        this(list, context);
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_sku, parent, false);
        }
        final Bean bean = list.get(position);
        boolean chosen = bean.getStates() == 0;
        textView.setText(bean.getName());
        textView.setTextColor(chosen ? 0xFFFFFFFF : context.getResources().getColor(R.color.new_blacks));
        textView.setBackgroundColor(context.getResources().getColor(chosen ? R.color.new_btn : R.color.count_textbackground));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(bean, position);
            }
        });
        return textView;
    }

    public interface onItemClickListener {
        void onItemClick(Bean bean, int position);
    }
}
