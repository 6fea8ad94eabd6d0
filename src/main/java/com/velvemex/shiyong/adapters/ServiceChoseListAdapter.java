/*
 * Backs a ListView of XiangmuChoseData items, showing each item's attribute name on a RadioButton
 * from the same item_service_shaixuan_listview layout. Rows are reused through convertView and a
 * tagged ViewHolder. A click unchecks the button again and hands the row position and the item's
 * attribute id to the DanxuanInterface set through setDanxuanInterface, so that listener must
 * exist before the first tap.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.XiangmuChoseData;

import java.util.List;

public class ServiceChoseListAdapter extends BaseAdapter {
    private List<XiangmuChoseData> list;
    private Context context;

    public ServiceChoseListAdapter(Context context, List<XiangmuChoseData> list) {
        this.context = context;
        this.list = list;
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
        XiangmuChoseData stringOb = list == null ? null : list.get(position);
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
            // The holder kept in the tag lets reused rows skip the view lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder finalHolder = viewHolder;

        viewHolder.radioButton.setText(list.get(position).getAttrName());
        // The listener is replaced on every bind, so it always captures the position this row is
        // showing now.
        viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.radioButton.setChecked(false);
                // The attribute id is read from the list at click time, not at bind time, so it
                // matches the list's contents when the row is tapped.
                danxuanInterface.daChosess(position,list.get(position).getAttributeId());
            }
        });
        return convertView;

    }

    class ViewHolder {
        RadioButton radioButton;
    }

    private DanxuanInterface danxuanInterface;

    public interface DanxuanInterface {
        void daChosess(int position,int attributeId);
    }
}
