/*
 * Presents a list of Services as radio buttons, one per grid cell, labelled with each entry's
 * attribute name and checked from its chosen flag. A click does not change that flag here; it
 * reports the position to the ModifyCountInterface set through setModifyCountInterface. The check
 * state shown after the next bind comes only from isChose, so it depends on how the listener
 * handles the position.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.Services;

import java.util.Collections;
import java.util.List;

public class YuYueXiangMuAdapter extends BaseAdapter {
    private Context context;

    private List<Services> list;

    public YuYueXiangMuAdapter(Context context, List<Services> list) {
        this.context = context;
        this.list = list;
        // Removes every null entry from the caller's list in place; the list must be non-null,
        // since this runs before any null check.
        list.removeAll(Collections.singleton(null));
    }
    // 修改radiobutton的状态的 接口；
    private ModifyCountInterface modifyCountInterface;
    public interface ModifyCountInterface{
        void childChose(int post );
    }
    public void setModifyCountInterface (ModifyCountInterface modifyCountInterface){
        this.modifyCountInterface = modifyCountInterface;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yuyuexiangmugridview, null);
            holder.yuyue_xiangmu_rabtn = (RadioButton) convertView.findViewById(R.id.yuyue_xiangmu_rabtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (list != null && list.size() > 0) {
            Log.i("list.get(position)", list.toString());
            // toString is called on the attribute name, so each service needs a non-null name.
            holder.yuyue_xiangmu_rabtn.setText(list.get(position).getAttrName().toString());
            // Both branches set the state, because a reused button would otherwise keep the check
            // of the service it showed before.
            if (list.get(position).isChose()) {
                holder.yuyue_xiangmu_rabtn.setChecked(true);
                 } else {
                holder.yuyue_xiangmu_rabtn.setChecked(false);
            }

            // A fresh listener on each bind captures the position now shown. The callback field is
            // read at click time, so it must be set by then.
            holder.yuyue_xiangmu_rabtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   modifyCountInterface.childChose(position);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        RadioButton yuyue_xiangmu_rabtn;
    }
}
