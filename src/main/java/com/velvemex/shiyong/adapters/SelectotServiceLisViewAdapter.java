/*
 * Backs a ListView of plain strings, showing each one as the text of a RadioButton from
 * item_service_shaixuan_listview. Row views are reused through convertView, with their ViewHolder
 * kept in the view's tag. A click does not leave the button checked. Instead it passes the row
 * position and the type given to the constructor to the DanxuanInterface set through
 * setDanxuanInterface, which has to be set before any row is tapped.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.velvemex.shiyong.R;

import java.util.List;

public class SelectotServiceLisViewAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;
    /**
     * Passed back unchanged in every daChose call, so one listener can tell several such lists
     * apart.
     */
    private int chooseType=0;//哪个类型的选择

    public SelectotServiceLisViewAdapter(Context context, List<String> list,int type) {
        this.context = context;
        this.list = list;
        this.chooseType=type;
    }

    public void setDanxuanInterface(DanxuanInterface danxuanInterface) {
        this.danxuanInterface = danxuanInterface;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        String stringOb = list == null ? null : list.get(position);
        return stringOb;
    }

    @Override
    public long getItemId(int position) {
        int i = list == null ? null : position;
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_shaixuan_listview, null);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_service);
            // Storing the holder in the tag lets a reused row skip findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder finalHolder = viewHolder;

        viewHolder.radioButton.setText(list.get(position));
        // A new listener is set on every call. It replaces the one from the row's earlier
        // position, so a click reports the position currently shown.
        viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.radioButton.setChecked(false);
                danxuanInterface.daChose(position,chooseType);
            }
        });
        return convertView;

    }

    class ViewHolder {
        RadioButton radioButton;
    }

    private DanxuanInterface danxuanInterface;

    public interface DanxuanInterface {
        void daChose(int position,int type);
    }
}
