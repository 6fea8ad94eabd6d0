/*
 * Binds a user's cards to list rows inflated from item_card_package. Each row's five text views
 * are looked up once and kept in a ViewHolder, so recycled rows are refilled rather than
 * re-inflated. Every field is rewritten on each bind, so nothing from a previous card lingers in a
 * reused row.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.CardBean;

import java.util.List;

/**
 * 卡包列表：卡名、状态、次数、卡号、办理时间
 */
public class CardPackageAdapter extends BaseAdapter {
    private Context context;
    private List<CardBean> data;

    public CardPackageAdapter(Context context, List<CardBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_package, parent, false);
            holder.subType = (TextView) convertView.findViewById(R.id.card_subtype);
            holder.status = (TextView) convertView.findViewById(R.id.card_status);
            holder.number = (TextView) convertView.findViewById(R.id.card_number);
            holder.subNumber = (TextView) convertView.findViewById(R.id.card_subnumber);
            holder.created = (TextView) convertView.findViewById(R.id.card_created);
            // The holder rides on the row's tag, so the else branch can recover it when ListView
            // passes the row back for reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CardBean card = data.get(position);
        holder.subType.setText(card.getSubType());
        // 状态：0 未使用，1 已使用，2 已过期（与查询参数 status 相同）
        int status = card.getStatus();
        // Any status other than 0 or 1 falls through to "已过期".
        holder.status.setText(status == 0 ? "未使用" : status == 1 ? "已使用" : "已过期");
        // For example, a card with 5 uses shows "次数：5次".
        holder.number.setText("次数：" + card.getNumber() + "次");
        holder.subNumber.setText("卡号：" + card.getSubNumber());
        holder.created.setText("办理时间：" + card.getCreated());
        return convertView;
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    class ViewHolder {
        TextView subType, status, number, subNumber, created;
    }
}
