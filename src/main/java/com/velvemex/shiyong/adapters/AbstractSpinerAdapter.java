package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a drop-down choice list (SpinerPopWindow), one line of text per item.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    /** Told the position of the row the user picks. */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private Context context;
    private List<T> objects = new ArrayList<>();

    public AbstractSpinerAdapter(Context context) {
        this.context = context;
    }

    /** Shows these choices in place of the ones before. */
    public void refreshData(List<T> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(objects.get(position)));
        return convertView;
    }
}
