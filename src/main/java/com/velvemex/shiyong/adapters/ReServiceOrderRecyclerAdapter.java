/*
 * Shows order details as grouped rows: each service is a header with image, name and quantity,
 * followed by one row per entry of its getCraService list showing name, sale price, count and
 * earnest price. The int s picks the data source for every method. The three-argument constructor,
 * called with 1, reads ReServiceBean items. The two-argument constructor leaves s at 0 and reads
 * ReServiceOrderSerBean items. Only the list that matches s is set, so each branch reads only its
 * own list.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.ReCftBean;
import com.velvemex.shiyong.bean.ReServiceBean;
import com.velvemex.shiyong.bean.ReServiceOrderSerBean;
import com.velvemex.shiyong.bean.ReServiceOrderSerCraBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单的详情页面
 */
public class ReServiceOrderRecyclerAdapter extends ClassAdapter<ReServiceOrderRecyclerAdapter.ReServiceHolder, ReServiceOrderRecyclerAdapter.ReServiceCraHolder> {
    private Context context;
    private SparseBooleanArray mBooleanMap;
    private List<ReServiceOrderSerBean> itemServiceLists;
    private DecimalFormat df;
    private List<ReServiceBean> itemServiceL;
    /**
     * 1 selects itemServiceL, and any other value selects itemServiceLists.
     */
    private int s=0;
    /**
     * Scratch counter for content binding; it is reset after each bind that finds an entry.
     */
    private int craftcut=0;

    public ReServiceOrderRecyclerAdapter(Context c, List<ReServiceOrderSerBean> itemServiceLists) {
        this.context = c;
        this.itemServiceLists = itemServiceLists;
        mBooleanMap = new SparseBooleanArray();
        df = new DecimalFormat("0.00");
    }
    public ReServiceOrderRecyclerAdapter(Context context, List<ReServiceBean> itemServiceL,int s) {
        this.context = context;
        this.itemServiceL = itemServiceL;
        mBooleanMap = new SparseBooleanArray();
        df = new DecimalFormat("0.00");
        this.s=s;
    }

    @Override
    public int getHeadersCount() {

        return s==1? itemServiceL.size() :itemServiceLists.size();
    }
    @Override
    public int getContentCountForHeader(int headerPosition) {
        // Either mode returns 0 for a null or empty entry list, leaving only the header row.
        if (s==1){
            if(itemServiceL.get(headerPosition).getCraService()!=null && itemServiceL.get(headerPosition).getCraService().size()>0){
            return itemServiceL.get(headerPosition).getCraService().size();
        }
        }else{
            if(itemServiceLists.get(headerPosition).getCraService()!=null && itemServiceLists.get(headerPosition).getCraService().size()>0){
                return itemServiceLists.get(headerPosition).getCraService().size();
            }
        }

        return 0;
    }

