/*
 * Renders a list of comment records into recycled row views, each showing the commenter's avatar
 * and nickname, the text, the time, service and craftsman tags, a half-step star rating and an
 * optional image grid. Each row's child views are looked up once and cached in a view holder
 * stored in the row's tag. The shared data list is read by position on every bind and again inside
 * the click handlers. Tapping the craftsman tag opens that craftsman's page, and tapping a comment
 * image opens a pager over all of that comment's images. With mode 1 the list is capped at four
 * rows.
 */
package com.velvemex.shiyong.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.ImagePagerActivity;
import com.velvemex.shiyong.activs.ShouYiPersonActivity;
import com.velvemex.shiyong.classss.CommentMessage;
import com.velvemex.shiyong.ui.MyStoreGridView;
import com.velvemex.shiyong.ui.RatingBar;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个自定义的adapter
 * 
 */
public class CommentListViewAdapter extends BaseAdapter {

	// 1 表示最多显示4条评论
	private int mode = 0;
	// 填充数据的list
	private List<CommentMessage> data;
	// 上下文
	private Context context;
	// 用来导入布局
	private LayoutInflater mInflater;

	public CommentListViewAdapter(Activity context, List<CommentMessage> data) {
		this.data = data;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Passing mode 1 limits getCount to four rows; any other value shows the whole list.
	 */
	public CommentListViewAdapter(Activity context, List<CommentMessage> data,int mode) {
		this.data = data;
		this.context = context;
		this.mode = mode;
		mInflater = LayoutInflater.from(context);
	}
	public List<CommentMessage> getList() {
		return data;
	}

	/**
	 * Only swaps the list reference; rows change once the caller triggers notifyDataSetChanged.
	 */
	public void setList(List<CommentMessage> data) {
		this.data = data;
	}

	// 重写的几个方法
	public int getCount() {
		// For example, in mode 1 a list of 7 comments yields 4 rows and a list of 3 yields 3.
		if(mode!=1) {
			return data == null ? 0 : data.size();
		}else if(data.size()<4) {
			return data == null ? 0 : data.size();
		}else {
			return data == null ? 0 : 4;
		}
	}

	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	public long getItemId(int position) {
		return data == null ? null : position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views are looked up once, while a recycled row reuses
		// the holder in its tag, so every field below has to be set on each bind to overwrite the
		// previous row's content.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.storedetail_listview_item,
					null);
			holder.headphoto = (ImageView) convertView
					.findViewById(R.id.info_iv_header);
			holder.disName = (TextView) convertView
					.findViewById(R.id.info_tv_name);
			holder.time = ((TextView) convertView.findViewById(R.id.info_tv_time));
			holder.content = (TextView) convertView
					.findViewById(R.id.info_tv_content);
			holder.xiangmu_biaoqian = (TextView) convertView
					.findViewById(R.id.xiangmu_biaoqian);
			holder.shouyiren_biaoqian = (TextView) convertView .findViewById(R.id.shouyiren_biaoqian)
					;
			holder.small_ratingbar_goodcomment = (RatingBar)convertView.findViewById(R.id.small_ratingbar_goodcomment)
					;
			holder.good_comment = (TextView) convertView.findViewById(R.id.good_comment)
					;
			holder.gv_images = (MyStoreGridView) convertView.findViewById(R.id.storedetail_comment_gridview);
			// /查找id
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (data != null && data.size() > 0) {

			holder.content.setText(data.get(position).getComment());

			holder.time.setText(data.get(position).getCreated());
			/**
			 * 点击手艺人标签进入手艺人页面
			 */
			if (data.get(position).getCraftsmenName() != null) {
				holder.shouyiren_biaoqian.setText(data.get(position)
						.getCraftsmenName());
				holder.shouyiren_biaoqian.setClickable(true);
				// The listener reads data.get(position) when tapped, so it uses whatever list the
				// adapter holds at that moment rather than a value captured at bind time.
				holder.shouyiren_biaoqian.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtil.showS(context, "zhangwei"+data.get(position).getCraftsmenId());
						Intent intent = new Intent();
						intent.setClass(context, ShouYiPersonActivity.class);
						// The craftsman id is cast to int and sent as "ids", with "NORESERVE"
						// fixed at 2.
						intent.putExtra("ids", (int)data.get(position).getCraftsmenId());
						intent.putExtra("NORESERVE", 2);
						context.startActivity(intent);

					}
				});
			} else {
				holder.shouyiren_biaoqian.setText("无");
				holder.shouyiren_biaoqian.setClickable(false);
			}
			if (!(data.get(position).getServiceName()==null)) {
				holder.xiangmu_biaoqian.setText(data.get(position).getServiceName());
			} else {
				holder.xiangmu_biaoqian.setText("");
			}
			//评论星星评分显示
			if (data.get(position).getStar()>=0) {
				// Any value strictly between two whole numbers maps to the half in between, so
				// both 3.2 and 3.7 give 3.5, while exact whole numbers from 0 to 5 keep their
				// value.
				float xinsvalue=data.get(position).getStar();
				float newxinsvalue=0;
				if (xinsvalue==0) {
					newxinsvalue=0;
				}else if (xinsvalue>0&&xinsvalue<1) {
					newxinsvalue=0.5f;
				}else if (xinsvalue==1) {
					newxinsvalue=1.0f;
				}else if (xinsvalue>1&&xinsvalue<2) {
					newxinsvalue=1.5f;
				}else if (xinsvalue==2) {
					newxinsvalue=2.0f;
				}else if (xinsvalue>2&&xinsvalue<3) {
					newxinsvalue=2.5f;
				}else if (xinsvalue==3) {
					newxinsvalue=3.0f;
				}else if (xinsvalue>3&&xinsvalue<4) {
					newxinsvalue=3.5f;
				}else if (xinsvalue==4) {
					newxinsvalue=4.0f;
				}else if (xinsvalue>4&&xinsvalue<5) {
					newxinsvalue=4.5f;
				}else if (xinsvalue==5) {
					newxinsvalue=5.0f;
				}
				holder.small_ratingbar_goodcomment.setStar(newxinsvalue);
				// A mapped value of 0 shows the no-rating text; otherwise the raw score is
				// printed, so 3.7 shows "3.7分" beside 3.5 stars.
				if ((newxinsvalue==0)) {
					holder.good_comment.setText("暂无评分");
				}else {
					holder.good_comment.setText(data.get(position).getStar()+"分");
				}
			}
			//图片加载
			if (!(data.get(position).getPicList()==null)) {
				   
		            holder.gv_images.setVisibility(View.VISIBLE);
				    Log.i("contentimage", data.get(position).getPicList());
					final ArrayList<String> listimage=new ArrayList<String>();				
					// The image field is one string of URLs separated by semicolons, split into a
					// list that both the grid adapter and the pager receive.
					String[] str =data.get(position).getPicList().split(";");
					if(str!=null){
						for(int i=0;i<str.length;i++){
							listimage.add(str[i]);
						}
					}else{			
						listimage.add(data.get(position).getPicList());
					}
		            CommentGridViewAdapter adapter = new CommentGridViewAdapter(context, listimage);
		            holder.gv_images.setAdapter(adapter);
		            // The tapped cell's index is sent along with the full URL list so the pager
		            // can open at that image.
		            holder.gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		                @Override
		                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		                    Intent intent = new Intent();
		                    intent.putExtra("image_index", index);
		                    intent.putStringArrayListExtra("image_urls", listimage);
		                    intent.setClass(context, ImagePagerActivity.class);
		                    context.startActivity(intent);
		                }
		            });

		        } else {
		            // Hidden rather than left as it was, so a recycled row does not show another
		            // comment's images.
		            holder.gv_images.setVisibility(View.GONE);
		        }
			
			if (data.get(position).getUserDo() != null) {
				Glide.with(context).load(data.get(position).getUserDo().getAvatar()).into(holder.headphoto);

				// 得到后台用户信息
				holder.disName.setText(data.get(position).getUserDo()
						.getUnick());
			} else {
				// Loading a null model clears any avatar left over in a recycled row.
				Glide.with(context).load((String) null).into(holder.headphoto);
				holder.disName.setText("");
			}
		}
		return convertView;
	}

	/**
	 * Holds the looked-up child views of one row so later binds skip findViewById.
	 */
	static class ViewHolder {
		
		ImageView headphoto;// 头像
		TextView time;// 时间
		//消费项目标签
		TextView xiangmu_biaoqian;
		//消费人标签
		TextView shouyiren_biaoqian;
		//小星星星级评分
		RatingBar small_ratingbar_goodcomment;
		//好评度
		TextView good_comment;
		TextView content;// 内容
		TextView disName;// 评论人姓名
		
		MyStoreGridView gv_images;
	}

}
