/*
 * Renders a list of shop records as rows where the user writes a comment, rates the shop and the
 * delivery with two star bars, and adds images to a grid. Every edit is reported through a
 * ModifyCountInterface callback with the row position, so the host keeps the entered values and
 * the adapter stores none of them. The image list and grid adapter are held in fields that each
 * bind can overwrite, and both the image-button callback and the remove-image dialog act on those
 * fields. setModifyCountInterface has to be called before the user types, rates or taps the image
 * button, since each handler calls it directly.
 */
package com.velvemex.shiyong.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.SshopsBeans;
import com.velvemex.shiyong.ui.RatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个自定义的adapter
 * 
 */
public class CommentShopsListviewAdapter extends BaseAdapter {

	private static final int REQUEST_IMAGE = 2;
	/**
	 * 存储权限请求
	 */
	protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
	protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
	// 填充数据的list
	private List<SshopsBeans> list;
	// 上下文
	private Context context;
	// 用来导入布局
	private LayoutInflater mInflater;
	private ModifyCountInterface modifyCountInterface;
	private List<String> imgList;
	private CommentImageGridViewAdapter adapter;
	private ArrayList<String> mSelectPath;

	// 构造器
	public CommentShopsListviewAdapter(Context context,
			List<SshopsBeans> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.notifyDataSetChanged();
	}

	// 重写的几个方法
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	public long getItemId(int position) {
		return list == null ? null : position;
	}
	
	public void setModifyCountInterface(ModifyCountInterface modifyCountInterface){  
        this.modifyCountInterface = modifyCountInterface;  
    }  

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_comment_shop_listview, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_comment_shop);
			holder.name = (TextView) convertView
					.findViewById(R.id.name_comment_shop);
			holder.conedit = (EditText) convertView
					.findViewById(R.id.com_shop_edittext);
			holder.shopstar = (RatingBar) convertView
					.findViewById(R.id.shops_star);
			holder.wuliustar = (RatingBar) convertView
					.findViewById(R.id.wuliu_star);
			holder.gridView = (GridView)convertView
					.findViewById(R.id.gridView2);
			holder.put_comment_image = (ImageView) convertView
					.findViewById(R.id.put_comment_image);
			// /查找id
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list != null && list.size() > 0) {
			holder.name.setText(list.get(position).getName());
			Glide.with(context).load(list.get(position).getImage()).into(holder.image);
			// A recycled EditText still carries the watcher of the row it showed before; removing
			// it first keeps typing here from being reported under the old position, and the new
			// watcher is stored in the holder so the next bind can remove it in turn.
			holder.conedit.removeTextChangedListener(holder.watcher);
			holder.watcher = new TextWatcher() {			
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					Log.i("s", s.toString());
					// Sends the whole current text on every change, not only the edited part.
					modifyCountInterface.editComment(position, s.toString());					
				}

			};
			holder.conedit.addTextChangedListener(holder.watcher);
			holder.shopstar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
				
				@Override
				public void onRatingChange(float RatingCount) {
					// The rating is truncated to an int, so 3.5 stars is reported as 3; the
					// delivery rating below is handled the same way.
					modifyCountInterface.shopStar(position, (int)RatingCount);					
				}
			});
			holder.wuliustar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
				
				@Override
				public void onRatingChange(float RatingCount) {
					modifyCountInterface.wuliuStar(position, (int)RatingCount);					
				}
			});
			Log.i("listadapter", list.toString());
			// Only rows with an image list get a new grid adapter; rows without one leave the
			// grid's current adapter untouched.
			if (list.get(position).getImageList()!=null) {
				imgList = list.get(position).getImageList();			
				adapter = new CommentImageGridViewAdapter(context,imgList);
				holder.gridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
					}
				});
			}
			holder.put_comment_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// imgList and adapter are read when tapped, so they hold the values from the
					// latest bind that found an image list, which may belong to another row; a new
					// adapter over the same shop list is passed as well.
					modifyCountInterface.gridimage(position,imgList,new CommentShopsListviewAdapter(context, list),adapter);					
				}
			});
			
		}
		return convertView;
	}

	class ViewHolder {  
        private ImageView image;  
        private TextView name;  
        private EditText conedit;
        private RatingBar shopstar;//店铺评分
        private RatingBar wuliustar;//物流评分
        private GridView gridView;
        private ImageView put_comment_image;
        private TextWatcher watcher;
    }  
	
	//评论编辑回调接口
	 public interface ModifyCountInterface{  
		    /**
		     * gridimage receives the row position, image list and grid adapter on an image-button
		     * tap; editComment, shopStar and wuliuStar receive the comment text and the truncated
		     * ratings for a row.
		     */
		    public void gridimage(int position, List<String>imgList, CommentShopsListviewAdapter CommentShopsListviewAdapter, CommentImageGridViewAdapter adapter);
	        public void editComment(int position, String conedit);
	        public void shopStar(int position,int RatingCount);
	        public void wuliuStar(int position,int RatingCount);
	    }
	/**
	 * 删除图片提示框
	 */
	protected void dialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确认移除已添加图片吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				imgList.remove(position);
				adapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
