/*
 * Shows services as a grouped list: each ReServiceBean becomes a header row with its image, name,
 * sale and list price and a quantity, followed by one content row per entry in its getCraService
 * list. getHeadersCount and getContentCountForHeader give the number of headers and the rows under
 * each. Rows never change the data themselves. The quantity buttons and the add and delete
 * controls forward positions and views to the ClickedInterface from setClickedInterface, which
 * must be set before any row is clicked. Content rows compare the service's number with its entry
 * count to decide which controls each entry shows.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.ReCftBean;
import com.velvemex.shiyong.bean.ReServiceBean;
import com.velvemex.shiyong.ui.RoundImageView3;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A header-and-content adapter: ServiceHolder is the header row for one service and CfatHolder is
 * the row for one entry of that service.
 */
public class ReRecyclerViewAdapter extends ClassAdapter<ReRecyclerViewAdapter.ServiceHolder, ReRecyclerViewAdapter.CfatHolder> {
    /**
     * Used both to inflate rows and as the Glide context for image loads.
     */
    private Context context;
    private ClickedInterface clickedInterface;
    private SparseBooleanArray mBooleanMap;
    /**
     * Kept by reference, so edits to this list show after the adapter is notified.
     */
    private List<ReServiceBean> mContent;

    private int numCount=1;
    /**
     * Index of the last entry of the service being bound; set again on every content bind.
     */
    private int numSize=1;
    /**
     * Formats prices with two decimals, for example 12.5 becomes "12.50".
     */
    private DecimalFormat df;

    public ReRecyclerViewAdapter(Context c,List<ReServiceBean> content) {
        this.context = c;
        this.mContent = content;
        mBooleanMap = new SparseBooleanArray();
        df = new DecimalFormat("0.00");
    }

    @Override
    public int getHeadersCount() {
        return mContent.size();
    }

    public void setClickedInterface(ClickedInterface clickedInterface) {
        this.clickedInterface = clickedInterface;
    }

    /**
     * Returns 0 when the entry list is null or empty, so such a service shows only its header row.
     */
    @Override
    public int getContentCountForHeader(int headerPosition) {
        if(mContent.get(headerPosition).getCraService()==null || mContent.get(headerPosition).getCraService().size()<=0){
            return 0;
        }else{
            return mContent.get(headerPosition).getCraService().size();
        }
    }

