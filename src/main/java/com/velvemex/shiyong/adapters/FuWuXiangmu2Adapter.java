/*
 * Shows service items as rows with an image, a name, a sale price and a list price, using a view
 * holder cached in each row's tag to avoid repeated view lookups. The list is read by position on
 * every bind and is not copied.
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
import com.velvemex.shiyong.bean.YuYueXiangmuDetailData;

import java.util.List;

public class FuWuXiangmu2Adapter extends BaseAdapter{
private Context context;
private List<YuYueXiangmuDetailData> yuyueData;

public FuWuXiangmu2Adapter(Context context,List<YuYueXiangmuDetailData> yuyueData){
	this.context = context;
	this.yuyueData = yuyueData;
}
@Override
public int getCount() {
	return yuyueData==null?0:yuyueData.size();
}

@Override
public Object getItem(int position) {
	return yuyueData==null?null:yuyueData.get(position);
}

@Override
public long getItemId(int position) {
	return yuyueData==null?null:position;
}
@Override
public View getView(int position, View convertView, ViewGroup parent) {
ViewHolder holder;
if(convertView==null){
	holder = new ViewHolder();
	convertView = LayoutInflater.from(context).inflate(R.layout.item_fuwuxiangmu2_listview, null);
	holder.xiangmu2_image = (ImageView) convertView.findViewById(R.id.xiangmu2_image);
	holder.xiangmu2_name = (TextView) convertView.findViewById(R.id.xiangmu2_name);
	holder.xiangmu2_youhuiprice = (TextView) convertView.findViewById(R.id.xiangmu2_youhuiprice);
	holder.xiangmu2_menshiprice = (TextView) convertView.findViewById(R.id.xiangmu2_menshiprice);
	convertView.setTag(holder);
}else{
	holder = (ViewHolder) convertView.getTag();
}
// Prices are concatenated as given, so a sale price of 88 shows as "¥88" and a list price of 128
// as "门市价¥128".
if(yuyueData!=null&&yuyueData.size()>0){
	holder.xiangmu2_name.setText(yuyueData.get(position).getItemName());
	holder.xiangmu2_youhuiprice.setText("¥"+yuyueData.get(position).getSalesPrice());
	holder.xiangmu2_menshiprice.setText("门市价¥"+yuyueData.get(position).getPrice());
	Glide.with(context).load(yuyueData.get(position).getImage()).into(holder.xiangmu2_image);
}
return convertView;
}
/**
 * Holds one row's image view and its three text views.
 */
class ViewHolder{
	//项目图片
	ImageView xiangmu2_image;
	//项目名称
	TextView xiangmu2_name;
	//项目优惠价格
	TextView xiangmu2_youhuiprice;
	//项目门市价
	TextView xiangmu2_menshiprice;
}

}
