/*
 * Binds craftsmen to rows of shouyiren_listview_item, showing portrait, name, skill, address and
 * star rating. Rows reuse a ViewHolder kept in their tag. Both the picture and the rating bar are
 * set on every bind, so a recycled row never shows the previous craftsman's portrait or score.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.ui.RatingBar;

import java.util.List;

/**
 * 手艺人列表（ListView 版，行布局与 RvAdapter 相同）
 */
public class ShouyipersonListViewAdapter extends BaseAdapter {
    private Context context;
    private List<ShouYiPerson> list;

    public ShouyipersonListViewAdapter(Context context, List<ShouYiPerson> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shouyiren_listview_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.shouyiren_listview_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.shouyiren_person_name);
            holder.skill = (TextView) convertView.findViewById(R.id.shouyiren_person_zhiwei);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.small_ratingbar_store_goodhots);
            holder.comment = (TextView) convertView.findViewById(R.id.store_good_comment);
            holder.address = (TextView) convertView.findViewById(R.id.shouyiren_listview_item_dizhi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShouYiPerson person = list.get(position);
        // craftsmanUrl 可含多张图，以 ; 分隔，头像取第一张
        String url = person.getCraftsmanUrl();
        if (url != null && !"".equals(url)) {
            // From "p1.jpg;p2.jpg" only p1.jpg is loaded.
            Glide.with(context).load(url.split(";")[0]).into(holder.image);
        } else {
            // With no address, the bundled headimage is shown, which also clears a portrait left
            // in a reused row.
            holder.image.setImageResource(R.drawable.headimage);
        }
        holder.name.setText(person.getCraftsmanName());
        holder.skill.setText(person.getSkill());
        holder.address.setText(person.getAddress());
        // 0 counts as unrated: the bar is hidden and 暂无评分 is shown instead of a score.
        if (person.getStar() == 0) {
            holder.ratingBar.setVisibility(View.GONE);
            holder.comment.setText("暂无评分");
        } else {
            // Shown again explicitly, since the row may have hidden it for an unrated craftsman
            // before being recycled.
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setStar(person.getStar());
            // The score is joined with 分, so the text follows however getStar's value prints as a
            // string.
            holder.comment.setText(person.getStar() + "分");
        }
        return convertView;
    }

    /**
     * Child views of one row, found once when the row is inflated.
     */
    class ViewHolder {
        ImageView image;
        TextView name, skill, comment, address;
        RatingBar ratingBar;
    }
}
