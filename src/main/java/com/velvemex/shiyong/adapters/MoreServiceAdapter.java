/*
 * Drives a two-level grouped list on top of ClassAdapter. Each MoreSerClass is a header showing
 * its attribute name, and its getItemDOS entries are the content rows beneath it. Content rows
 * show the first image, the name, the sale price and the struck-through regular price, plus a
 * checkbox bound to the item's ischoose flag. Tapping a header flips a per-header flag in
 * mBooleanMap and redraws. Tapping a checkbox stores the new state on the item and reports the
 * header and content indices through CheckInterfaces, which must be set before the first tap.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.MoreSerClass;
import com.velvemex.shiyong.bean.MoreServiceDetails;

import java.text.DecimalFormat;
import java.util.List;

public class MoreServiceAdapter extends ClassAdapter<MoreServiceAdapter.ClassHolder,MoreServiceAdapter.StudentHolder>{
	/**
	 * Per-header flags keyed by header position. get returns false for absent keys, so every
	 * header starts false.
	 */
	private SparseBooleanArray mBooleanMap;
	private List<MoreSerClass> mContent;
	private Context context;
	private DecimalFormat df;
	public MoreServiceAdapter(Context context,List<MoreSerClass> mContent){
		this.context = context;
		this.mContent = mContent;
		mBooleanMap = new SparseBooleanArray();
		df = new DecimalFormat("0.00");
	}
	private CheckInterfaces checkInterfaces;

	public void setCheckInterfaces(CheckInterfaces checkInterfaces) {
		this.checkInterfaces = checkInterfaces;
	}

	@Override
	public int getHeadersCount() {
		return mContent.size();
	}
    /* 每组子项的数量 */
	@Override
	public int getContentCountForHeader(int headerPosition) {
		// A null item list counts as zero rows, and the size check yields the same value as size
		// itself.
		return mContent.get(headerPosition).getItemDOS() == null?0:mContent.get(headerPosition).getItemDOS().size() ==  0?0:mContent.get(headerPosition).getItemDOS().size();
	}

	@Override
	public ClassHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		return new ClassHolder(LayoutInflater.from(context).inflate(R.layout.more_ser_itemtitle, parent, false));
	}

	@Override
	public StudentHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
		return new StudentHolder(LayoutInflater.from(context).inflate(R.layout.more_ser_content, parent, false));
	}

	/* 设置外面部分 */
	@Override
	public void onBindHeaderViewHolder(ClassHolder holder, int position) {
		// The position is stored as the view's tag, so the listener reads it at click time instead
		// of capturing it.
		holder.moreservice_itemtitle_text.setOnClickListener(null);
		holder.moreservice_itemtitle_text.setText(mContent.get(position).getAttributeName());
		holder.moreservice_itemtitle_text.setTag(Integer.valueOf(position));
		holder.moreservice_itemtitle_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int pos = (int) view.getTag();
				boolean value = mBooleanMap.get(pos); // 获得原状态
				// For example, the first tap on header 2 reads false and stores true, and a second
				// tap stores false again.
				mBooleanMap.put(pos, !value); // true变false, false变true
				notifyDataSetChanged();  // 刷新UI
			}
		});
	}

	/* 二级列表的数据 */
	@Override
	public void onBindContentViewHolder(StudentHolder holder, final int HeaderPosition, final int ContentPositionForHeader) {
			final MoreServiceDetails serviceDetails = mContent.get(HeaderPosition).getItemDOS().get(ContentPositionForHeader);
			holder.more_ser_name.setText(serviceDetails.getItemName());
			// Both prices come as strings, and a null or non-numeric one throws.
			final double salesPrices = Double.parseDouble(serviceDetails.getSalesPrice());
			final double sellPrice = Double.parseDouble(serviceDetails.getPrice());
			String image = serviceDetails.getImage();
			// The image field may hold several URLs separated by semicolons, and only the first is
			// loaded, so a;b loads a. A string of separators alone splits into nothing and is
			// passed whole.
			if (!"".equals(image)){
				String[] split = image.split(";");
				if (split != null && split.length >0){
					Glide.with(context).load(split[0]).into(holder.more_ser_image);
				}else {
					Glide.with(context).load(image).into(holder.more_ser_image);
				}
			}else {
				Glide.with(context).load((String) null).into(holder.more_ser_image);
			}
			holder.more_ser_totalprice.setText("¥"+df.format(salesPrices));
			holder.more_ser_sellprice.setText("¥"+df.format(sellPrice));
			// Unlike the sale price, the regular price is always struck through, even when both
			// prices are equal.
			holder.more_ser_sellprice.getPaint().setFlags(holder.more_ser_sellprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// Check state is reapplied on every bind because the holder may be recycled from
			// another row.
			if (serviceDetails.isIschoose() == true){
				holder.more_ser_chose.setChecked(true);
			}else{
				holder.more_ser_chose.setChecked(false);
			}
			holder.more_ser_chose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					serviceDetails.setIschoose(((CheckBox) v).isChecked());
					checkInterfaces.checkGroupss(HeaderPosition, ContentPositionForHeader, ((CheckBox) v).isChecked());
					Log.i("点击了-->", HeaderPosition+"  "+ContentPositionForHeader);
				}
			});
	}

	public interface CheckInterfaces{
		public void  checkGroupss(int HeaderPosition,int ContentPositionForHeader,boolean ischose);
	}

	/**
	 * Holds the header's title view, looked up once when the holder is created.
	 */
	class ClassHolder extends RecyclerView.ViewHolder{
		 public TextView moreservice_itemtitle_text;
		public ClassHolder(View view){
			super(view);
			moreservice_itemtitle_text = (TextView) view.findViewById(R.id.moreservice_itemtitle_text);
		}
	}
	class StudentHolder extends RecyclerView.ViewHolder{
		CheckBox more_ser_chose;
		ImageView more_ser_image;
		TextView more_ser_name;
		TextView more_ser_totalprice;
		TextView more_ser_sellprice;
		public StudentHolder(View view){
			super(view);
			more_ser_chose = (CheckBox) view.findViewById(R.id.more_ser_chose);
			more_ser_sellprice = (TextView) view.findViewById(R.id.more_ser_sellprice);
			more_ser_totalprice = (TextView) view.findViewById(R.id.more_ser_totalprice);
			more_ser_name = (TextView) view.findViewById(R.id.more_ser_name);
			more_ser_image = (ImageView) view.findViewById(R.id.more_ser_image);
		}
	}
}
