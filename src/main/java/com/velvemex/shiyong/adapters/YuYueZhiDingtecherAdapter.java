/*
 * Shows a list of ShouYiPerson entries as selectable grid cells, each with a name, a rounded photo
 * loaded with Glide and a CheckBox mirroring the entry's isChoose flag. The constructor removes
 * null entries from the caller's list in place. Tapping the whole cell sends the position and the
 * box's current checked state to the ModifyInterface registered through setModifyInterface. The
 * adapter never changes a person's flag itself, so the next bind shows whatever the listener left
 * in isChoose.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.ui.RoundImageView3;

import java.util.Collections;
import java.util.List;

public class YuYueZhiDingtecherAdapter extends BaseAdapter {
    private Context context;

    private List<ShouYiPerson> list;

    public YuYueZhiDingtecherAdapter(Context context, List<ShouYiPerson> list) {
        this.context = context;
        this.list = list;
        // removeAll with a singleton of null deletes every null element, so the caller's list must
        // be non-null and modifiable.
        list.removeAll(Collections.singleton(null));

    }

    // 点击选择手艺人的 接口；
    private ModifyInterface modifyInterface;

    public interface ModifyInterface {
        /**
         * Receives the tapped position and the checked state the cell's box showed at the moment
         * of the tap.
         */
        void childcftChoses(int post, boolean b);
    }

    public void setModifyInterface(ModifyInterface modifyInterface) {
        this.modifyInterface = modifyInterface;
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
        // The holder is final so the click listener below can read this cell's CheckBox.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chosecft_gridview, null);
            holder.relative_choses = (RelativeLayout) convertView.findViewById(R.id.relative_choses);

            holder.cftchosse_name= (TextView) convertView.findViewById(R.id.cftchosse_name);
            holder.cft_imageview= (RoundImageView3) convertView.findViewById(R.id.cft_imageview);
            holder.chose_cft_inposition=(CheckBox) convertView.findViewById(R.id.chose_cft_inposition);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (list != null && list.size() > 0) {
            Log.i("list.get(position)", list.toString());
            holder.cftchosse_name.setText(list.get(position).getCraftsmanName());
            Log.i("CraftsmanUrl",String.valueOf(list.get(position).getCraftsmanUrl()));
            // The photo is loaded on every bind, replacing whatever a reused cell held, and a null
            // URL is passed to Glide as it is.
            Glide.with(context).load(list.get(position).getCraftsmanUrl()).into(holder.cft_imageview);
            // Both branches set the box, because a reused cell would otherwise keep the previous
            // person's check.
            if (list.get(position).isChoose()) {
                holder.chose_cft_inposition.setChecked(true);
            } else {
                holder.chose_cft_inposition.setChecked(false);
            }

            // The listener goes on the whole cell layout and is replaced on each bind, so the
            // captured position matches the person now shown.
            holder.relative_choses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is read at click time, so it reflects the value bound from isChoose
                    // or any direct toggle of the box since then.
                    boolean cyuyue_Chose = holder.chose_cft_inposition.isChecked();
                    modifyInterface.childcftChoses(position ,cyuyue_Chose);
                }
            });
        }


        return convertView;
    }

    class ViewHolder {
        RoundImageView3  cft_imageview;
        RelativeLayout relative_choses;
        TextView cftchosse_name;
        CheckBox chose_cft_inposition;
    }
}
