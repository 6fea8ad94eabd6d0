/*
 * Fills a list of people, each row showing a photo, a name, a sale price with two decimals, a star
 * rating rounded to half steps and a checkbox mirroring the item's chosen flag. Tapping the row's
 * container does not change that flag here. Instead it reports the position and current flag to
 * the ModifyInterfaces receiver, which must update the item and refresh the list before the
 * checkbox changes. The receiver has to be set before the first tap.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.ui.RatingBar;
import com.velvemex.shiyong.ui.RoundImageView3;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.text.DecimalFormat;
import java.util.List;

public class MoreSerCfatAdapter extends BaseAdapter {
	private Context context;
	private List<ShouYiPerson> list;
	private DecimalFormat df;

	public MoreSerCfatAdapter(Context context, List<ShouYiPerson> list) {
		this.context = context;
		this.list = list;
		// The 0.00 pattern always prints two decimals; for example, 12.5 becomes 12.50 and 3
		// becomes 3.00.
		this.df = new DecimalFormat("0.00");
	}

	private ModifyInterfaces modifyInterfaces;

	public void setModifyInterfaces(ModifyInterfaces modifyInterfaces) {
		this.modifyInterfaces = modifyInterfaces;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		return list == null ? null : list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return list == null ? null : i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null){
			viewHolder = new ViewHolder();
			// Inflating against parent without attaching lets the row use the parent's layout
			// params.
			convertView = LayoutInflater.from(context).inflate(R.layout.moreser_cfat_item, parent, false);
			viewHolder.linear_morecft_chose = (LinearLayout) convertView.findViewById(R.id.linear_morecft_chose);
			viewHolder.morecfat_imageview = (RoundImageView3) convertView.findViewById(R.id.morecfat_imageview);
			viewHolder.cftchosse_name = (TextView) convertView.findViewById(R.id.cftchosse_name);
			viewHolder.morecft_ratingbar = (RatingBar) convertView.findViewById(R.id.morecft_ratingbar);
			viewHolder.cfat_prices_text = (TextView) convertView.findViewById(R.id.cfat_prices_text);
			viewHolder.chose_cft_inposition = (CheckBox) convertView.findViewById(R.id.chose_cft_inposition);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ShouYiPerson shouYiPerson = list.get(position);
		if (shouYiPerson != null){
			// An empty URL clears the photo instead of loading one.
			if (!"".equals(shouYiPerson.getCraftsmanUrl())){
				Glide.with(context).load(shouYiPerson.getCraftsmanUrl()).into(viewHolder.morecfat_imageview);
			}else {
				Glide.with(context).load((String) null).into(viewHolder.morecfat_imageview);
			}
			viewHolder.cftchosse_name.setText(shouYiPerson.getCraftsmanName());
			// The price arrives as a string. For example, 88 is parsed and shown as ¥88.00, while
			// a null or non-numeric value throws and the bind fails.
			double salesPrice = Double.parseDouble(shouYiPerson.getCraSalesPrice());
			viewHolder.cfat_prices_text.setText("¥"+df.format(salesPrice));
			float star = shouYiPerson.getStar();
			// Rounds the raw rating to half steps. Whole values 1 to 5 keep their value, and
			// anything strictly between two whole numbers becomes the half between them, so 3.2
			// and 3.9 both give 3.5. Zero, negatives and values above 5 leave tars at 0.
			float tars = 0.0f;
			if (star != 0.0f){
				if (star > 0.0f && star < 1.0f){
					tars = 0.5f;
				}else if (star == 1.0f){
					tars = 1.0f;
				}else if (star > 1.0f && star <2.0f){
					tars  =1.5f;
				}else if (star == 2.0f){
					tars = 2.0f;
				}else if (star > 2.0f && star <3.0f){
					tars  =2.5f;
				}else if (star == 3.0f){
					tars = 3.0f;
				}else if (star > 3.0f && star <4.0f){
					tars  =3.5f;
				}else if (star == 4.0f){
					tars = 4.0f;
				}else if (star > 4.0f && star <5.0f){
					tars  =4.5f;
				}else if (star == 5.0f){
					tars = 5.0f;
				}
			}
			// A rating of 0 after rounding hides the bar entirely.
			if (tars == 0.0f){
				viewHolder.morecft_ratingbar.setVisibility(View.GONE);
			}else {
				viewHolder.morecft_ratingbar.setVisibility(View.VISIBLE);
				viewHolder.morecft_ratingbar.setStar(tars);
			}
			if (shouYiPerson.isChoose() == true){
				viewHolder.chose_cft_inposition.setChecked(true);
			}else {
				viewHolder.chose_cft_inposition.setChecked(false);
			}
			viewHolder.linear_morecft_chose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is read at click time, not bind time, so the receiver gets the
					// item's current value.
					boolean isChoose = shouYiPerson.isChoose();
					modifyInterfaces.childcftChosess(position,isChoose);
				}
			});
		}else{
			// A null entry leaves the row unbound and only shows a toast.
			ToastUtil.showL(context, "暂无数据！");
		}
		return convertView;
	}

	class ViewHolder{
		LinearLayout linear_morecft_chose;
		RoundImageView3 morecfat_imageview;
		TextView cftchosse_name;
		RatingBar morecft_ratingbar;
		TextView cfat_prices_text;
		CheckBox chose_cft_inposition;
	}

	public interface ModifyInterfaces{
		public void childcftChosess (int position,boolean isChoose);
	}
}
