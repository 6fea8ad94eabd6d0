/*
 * Fills list rows from one of two sources chosen at construction. The two-argument constructor
 * binds ShoppingCartBean items, and the three-argument one with type 1 binds FrimForShops items.
 * Every row shows the item's name, the quantity as X plus the number, a color and size line, a
 * price and a picture loaded through Glide. The two sources differ only in which price getter
 * feeds the row: FrimForShops rows use getSalesPrice and cart rows use getPrice.
 */
package com.velvemex.shiyong.adapters;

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
import com.velvemex.shiyong.classss.FrimForShops;
import com.velvemex.shiyong.classss.ShoppingCartBean;

import java.util.List;

public class MakeSureFirmListViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Defaults to 0. Only the value 1 selects data, and any other value falls through to list.
	 */
	private int type=0;
	private List<ShoppingCartBean> list;
	private List<FrimForShops> data;

	public MakeSureFirmListViewAdapter(Context context, List<ShoppingCartBean> list){
		this.context = context;
		this.list = list;
	}
	public MakeSureFirmListViewAdapter(Context context, List<FrimForShops> data, int type){
		this.context = context;
		this.data = data;
		this.type = type;
	}
	@Override
	public int getCount() {
		// Nested ternary: with type 1 the count is data's size, otherwise list's size, each 0 when
		// null. For example, type 2 passed with a three-item data list gives 0 rows, because list
		// is still null.
		return type == 1?data==null?0:data.size():list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return type == 1?data==null?null:data.get(position):list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return type == 1?data==null?null:position:list == null ? null : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.iem_makesurefirm_listview, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.makesurefirm_item_name);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.makesurefirm_item_image);
			viewHolder.colororsize = (TextView) convertView.findViewById(R.id.makesurefirm_item_colorandsize);
			viewHolder.count = (TextView) convertView.findViewById(R.id.makesurefirm_item_count);
			viewHolder.price = (TextView) convertView.findViewById(R.id.makesurefirm_item_price);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (type==1){
			if (data != null && data.size() > 0){
				viewHolder.name.setText(data.get(position).getItemName());
				viewHolder.count.setText("X"+data.get(position).getNumber());
				// Color and size are joined into one labelled line, and a null value is
				// concatenated as the text null.
				viewHolder.colororsize.setText("颜色分类:"+data.get(position).getColorName()+";尺寸:"+data.get(position).getSizeName());
				viewHolder.price.setText("¥"+data.get(position).getSalesPrice());
				// With no image, the ImageView is cleared.
				if (data.get(position).getImage() != null){
					Glide.with(context).load(data.get(position).getImage()).into(viewHolder.image);
				}else {
					Glide.with(context).load((String) null).into(viewHolder.image);
				}
			}
		}else {
			// Cart rows mirror the type-1 branch, except that the price comes from getPrice and a
			// non-null image URL is logged before loading.
			if (list != null && list.size() > 0){
				viewHolder.name.setText(list.get(position).getItemName());
				viewHolder.count.setText("X"+list.get(position).getNumber());
				viewHolder.colororsize.setText("颜色分类:"+list.get(position).getColorName()+";尺寸:"+list.get(position).getSizeName());
				viewHolder.price.setText("¥"+list.get(position).getPrice());
				if (list.get(position).getImage() != null){
					Log.i("iiiiiiiiiii", list.get(position).getImage());
					Glide.with(context).load(list.get(position).getImage()).into(viewHolder.image);
				}else {
					Glide.with(context).load((String) null).into(viewHolder.image);
				}
			}
		}
		return convertView;
	}

	class ViewHolder{
		TextView name,colororsize,count,price;
		ImageView image;
	}
}
