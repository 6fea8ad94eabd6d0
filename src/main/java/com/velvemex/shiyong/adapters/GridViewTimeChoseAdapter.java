/*
 * Shows an array of time labels as buttons in a grid and styles each cell as selected, open or
 * unavailable. The caller sets the selected cell with setSelection and the booking window with
 * setIsSelection. getView reads those fields on every bind, so the grid must be redrawn after
 * either call for the change to show. Cells outside the window are disabled and drawn with the
 * unavailable background.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.velvemex.shiyong.R;

public class GridViewTimeChoseAdapter extends BaseAdapter{	
	private Context context;
	private String[] times;
	/**
	 * Position of the selected cell; -1 matches no cell.
	 */
	private int clickTemp=-1;
	/**
	 * isclick=-1 默认正常状态，
	 * isclick=0  不可预约
	 * isclick>0  前时间可预约
	 */
	private int isclick=-1;
	/**
	 * Start of opening hours as a position; with -1 and the default end of 16, every position from
	 * 0 to 15 counts as open.
	 */
	private int ass=-1;
	/**
	 * End of opening hours as a position, exclusive.
	 */
	private int saa=16;
	public GridViewTimeChoseAdapter(Context context,String[] times){
		this.context=context;
		this.times=times;
	}
	
	/**
	 * 选定状态
	 * @param position
	 */
	public void setSelection(int position){
		this.clickTemp=position;
	}
	/**
	 * 可预约状态选择
	 * @param position 可预约的初始时间
	 * @param position2 营业时间开始
	 * @param position3 营业时间结束
	 */
	public void setIsSelection(int position2,int position3,int position){		
		this.isclick=position;
		this.ass=position2;
		this.saa=position3;
	}
	
	public int getCount() {
		return times==null?0:times.length;
	}

	public Object getItem(int position) {		
		return times==null?null:times[position];
	}

	public long getItemId(int position) {	
		return times==null?null:position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.imd_time_gridview_item, parent, false);
		    holder.timetext=(Button)convertView.findViewById(R.id.time_item_text);
		    convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		if(times!=null&&times.length>0){
			// Each label gets two line breaks and the booking word appended.
			holder.timetext.setText(times[position]+"\n\n预约");
		}
		// Without a cutoff a cell is open when ass <= position < saa; with ass 2 and saa 10,
		// positions 2 to 9 are open.
		if(isclick==-1){
				Log.i("isclick=", "-1");
				if(ass<=position&&position<saa){
					convertView.setEnabled(true);
					Log.i("营业时间内=", "-1");
					// The selected cell gets the chosen background and text color only while it
					// lies inside the open range.
					if (clickTemp==position) {
						Log.i("clickTemp"+position, "|||"+clickTemp);
						holder.timetext.setBackgroundResource(R.drawable.ture_chose_gridviewtime);
						holder.timetext.setTextColor(context.getResources().getColorStateList(R.color.new_btn));
					}else{
						holder.timetext.setBackgroundResource(R.drawable.no_chose_gridviewtime);
						holder.timetext.setTextColor(context.getResources().getColorStateList(R.color.new_blacks));
					}
				}else{
					Log.i("营业时间外=", "-1");
					convertView.setEnabled(false);
					holder.timetext.setBackgroundResource(R.drawable.enabled_chose_time_linear);
					holder.timetext.setTextColor(context.getResources().getColorStateList(R.color.new_blacks));
				} 
		}else if(isclick==0){
			Log.i("不可预约=", "0");
			convertView.setEnabled(false);
			holder.timetext.setBackgroundResource(R.drawable.enabled_chose_time_linear);
			holder.timetext.setTextColor(context.getResources().getColorStateList(R.color.new_blacks));
		}else if(isclick>0){
			Log.i("可预约=", ">0");
			if(position<isclick){			
				Log.i("当前时间=",position+"<"+isclick);
				convertView.setEnabled(false);
				holder.timetext.setBackgroundResource(R.drawable.enabled_chose_time_linear);
				holder.timetext.setTextColor(context.getResources().getColorStateList(R.color.new_blacks));
			}else {
				if(ass<position&&position<saa){
					Log.i("营业比当前可选=", ass+"=="+saa+">=<"+position);
					convertView.setEnabled(true);
					if (clickTemp==position) {
						Log.i("clickTemp"+position, "|||"+clickTemp);
						holder.timetext.setBackgroundResource(R.drawable.ture_chose_gridviewtime);
						holder.timetext.setTextColor(context.getResources().getColorStateList(R.color.new_btn));
					}else{
						holder.timetext.setBackgroundResource(R.drawable.no_chose_gridviewtime);
						holder.timetext.setTextColor(context.getResources().getColorStateList(R.color.new_blacks));
					}
				}else{
					Log.i("营业比当前=", ass+"=="+saa+">=<"+position);
					convertView.setEnabled(false);
					holder.timetext.setBackgroundResource(R.drawable.enabled_chose_time_linear);
					holder.timetext.setTextColor(context.getResources().getColorStateList(R.color.new_blacks));
				} 
			}
		}			
		return convertView;
		
	}
	
	class ViewHolder{
		Button timetext;
	}
}
