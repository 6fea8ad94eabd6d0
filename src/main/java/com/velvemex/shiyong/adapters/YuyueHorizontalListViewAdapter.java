/*
 * Supplies a list widget with one image row per TeHuiDatas entry, loading each entry's photo into
 * an inflated item view through Glide. The constructor keeps the given list by reference, so
 * getCount and getView read whatever that list holds when they are called. getView reuses recycled
 * rows by keeping a ViewHolder in the row view's tag.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.TeHuiDatas;

import java.util.List;

/****
 * 功能描述：点击预约的图片adapter
 */
public class YuyueHorizontalListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<TeHuiDatas> list;

    /**
     * The inflater is looked up once from the given context and reused for every row.
     */
    public YuyueHorizontalListViewAdapter(Context mContext, List<TeHuiDatas> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The id is simply the position, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // ImageView lookup is stored in the tag; otherwise the stored holder is reused and
        // findViewById is skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.yuyue_horizontal_list_item, parent, false);
            holder.mImage = (ImageView) convertView
                    .findViewById(R.id.yuyue_img_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The photo for the current position is loaded on every call, so a recycled row replaces
        // the previous entry's image.
        Glide.with(mContext).load(list.get(position).getPhoto()).into(holder.mImage);

        return convertView;

    }

    class ViewHolder {
        private RelativeLayout relativeLayout;
        private ImageView mImage;
    }

}
