/*
 * Backs a photo grid where each cell shows a user image and a checkbox bound to that image's
 * checked flag. setData and isShow trigger a redraw. A checkbox tap writes the new state into the
 * item, then reports the position and state to the CheckInterface given through setCheckInterface.
 * That interface must be set before any tap.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.ImgBeans;
import com.velvemex.shiyong.bean.UserImageBean;
import com.velvemex.shiyong.ui.RoundImageView3;

import java.util.List;

public class MinePhotoAdapter extends BaseAdapter {

	private List<UserImageBean> data;
	private List<ImgBeans> lsit;
	private Context context;
	/**
	 * Starts true, and true means the checkboxes are hidden, so they stay hidden until
	 * isShow(false) is called.
	 */
	private boolean isShow =true;

	public void setData(List<UserImageBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	public void setLsit(List<ImgBeans> lsit) {
		this.lsit = lsit;
		this.notifyDataSetChanged();
	}

	public MinePhotoAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data == null? 0 :data.size();
	}

	@Override
	public Object getItem(int i) {
		return data == null ? null : data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return data ==null?null:i;
	}

	public void isShow(boolean isShow){
		this.isShow = isShow;
		this.notifyDataSetChanged();
	}
	private CheckInterface checkInterface;
	public void setCheckInterface(CheckInterface checkInterface) {
		this.checkInterface = checkInterface;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView ==null){
			viewHolder =new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photos_gridview, null);
			viewHolder.photo_imageview = (RoundImageView3) convertView.findViewById(R.id.photo_imageview);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.choose_photo_inposition);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (data != null && data.size() >0){
			final UserImageBean userImageBean = data.get(position);
			// Check state is restored from the item on every bind, because a recycled cell still
			// carries the last cell's state.
			if (userImageBean.isChecked() == true){
				viewHolder.checkBox.setChecked(true);
			}else {
				viewHolder.checkBox.setChecked(false);
			}
			Glide.with(context).load(userImageBean.getUrl()).into(viewHolder.photo_imageview);
			// A new listener is set on each bind so it captures this cell's item and position. The
			// item is updated before the callback, so the receiver already sees the new state.
			viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					userImageBean.setChecked(((CheckBox) v).isChecked());
					checkInterface.checkGroup(position, ((CheckBox) v).isChecked());
				}
			});
			// GONE removes the checkbox from the layout rather than just hiding it.
			if (isShow == true){
				viewHolder.checkBox.setVisibility(View.GONE);
			}else {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
	public interface CheckInterface {
		/** 选框状态改变触发的事件
		 * @param groupPosition 元素位置
		 * @param isChecked 元素选中与否
		 */
		public void checkGroup(int groupPosition, boolean isChecked);
	}
	class ViewHolder{
		RoundImageView3 photo_imageview;
		CheckBox checkBox;
	}
}
