/*
 * Backs a grid of attribute titles: each cell is the inflated item_shuxing_title view, used
 * directly as a TextView showing one TitleData's attrName. A tap on a cell passes that cell's
 * position to the TitleInterface given through setTitleInterface. The adapter keeps no selection
 * of its own, so the caller decides what a chosen position means.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.TitleData;

import java.util.List;

/**
 * 属性标签网格：点击标签通过 TitleInterface 回报其位置
 */
public class ShuXingTitleGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<TitleData> list;
    private TitleInterface titleInterface;

    public ShuXingTitleGridviewAdapter(Context context, List<TitleData> list) {
        this.context = context;
        this.list = list;
    }

    public void setTitleInterface(TitleInterface titleInterface) {
        this.titleInterface = titleInterface;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shuxing_title, parent, false);
        }
        // The layout's root view must be a TextView, because both new and recycled views are cast
        // straight to one.
        TextView title = (TextView) convertView;
        title.setText(list.get(position).getAttrName());
        // The listener is set again on every bind, so a recycled cell reports its current
        // position, not the one it was first built for.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTitleInterface has to run before any cell can be tapped, because the tap goes
                // straight to this listener.
                titleInterface.daChose(position);
            }
        });
        return convertView;
    }

    public interface TitleInterface {
        void daChose(int position);
    }
}
