/*
 * Feeds shop comments into a ListView, with each row showing the commenter's name and avatar, the
 * creation time, the comment text with web links made clickable, and an optional picture grid.
 * getCount limits how many comments show according to the counts value given to the constructor.
 * getView reuses row views through a ViewHolder stored as the view's tag. When a comment has
 * pictures, a CommentGridViewAdapter is set on the nested grid, and tapping a cell opens
 * ImagePagerActivity with the tapped index and all the picture URLs.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.ImagePagerActivity;
import com.velvemex.shiyong.bean.ShopCommentData;
import com.velvemex.shiyong.ui.MyStoreGridView;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentListAdapter extends BaseAdapter {

    private Context context;
    /* 列表项列表 */
    private List<ShopCommentData> data;
    /* 用于绑定项目视图数据 */
    private LayoutInflater mInflater;
    /**
     * Display mode: 0, the default from the two-argument constructor, shows at most three
     * comments; 1 shows all of them; any other value shows none.
     */
    private int COUNTS = 0;

    /*
     * 初始化ShopCommentListAdapter
     *
     * @param context:上下文
     * @param data:数据集合
     */
    public ShopCommentListAdapter(Context context, List<ShopCommentData> data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    public ShopCommentListAdapter(Context context, List<ShopCommentData> data,
                                  int counts) {
        this.context = context;
        this.data = data;
        this.COUNTS = counts;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * For example, with five comments counts 0 gives 3, counts 1 gives 5 and counts 2 gives 0;
     * with two comments and counts 0 it gives 2.
     */
    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        int mCount;
        if (COUNTS == 0) {
            if (data.size() >= 3) {
                mCount = 3;
            } else {
                mCount = data.size();
            }
        } else {
            if (COUNTS == 1) {
                mCount = data.size();
            } else {
                mCount = 0;
            }
        }
        return  data == null ? 0 : mCount;
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data == null ? null : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getCount returns 0 in both of these cases, so the list does not normally ask for a view
        // then.
        if (data == null || data.size() == 0) {
            return null;
        }
        ShopCommentData comment = (ShopCommentData) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.my_comment_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.headphoto = (ImageView) convertView
                    .findViewById(R.id.comment_userimage);
            viewHolder.disName = (TextView) convertView
                    .findViewById(R.id.coment_username);
            viewHolder.time = (TextView) convertView
                    .findViewById(R.id.comment_time);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.comment_context);
            viewHolder.rl4 = (RelativeLayout) convertView.findViewById(R.id.rl4);
            viewHolder.gv_images = (MyStoreGridView) convertView.findViewById(R.id.my_comment_gridview);
            // The holder is stored in the tag so that a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A missing comment or a missing user clears every field and hides the grid, because a
        // recycled view would otherwise still show the previous comment.
        if (comment != null && comment.getUserDo() != null) {
            String userName = comment.getUserDo().getUnick();
            String time = comment.getGmtCreate();
            Log.i("time",String.valueOf(time));
            String info = comment.getComment();
            String photo = comment.getUserDo().getAvatar();
            String contentimage = comment.getPicList();
            if (userName != null && !userName.equals("")) {
                viewHolder.disName.setText(userName);
            } else {
                viewHolder.disName.setText("");
            }
            if (contentimage!=null && !contentimage.equals("")){
                // Picture URLs are separated by semicolons, e.g. "a.jpg;b.jpg" gives a two-cell
                // grid; a new grid adapter and listener are created on every bind.
                String[] image = contentimage.split(";");
                viewHolder.rl4.setVisibility(View.VISIBLE);
                Log.i("contentimage",contentimage);
                final ArrayList listimage = new ArrayList();
                if (image!=null) {
                    for (String str : image) {
                        listimage.add(str);
                    }
                }else {
                    listimage.add(contentimage);
                }
                CommentGridViewAdapter mBaseAdapter = new CommentGridViewAdapter(context, listimage);
                viewHolder.gv_images.setAdapter(mBaseAdapter);
                viewHolder.gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        Intent intent = new Intent();
                        intent.putExtra("image_index", position);
                        intent.putStringArrayListExtra("image_urls", listimage);
                        intent.setClass(context, ImagePagerActivity.class);
                        context.startActivity(intent);
                    }
                });
            }else {
                viewHolder.rl4.setVisibility(View.GONE);
            }

            if (time != null && !time.equals("")) {
                viewHolder.time.setText(time);
            } else {
                viewHolder.time.setText("");
            }
            if (info != null && !info.equals("")) {
                viewHolder.content.setText(info);
                // Turns the web URLs in the comment text into clickable links.
                Linkify.addLinks(viewHolder.content, Linkify.WEB_URLS);
            } else {
                viewHolder.content.setText("");
            }
            // An empty avatar falls back to ic_head, so a recycled view does not keep the previous
            // user's picture.
            if (photo != null && !photo.equals("")) {
                Glide.with(context).load(photo).into(viewHolder.headphoto);
            } else {
                viewHolder.headphoto.setImageResource(R.drawable.ic_head);
            }
            viewHolder.headphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击头像的操作
                }
            });
        } else {
            viewHolder.disName.setText("");
            viewHolder.time.setText("");
            viewHolder.content.setText("");
            viewHolder.rl4.setVisibility(View.GONE);
            viewHolder.headphoto.setImageResource(R.drawable.ic_head);
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    static class ViewHolder {
        ImageView headphoto;
        TextView disName;
        TextView time;
        TextView content;
        RelativeLayout rl4;
        MyStoreGridView gv_images;
    }
}
