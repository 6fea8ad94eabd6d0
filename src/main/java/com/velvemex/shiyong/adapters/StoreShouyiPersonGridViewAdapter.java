/*
 * Binds a list of ShouYiPerson entries to grid cells that show a name, a star count on the app's
 * RatingBar and a rounded photo loaded with Glide. The constructor strips null entries from the
 * caller's list in place, so that list shrinks as well and getView sees no null person. Cells are
 * inflated once and reused through a ViewHolder kept in the view's tag. getScreenWidth is a
 * separate static helper that reads no adapter state.
 */
package com.velvemex.shiyong.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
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
import com.velvemex.shiyong.ui.RoundImageView3;

import java.util.Collections;
import java.util.List;

public class StoreShouyiPersonGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<ShouYiPerson> list;
    public StoreShouyiPersonGridViewAdapter(Context context, List<ShouYiPerson> list) {
        this.context = context;
        this.list = list;
        // removeAll with a singleton of null deletes every null element, so [a, null, b] becomes
        // [a, b]. The list must be non-null and modifiable, since this runs before any null check.
        list.removeAll(Collections.singleton(null));
    }

    @Override
    public int getCount() {
        return  list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null :list.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        return  list == null ? null : position ;
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.store_shouyiperson_item, null);
            holder.name=(TextView) convertView.findViewById(R.id.store_shouyiperson_name);
            holder.image=(RoundImageView3) convertView.findViewById(R.id.shouyiren_item_gridview_image);
            holder.small_ratingbar_shoyiperson=(RatingBar) convertView.findViewById(R.id.small_ratingbar_shoyiperson);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(list != null && list.size() > 0) {
            // Visibility is reset because a recycled cell may have been hidden for a person
            // without a photo.
            holder.image.setVisibility(View.VISIBLE);
            Log.i("list.get(position)",list.toString());
            holder.name.setText(list.get(position).getCraftsmanName());
            holder.small_ratingbar_shoyiperson.setStar(list.get(position).getStar());
            // A person without a photo URL hides the image view instead of leaving the previous
            // cell's picture visible.
            if (list.get(position).getCraftsmanUrl() != null) {
                holder.image.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(position).getCraftsmanUrl()).into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    class ViewHolder {
        RatingBar small_ratingbar_shoyiperson;
        ImageView image;
        TextView name;
    }
    /**
     * Returns the display width in pixels as reported by the given context's resources.
     */
    public static int getScreenWidth(Context context){
      return context.getResources().getDisplayMetrics().widthPixels;
    }
}