    @Override
    public ServiceHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        return new ServiceHolder(LayoutInflater.from(context).inflate(R.layout.service_show_item, parent, false));
    }

    @Override
    public CfatHolder onCreateContentViewHolder(ViewGroup parent, int contentViewType) {
        return new CfatHolder(LayoutInflater.from(context).inflate(R.layout.cfat_show_item, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(final ServiceHolder holder, final int position) {
        ReServiceBean reServiceBean = mContent.get(position);
        String itemName = reServiceBean.getItemName();
        holder.more_sered_name.setText(itemName);
        String itemUrl = reServiceBean.getItemUrl();
        int number = reServiceBean.getNumber();
        // A number below 2, including 0 or a negative value, is shown as "1", so the quantity text
        // never drops below one.
        if(number<2)
            holder.serv_num.setText("1");
        else
            holder.serv_num.setText(number+ "");
        // Both price strings must parse as doubles; Double.parseDouble throws on null or
        // non-numeric text and the bind fails.
        double itemSalesPrice = Double.parseDouble(reServiceBean.getItemSalesPrice());
        double itemPrice = Double.parseDouble(reServiceBean.getItemPrice());
        // The image field may hold several addresses joined by ";" and only the first is loaded.
        // With no address the placeholder is set explicitly, because a recycled holder would
        // otherwise keep the previous service's image.
        if (itemUrl != null && !"".equals(itemUrl)) {
            String[] split = itemUrl.split(";");
            // String.split drops trailing empty strings, so a value made only of semicolons gives
            // an empty array and the whole value is loaded as is.
            if (split != null & split.length > 0) {
                Glide.with(context).load(split[0]).into(holder.more_sered_image);
            } else {
                Glide.with(context).load(itemUrl).into(holder.more_sered_image);
            }
        }else{
            holder.more_sered_image.setImageResource(R.drawable.headimage);
        }
        holder.more_sered_totalprice.setText("¥" + df.format(itemSalesPrice));
        holder.more_sered_sellprice.setText("门市价¥" + df.format(itemPrice));
        //数量的监听
        holder.serv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time, and serv_num is passed so the handler can
                // rewrite the shown quantity directly.
                clickedInterface.subcount(position,holder.serv_num);
            }
        });
        holder.serv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedInterface.addcount(position,holder.serv_num);
            }
        });

        // numCount is shared by the whole adapter. Content rows set it again from their own
        // service's count before reading it.
        numCount=Integer.parseInt(holder.serv_num.getText().toString());



    }

    /**
     * Works out which entry this row shows and whether it shows the add dot, its details or
     * nothing, then wires the add and delete controls to the ClickedInterface.
     */
    @Override
    public void onBindContentViewHolder(final CfatHolder holder, final int HeaderPosition, final int ContentPositionForHeader) {
        ReServiceBean reServiceBean = mContent.get(HeaderPosition);
        final List<ReCftBean> reCftBeans = reServiceBean.getCraService();
        int number = reServiceBean.getNumber();
        // Same clamp as the header, taken from the service itself so the result does not depend on
        // which header was bound last.
        numCount = number<2 ? 1 : number;
        numSize=reCftBeans.size()-1;
        // Rows show the entries in reverse. With 3 entries, content positions 0, 1 and 2 map to
        // entries 2, 1 and 0, so entry 0 is always the last row.
        int reCftPosition=reCftBeans.size()-(ContentPositionForHeader+1);
        final ReCftBean reCftBean = reCftBeans.get(reCftPosition);
        // Sent with addcft so the handler knows which service the new entry belongs to.
        final long serviceId = reServiceBean.getItemId();
        //当默认情况时候圆点添加和点击数量添加
             if(reCftBeans.size()==1){
                 // With a single entry its isShow flag alone decides: 1 shows the add dot and
                 // hides the details, and any other value shows the entry's name and image.
                 if(reCftBeans.get(reCftPosition).getIsShow()==1){
                     Log.i("reCftBeans.size()--->",reCftBeans.size()+"  "+reCftPosition);
                     holder.add_cft_imaview.setVisibility(View.VISIBLE);
                     holder.showcft_relative.setVisibility(View.GONE);
                 }else{
                     holder.add_cft_imaview.setVisibility(View.GONE);
                     holder.showcft_relative.setVisibility(View.VISIBLE);
                     holder.cfat_show_name.setText(reCftBean.getCraName());
                     String craImage = reCftBean.getCraImage();
                     if(craImage!=null && !"".equals(craImage)){
                         String[] split = craImage.split(";");
                         if (split != null & split.length > 0) {
                             Glide.with(context).load(split[0]).into(holder.cfat_show_img);
                         } else {
                             Glide.with(context).load(craImage).into(holder.cfat_show_img);
                         }
                     }else{
                         holder.cfat_show_img.setImageResource(R.drawable.headimage);
                     }
                 }
             }else{
                 Log.i("测试加减=》","text_count="+numCount+"  reCftBeans.size="+numSize);
                 // With several entries only entry 0 changes between branches: it shows the add
                 // dot when numCount exceeds numSize and hides both views otherwise. Every other
                 // entry shows its name and image. Example: 3 entries give numSize 2, so a number
                 // of 3 shows the add dot on entry 0, while 2 or 1 hides it.
                 if (numCount>numSize){
                     if(reCftPosition==0){
                         holder.add_cft_imaview.setVisibility(View.VISIBLE);
                         holder.showcft_relative.setVisibility(View.GONE);
                     }else{
                         holder.add_cft_imaview.setVisibility(View.GONE);
                         holder.showcft_relative.setVisibility(View.VISIBLE);
                         holder.cfat_show_name.setText(reCftBean.getCraName());
                         String craImage = reCftBean.getCraImage();
                         if(craImage!=null && !"".equals(craImage)){
                             String[] split = craImage.split(";");
                             if (split != null & split.length > 0) {
                                 Glide.with(context).load(split[0]).into(holder.cfat_show_img);
                             } else {
                                 Glide.with(context).load(craImage).into(holder.cfat_show_img);
                             }
                         }else{
                             holder.cfat_show_img.setImageResource(R.drawable.headimage);
                         }

                     }
                 }else{
                     // The equal case and the smaller case lay out rows the same way.
                     if (numCount==numSize){
                         if(reCftPosition==0){
                             holder.add_cft_imaview.setVisibility(View.GONE);
                             holder.showcft_relative.setVisibility(View.GONE);
                         }else{
                             holder.add_cft_imaview.setVisibility(View.GONE);
                             holder.showcft_relative.setVisibility(View.VISIBLE);
                             holder.cfat_show_name.setText(reCftBean.getCraName());
                             String craImage = reCftBean.getCraImage();
                             if(craImage!=null && !"".equals(craImage)){
                                 String[] split = craImage.split(";");
                                 if (split != null & split.length > 0) {
                                     Glide.with(context).load(split[0]).into(holder.cfat_show_img);
                                 } else {
                                     Glide.with(context).load(craImage).into(holder.cfat_show_img);
                                 }
                             }else{
                                 holder.cfat_show_img.setImageResource(R.drawable.headimage);
                             }

                         }
                     }else{
                         if(numCount<numSize){
                             if(reCftPosition==0){
                                 holder.add_cft_imaview.setVisibility(View.GONE);
                                 holder.showcft_relative.setVisibility(View.GONE);
                             }else{
                                 holder.add_cft_imaview.setVisibility(View.GONE);
                                 holder.showcft_relative.setVisibility(View.VISIBLE);
                                 holder.cfat_show_name.setText(reCftBean.getCraName());
                                 String craImage = reCftBean.getCraImage();
                                 if(craImage!=null && !"".equals(craImage)){
                                     String[] split = craImage.split(";");
                                     if (split != null & split.length > 0) {
                                         Glide.with(context).load(split[0]).into(holder.cfat_show_img);
                                     } else {
                                         Glide.with(context).load(craImage).into(holder.cfat_show_img);
                                     }
                                 }else{
                                     holder.cfat_show_img.setImageResource(R.drawable.headimage);
                                 }

                             }
                         }
                     }
                 }
             }

        //点击圆点添加事件
        holder.add_cft_imaview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler gets the displayed content position, not reCftPosition, and both
                // views so it can switch between the add dot and the details.
                clickedInterface.addcft(HeaderPosition,ContentPositionForHeader,serviceId,holder.add_cft_imaview,holder.showcft_relative);
            }
        });
        //点击圆点删除事件
        holder.btn_delete_cfat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives the same positions and views as addcft, without the service id.
                clickedInterface.deletecft(HeaderPosition,ContentPositionForHeader,holder.add_cft_imaview,holder.showcft_relative);
            }
        });
    }

    /**
     * Content row: an add dot, and a details block with a round image, a name and a delete button.
     * Only one of the two is visible at a time, or neither.
     */
    class CfatHolder extends RecyclerView.ViewHolder {
        public ImageView add_cft_imaview;
        public RelativeLayout showcft_relative;
        public RoundImageView3 cfat_show_img;
        public TextView cfat_show_name;
        public Button btn_delete_cfat;

        public CfatHolder(View itemView) {
            super(itemView);
            add_cft_imaview = (ImageView) itemView.findViewById(R.id.add_cft_imaview);
            cfat_show_img = (RoundImageView3) itemView.findViewById(R.id.cfat_show_img);
            cfat_show_name = (TextView) itemView.findViewById(R.id.cfat_show_name);
            btn_delete_cfat = (Button) itemView.findViewById(R.id.btn_delete_cfat);
            showcft_relative = (RelativeLayout) itemView.findViewById(R.id.showcft_relative);
        }
    }

    /**
     * Header row. serv_sub and serv_add are LinearLayouts used as the minus and plus buttons
     * around serv_num.
     */
    class ServiceHolder extends RecyclerView.ViewHolder {
        public ImageView more_sered_image;
        public TextView more_sered_name;
        public TextView more_sered_totalprice;
        public TextView more_sered_sellprice;
        public TextView serv_num;
        public LinearLayout serv_sub;
        public LinearLayout serv_add;

        public ServiceHolder(View itemView) {
            super(itemView);
            more_sered_image = (ImageView) itemView.findViewById(R.id.more_sered_image);
            more_sered_name = (TextView) itemView.findViewById(R.id.more_sered_name);
            more_sered_totalprice = (TextView) itemView.findViewById(R.id.more_sered_totalprice);
            more_sered_sellprice = (TextView) itemView.findViewById(R.id.more_sered_sellprice);
            serv_num = (TextView) itemView.findViewById(R.id.serv_num);
            serv_sub = (LinearLayout) itemView.findViewById(R.id.serv_sub);
            serv_add = (LinearLayout) itemView.findViewById(R.id.serv_add);

        }
    }

    /**
     * subcount and addcount get the header position and the quantity view. addcft and deletecft
     * get the header position, the displayed content position and the add-dot and details views.
     */
    public interface ClickedInterface{
        void subcount(int position,View view);
        void addcount(int position,View view);
        void addcft(int HeaderPosition,int ContentPositionForHeader,long itemId,View view1,View view2);
        void deletecft(int HeaderPosition,int ContentPositionForHeader,View view1,View view2);
    }
}
