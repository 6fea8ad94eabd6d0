/*
 * Shows hot city names in a ListView, one TextView per row, inflating the row layout once and
 * reusing it through a ViewHolder kept in the view's tag.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.HotCitys;

import java.util.List;

/**
 * 说明：热门城市适配器
 */

public class HotCityListAdapter extends BaseAdapter {

    private Context context;
    private List<HotCitys> data;

    public HotCityListAdapter(Context context, List<HotCitys> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data == null ? null : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotcity_listview, null);
            viewHolder.text = (TextView) convertView.findViewById(R.id.text_cit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // data is read without a null check; a null list gives a count of 0, so the ListView asks
        // for no rows to bind.
        viewHolder.text.setText(data.get(position).getCity());
        return convertView;
    }

    /**
     * Keeps the single city TextView so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView text;
    }
}
