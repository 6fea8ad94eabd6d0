/*
 * Shows reservation records in a RecyclerView, one card per ReserveDataDetail, and sends cancel,
 * deposit payment, balance payment and row taps to listeners the host sets. onBindViewHolder fills
 * the text fields and loads the first service image URL. It then uses the status code to pick
 * which buttons show, which price appears under which label, and what the pay button calls. Prices
 * arrive as strings and are parsed and formatted to two decimals with half-up rounding.
 * setModifyCountInterface must be called before any button tap, because the listeners call it
 * without a null check.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ReserveDataDetail;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class MyReserveListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ReserveDataDetail> data;
    private String name = "";
    private LayoutInflater mLayoutInflater;
    private ModifyCountInterface modifyCountInterface;
    private DecimalFormat df;
    private OnItemClickListener mOnItemClickListener;
    private long serviceId;

    public MyReserveListViewAdapter(Context context, List<ReserveDataDetail> data) {
        this.context = context;
        this.data = data;
        // At least one integer digit and exactly two decimals; with HALF_UP, 0.125 shows as 0.13,
        // where the default half-even rounding would give 0.12.
        df=new DecimalFormat("######0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        mLayoutInflater = LayoutInflater.from(context);
        // Removes every null element from the caller's list object itself, so the caller's list
        // shrinks too and binding never meets a null record.
        data.removeAll(Collections.singleton(null));
        notifyDataSetChanged();
    }

    /**
     * 设置取消预约与支付监听
     *
     * @param modifyCountInterface
     */
    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Each method gets a position and the record's service id; the pay buttons below put the fixed
     * values 0 and 1 in the position slot.
     */
    public interface ModifyCountInterface {
        public void reservecancle(int position, long serviceId);

        public void gopayReserve(int positon, long serviceId);

        public void gopaymoremoneyReserve(int positon, long serviceId);
    }


    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mHolderView = null;
        // Every row uses the same layout, so viewType is not consulted.
        mHolderView =  mLayoutInflater.inflate(R.layout.item_my_yuyuelistview,parent,false);
        return new NormalViewHolder(mHolderView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates NormalViewHolder.
        final NormalViewHolder holders = (NormalViewHolder) holder;
        if (data != null && data.size() > 0) {
            final ReserveDataDetail dataDetail = data.get(position);
            int status = dataDetail.getStatus();
            String serviceImage = dataDetail.getServiceImage();//预约服务图片
            // The store image is always the bundled drawable; only the service image is loaded
            // from a URL.
            holders.mine_reserorder_storeimg.setImageResource(R.drawable.ci);
            holders.mine_reserorder_storename.setText(dataDetail.getShopName());
            holders.yuyue_person.setText(dataDetail.getUserName());
            holders.yuyue_artime.setText(dataDetail.getStartTime());
            holders.yuyue_createime.setText(dataDetail.getCreated());
            holders.yuyue_personphone.setText(dataDetail.getPhone());
            holders.mine_reserorder_status.setText(dataDetail.getStatusName());
            holders.zong_yuyueper_count.setText(dataDetail.getNumber()+"人");
            // Only the part before the first ';' is loaded, e.g. "a.jpg;b.jpg" loads "a.jpg"; a
            // value made only of separators such as ";;" splits into an empty array and is loaded
            // whole.
            if (serviceImage != null && !"".equals(serviceImage)) {
                String[] ss = serviceImage.split(";");
                if (ss != null && ss.length > 0) {
                    Glide.with(context).load(ss[0]).into(holders.mine_reserorder_serviceimage);
                } else {
                    Glide.with(context).load(serviceImage).into(holders.mine_reserorder_serviceimage);
                }
            } else {
                // A null model still goes through Glide, so the view's earlier request is replaced
                // and the previous row's picture does not stay.
                Glide.with(context).load((String) null).into(holders.mine_reserorder_serviceimage);
            }

            // Status 0 shows both buttons and the deposit price; 2 shows only cancel with the
            // deposit; 6 shows both with the balance price; every other status hides both buttons
            // and shows the full price.
            if (status == 0) {
                holders.quxiao_yuyue_btn.setVisibility(View.VISIBLE);
                holders.go_pay_btn.setVisibility(View.VISIBLE);
                holders.go_pay_btn.setText("前往支付");
                // parseDouble throws if the earnest price is null or not a number; this branch
                // does not check for that first.
                Double d=Double.parseDouble(dataDetail.getEarnestPrice());
                holders.service_allPrice.setText("¥"+df.format(d));
                holders.price_statusname.setText("定金总计：");
                holders.go_pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first argument is the constant 0, not the row position; the service
                        // id identifies the reservation.
                        modifyCountInterface.gopayReserve(0, dataDetail.getServiceId());
                    }
                });
            } else if (status == 2) {
                holders.quxiao_yuyue_btn.setVisibility(View.VISIBLE);
                // The pay button is hidden, so a click listener left on this recycled holder by an
                // earlier binding cannot fire.
                holders.go_pay_btn.setVisibility(View.GONE);
                holders.price_statusname.setText("定金总计：");
                Double d=Double.parseDouble(dataDetail.getEarnestPrice());
                holders.service_allPrice.setText("¥"+df.format(d));
            } else if(status==6){
                holders.quxiao_yuyue_btn.setVisibility(View.VISIBLE);
                holders.go_pay_btn.setVisibility(View.VISIBLE);
                holders.price_statusname.setText("应结尾款：");
                holders.go_pay_btn.setText("支付尾款");
                Double d=Double.parseDouble(dataDetail.getPaymentPrice());
              holders.service_allPrice.setText("¥"+df.format(d));
                holders.go_pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the constant 1 as the position argument, together with this row's
                        // service id.
                        modifyCountInterface.gopaymoremoneyReserve(1, dataDetail.getServiceId());
                    }
                });
            }else {
                holders.quxiao_yuyue_btn.setVisibility(View.GONE);
                holders.go_pay_btn.setVisibility(View.GONE);
                holders.price_statusname.setText("服务总计：");
                String price=dataDetail.getPrice();
                // Unlike the deposit branches, a null or empty price is skipped here rather than
                // parsed.
                if(price!=null&&!"".equals(price)){
                    Double d=Double.parseDouble(price);
                    holders.service_allPrice.setText("¥"+df.format(d));
                }
            }
            // Set on every bind, even when the button is hidden, so a reused holder always refers
            // to the current row's position and service id.
            holders.quxiao_yuyue_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyCountInterface.reservecancle(position,dataDetail.getServiceId());
                }
            });
        }

        // Rows bound while no listener is registered get no tap handler until they are bound
        // again.
        if (mOnItemClickListener != null) {
            holders.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the holder's layout position minus one, e.g. 3 for the fourth row on
                    // screen.
                    int pos = holders.getLayoutPosition() - 1;
                    mOnItemClickListener.onItemClick(holders.itemView, pos);
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up every child view once, when the holder is created, so binding only sets values.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView mine_reserorder_storename;//门店名称
        ImageView mine_reserorder_storeimg;//门店图片
        ImageView mine_reserorder_serviceimage;//服务图片
        TextView mine_reserorder_status;//状态
        TextView yuyue_person;//预约人
        TextView yuyue_artime;//到店时间
        TextView yuyue_createime;//下单时间
        TextView yuyue_personphone;//下单电话
        TextView zong_yuyueper_count;//预约人总数
        TextView service_allPrice;//预约服务总价
        TextView price_statusname;//价格标签
        Button quxiao_yuyue_btn, go_pay_btn;
        public NormalViewHolder(View itemView){
            super(itemView);
            mine_reserorder_storename=(TextView)itemView.findViewById(R.id.mine_reserorder_storename);
            mine_reserorder_storeimg=(ImageView) itemView.findViewById(R.id.mine_reserorder_storeimg);
            mine_reserorder_serviceimage=(ImageView) itemView.findViewById(R.id.mine_reserorder_serviceimage);
            mine_reserorder_status=(TextView)itemView.findViewById(R.id.mine_reserorder_status);
            yuyue_person=(TextView) itemView.findViewById(R.id.yuyue_person);
            yuyue_artime=(TextView) itemView.findViewById(R.id.yuyue_artime);
            yuyue_createime=(TextView) itemView.findViewById(R.id.yuyue_createime);
            yuyue_personphone=(TextView) itemView.findViewById(R.id.yuyue_personphone);
            zong_yuyueper_count=(TextView) itemView.findViewById(R.id.zong_yuyueper_count);
            service_allPrice=(TextView) itemView.findViewById(R.id.service_allPrices);
            price_statusname=(TextView)itemView.findViewById(R.id.price_statusname);
            quxiao_yuyue_btn=(Button) itemView.findViewById(R.id.quxiao_yuyue_btn);
            go_pay_btn=(Button)itemView.findViewById(R.id.go_pay_btn);
        }
    }

}