    @Override
    public ReServiceHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        return new ReServiceHolder(LayoutInflater.from(context).inflate(R.layout.item_reservice_orderdetail_service, parent, false));
    }

    @Override
    public ReServiceCraHolder onCreateContentViewHolder(ViewGroup parent, int contentViewType) {
        return new ReServiceCraHolder(LayoutInflater.from(context).inflate(R.layout.item_reservice_orderdetail_craft, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(ReServiceHolder holder, int position) {
        if (s==1){
            holder.reservice_ordername.setText(itemServiceL.get(position).getItemName());
            // Shown as "x" plus the count, for example "x2".
            holder.reservice_ordernumber.setText("x"+itemServiceL.get(position).getNumber());
            String itemUrl = itemServiceL.get(position).getItemUrl();
            if(itemUrl !=null && !"".equals(itemUrl)){
                String[] split = itemUrl.split(";");
                if(split != null && split.length>0){
                    Glide.with(context).load(split[0]).into(holder.reservice_orderimg);
                }else{
                    Glide.with(context).load(itemUrl).into(holder.reservice_orderimg);
                }

            }else{
                // Loading a null model through Glide still replaces any earlier request on this
                // recycled view.
                Glide.with(context).load((String) null).into(holder.reservice_orderimg);
            }
        }else{
            holder.reservice_ordername.setText(itemServiceLists.get(position).getItemName());
            holder.reservice_ordernumber.setText("x"+itemServiceLists.get(position).getNumber());
            String itemUrl = itemServiceLists.get(position).getItemUrl();
            if(itemUrl !=null && !"".equals(itemUrl)){
                String[] split = itemUrl.split(";");
                if(split != null && split.length>0){
                    Glide.with(context).load(split[0]).into(holder.reservice_orderimg);
                }else{
                    Glide.with(context).load(itemUrl).into(holder.reservice_orderimg);
                }

            }else{
                Glide.with(context).load((String) null).into(holder.reservice_orderimg);
            }
        }

    }

    @Override
    public void onBindContentViewHolder(ReServiceCraHolder holder, int HeaderPosition, int ContentPositionForHeader) {
        // Entries are shown in list order. Entries whose craId is not "0" count one each, and the
        // "0" entry shows whatever quantity remains.
        if (s==1){
            List<ReCftBean> craServices = itemServiceL.get(HeaderPosition).getCraService();
        // Counts every entry with a craId other than "0", across the whole list and not just this
        // row.
        for (int i = 0; i <craServices.size() ; i++) {
            if(!"0".equals(craServices.get(i).getCraId())){
                craftcut++;
            }
        }
            Log.i("非通用手艺人",craftcut+"");
            ReCftBean reCftBean = craServices.get(ContentPositionForHeader);
            if(reCftBean!=null){
                if(("0").equals(reCftBean.getCraId())){
                    holder.reservice_craftname.setText("");
                    holder.reservice_serviceprice.setText("¥"+reCftBean.getCraSalesPrice());
                    // Example: number 5 with craIds "0", "7" and "9" gives craftcut 2, so the "0"
                    // entry shows "x3" with a blank name.
                    holder.reservice_craftcount.setText("x"+(itemServiceL.get(HeaderPosition).getNumber()-craftcut));
                    holder.reservice_yufudingjin.setText("¥"+reCftBean.getCraEarnestPrice());
                }else {
                    holder.reservice_craftname.setText(reCftBean.getCraName());
                    holder.reservice_serviceprice.setText("¥"+reCftBean.getCraSalesPrice());
                    // Each named entry stands for exactly one unit.
                    holder.reservice_craftcount.setText("x1");
                    holder.reservice_yufudingjin.setText("¥"+reCftBean.getCraEarnestPrice());
                }
                // craftcut is a field, so without this reset the counts from separate binds would
                // add up.
                craftcut=0;
                Log.i("非通用手艺人之后",craftcut+"");

            }

        }else{
            // This mode takes the count and earnest price straight from each entry instead of
            // deriving them.
            ReServiceOrderSerCraBean reServiceOrderSerCraBean = itemServiceLists.get(HeaderPosition).getCraService().get(ContentPositionForHeader);
            if(reServiceOrderSerCraBean!=null){
                holder.reservice_craftname.setText(reServiceOrderSerCraBean.getCraName());
                holder.reservice_serviceprice.setText("¥"+reServiceOrderSerCraBean.getCraSalesPrice());
                holder.reservice_craftcount.setText("x"+reServiceOrderSerCraBean.getNumber());
                holder.reservice_yufudingjin.setText("¥"+reServiceOrderSerCraBean.getEarnestPrice());
            }
        }


    }


    /**
     * Row views for one entry: name, sale price, count and earnest price.
     */
    class ReServiceCraHolder extends RecyclerView.ViewHolder {
        TextView reservice_craftname;
        TextView reservice_serviceprice;
        TextView reservice_craftcount;
        TextView reservice_yufudingjin;
        public ReServiceCraHolder(View itemView) {
            super(itemView);
            reservice_craftname = (TextView) itemView.findViewById(R.id.reservice_craftname);
            reservice_serviceprice = (TextView) itemView.findViewById(R.id.reservice_serviceprice);
            reservice_yufudingjin = (TextView) itemView.findViewById(R.id.reservice_yufudingjin);
            reservice_craftcount = (TextView) itemView.findViewById(R.id.reservice_craftcount);
        }
    }

    /**
     * Header views for one service: image, name and quantity.
     */
    class ReServiceHolder extends RecyclerView.ViewHolder {
        ImageView reservice_orderimg;
        TextView reservice_ordername;
        TextView reservice_ordernumber;
        public ReServiceHolder(View itemView) {
            super(itemView);
            reservice_orderimg = (ImageView) itemView.findViewById(R.id.reservice_orderimg);
            reservice_ordername = (TextView) itemView.findViewById(R.id.reservice_ordername);
            reservice_ordernumber = (TextView) itemView.findViewById(R.id.reservice_ordernumber);

        }
    }

}
