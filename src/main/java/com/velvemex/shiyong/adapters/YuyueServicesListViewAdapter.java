/*
 * Binds a list of ServicesYuyueDetail shops into RecyclerView rows. Each row shows the name, first
 * image, address, a star rating reduced to half steps, appointment count, opening hours and
 * distance in kilometres. onCreateViewHolder builds a NormalViewHolder that caches the child
 * views, and onBindViewHolder fills it from the list, which is held by reference. If a listener
 * was set through setmOnItemClickListener, each bound row gets a click handler that reports the
 * layout position minus one.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ServicesYuyueDetail;
import com.velvemex.shiyong.ui.RatingBar;

import java.text.DecimalFormat;
import java.util.List;

public class YuyueServicesListViewAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ServicesYuyueDetail> list;
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Always prints two decimals; for example, 2500 divided by 1000 is shown as "2.50".
     */
    private DecimalFormat df;

    public YuyueServicesListViewAdapter(Context context, List<ServicesYuyueDetail> list) {

        this.context=context;
        this.list=list;

        // The list must be non-null here, because size() is called on it before anything else.
        Log.i("adapter的list大小--》",list.size()+"");

        mLayoutInflater=LayoutInflater.from(context);

        df=new DecimalFormat("0.00");
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.item_yuyuesore_message_listview, parent, false);

        return new NormalViewHolder(view);

    }
    /**
     * This field is read only while a row is being bound, so setting it after binding affects only
     * rows bound later.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public static class  NormalViewHolder extends RecyclerView.ViewHolder{
        TextView store_names; //商店名称
        ImageView store_images; //商店图片
        TextView store_addresss; //商店 地址
        TextView store_good_comment; //商店评论得分
        TextView store_allreserve_counts; //商店 总预约多少次流程
        TextView store_opentimes; //商店 开门时间
        RatingBar small_ratingbar_store_goodhot;  //商店 小的星星图片
        TextView text_distance;
        public NormalViewHolder(View itemView) {
            super(itemView);

            store_names= (TextView) itemView.findViewById(R.id.store_names);
            store_images= (ImageView) itemView.findViewById(R.id.store_images);
            store_addresss= (TextView) itemView.findViewById(R.id.store_addresss);
            store_opentimes= (TextView) itemView.findViewById(R.id.store_opentimes);
            small_ratingbar_store_goodhot= (RatingBar) itemView.findViewById(R.id.small_ratingbar_store_goodhot);
            store_good_comment= (TextView) itemView.findViewById(R.id.store_good_comment);
            store_allreserve_counts= (TextView) itemView.findViewById(R.id.store_allreserve_counts);
            text_distance= (TextView) itemView.findViewById(R.id.text_distance);

        }
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates NormalViewHolder instances, so this cast matches every
        // holder the RecyclerView passes in.
        final NormalViewHolder  viewholder= (NormalViewHolder) holder;
        if (list!=null&&list.size()>0){
            //商店名称
            viewholder.store_names.setText(list.get(position).getShopsName());



            //商店 图片
            if (list.get(position).getShopsUrl()!=null&& !"".equals(list.get(position).getShopsUrl())){

                // The URL field may hold several addresses separated by semicolons, and only the
                // first is loaded; "a.jpg;b.jpg" loads "a.jpg".
                String str1=list.get(position).getShopsUrl();


                Log.i("str",str1);
                    String[] strs=  str1.split(";");

                Log.i("strs",strs.toString());

                   if (strs!=null){

                       Glide.with(context).load(strs[0]).into(viewholder.store_images);

                   }else {
                       Glide.with(context).load(list.get(position).getShopsUrl()).into(viewholder.store_images);
                   }


            }else {
                // Loading a null model starts a new Glide request for the view, so a recycled row
                // does not keep the previous shop's image.
                Glide.with(context).load((String) null).into(viewholder.store_images);
            }

            //商店 地址
             viewholder.store_addresss.setText(list.get(position).getAddress());


            //先转换 比如传来的是 4.7分 四舍五给入 为 4.5分

            float floatRating =list.get(position).getStar();
            // Any value strictly between two whole numbers maps to the half step above the lower
            // one, so 4.7 gives 4.5 and 3.2 gives 3.5. Whole values 1 to 5 stay as they are. A
            // value of 0, a negative value or a value above 5 matches no branch and leaves 0.
            float rating=0;
            if (floatRating != 0) {
                if (floatRating > 0 && floatRating < 1) {
                    rating = 0.5f;

                } else if (floatRating == 1) {

                    rating = 1;

                } else if (floatRating > 1 && floatRating < 2) {

                    rating = 1.5f;

                } else if (floatRating == 2) {

                    rating = 2;

                } else if (floatRating > 2 && floatRating < 3) {

                    rating = 2.5f;


                } else if (floatRating == 3) {

                    rating = 3;

                } else if (floatRating > 3 && floatRating < 4) {

                    rating = 3.5f;

                } else if (floatRating == 4) {

                    rating = 4;

                } else if (floatRating > 4 && floatRating < 5) {

                    rating = 4.5f;

                } else if (floatRating == 5) {

                    rating = 5;
                }

            } else {

                rating = 0;

            }

            // A rating of 0 hides the bar and shows the no-score text. Otherwise the raw star
            // value is shown, not the stepped one: a star of 4.7 shows "4.7分" while the bar shows
            // 4.5.
            if (rating==0){
                viewholder.small_ratingbar_store_goodhot.setVisibility(View.GONE);

                viewholder.store_good_comment.setText("暂无评分");
            }else {

                viewholder.small_ratingbar_store_goodhot.setVisibility(View.VISIBLE);

                viewholder.store_good_comment.setText(list.get(position).getStar()+"分");
            }
           //商店 好评
            viewholder.small_ratingbar_store_goodhot.setStar(rating);

            //商店  预约总次数
            viewholder.store_allreserve_counts.setText(list.get(position).getAppointTotal()+"次");

            //商店 开门营业时间为
            viewholder.store_opentimes.setText(list.get(position).getShopHoursOpen()+"-"+list.get(position).getShopHoursClose());

            // The distance string is divided by 1000 and labelled km, so "1500" shows "1.50km".
            // Text that is not a number makes parseDouble throw a NumberFormatException. A null or
            // blank value writes empty text, which clears any distance left in a recycled row.
            if (list.get(position).getDistance()!=null&&!"".equals(list.get(position).getDistance())){

                double distances=Double.parseDouble(list.get(position).getDistance());

                viewholder.text_distance.setText(df.format(distances/1000)+"km");

            }else {
                viewholder.text_distance.setText("");
            }






            //设置 点击事件

            if (mOnItemClickListener!= null){
                // A new listener is attached on each bind. Because it captures the holder, the
                // position is read when the click happens, not when the row was bound; a click on
                // layout position 3 reports 2.
                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //点击事件
                        int  pos=viewholder.getLayoutPosition()-1;
                        mOnItemClickListener.onItemClick(viewholder.itemView,pos);
                    }
                });


            }



        }
    }

    @Override
    public int getItemCount() {

        // A null list gives a count of 0, so the RecyclerView binds no rows.
        return list==null?0:list.size();
    }

    //设置点击事件
    public interface OnItemClickListener{

        /**
         * Receives the clicked row view and the position computed in the click handler.
         */
        void onItemClick(View view, int position);
    }
}
