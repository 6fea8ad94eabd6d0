/*
 * Binds a list of Frim orders to rows of item_service_order_listview in a RecyclerView.
 * onBindViewHolder reads one order per row and fills in the seller name and picture, taken from
 * the shop fields or, when the shop name is empty, from the craftsman fields. It shows a paid
 * amount only when that amount differs from the total. It picks the status text, the icon and
 * which of four action buttons are visible from the order type and, for type 4, from the status.
 * Button taps go to the ServiceorderInterface given through setServiceorderInterface, and row taps
 * go to the OnItemClickListener.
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
import com.velvemex.shiyong.classss.Frim;

import java.util.List;

public class ServiceOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context context;
    private List<Frim> list;
    private LayoutInflater mLayoutInflater;
    /**
     * status and orderType are overwritten by every onBindViewHolder call with the values of the
     * row being bound, so they only ever hold the last bound row's values and are not per-row
     * state.
     */
    private int status;
    private int orderType;
    private long orderId;
    private int states;
    /**
     * Shared across binds like the fields above, but each bind assigns it in both branches of the
     * shop-name test before reading it, so a row never loads the picture of the previously bound
     * row.
     */
    private String imageUrl = "";
    private  ServiceorderInterface serviceorderInterface;
    /**
     * 事件回调监听
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Must be set before any row button is tapped, because every button click handler calls it
     * directly without a check.
     */
    public void setServiceorderInterface(  ServiceorderInterface serviceorderInterface) {
        this.serviceorderInterface = serviceorderInterface;
    }

    /**
     * Each callback gets the adapter position captured when the row was bound, plus the order id
     * read from the list at the moment of the tap; orderDelete also passes the order's current
     * status.
     */
    public interface ServiceorderInterface{
        void orderRefund(int p,long orderId);
        void orderGoneConsume(int p,long orderId);
        void orderDelete(int p,long orderId,int status);
        void orderComment(int p,long orderId);
        void orderLook(int p);
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes to that list are seen
     * by the next getItemCount and bind.
     */
    public   ServiceOrderListAdapter(Context context, List<Frim> list){
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ServiceOrderListAdapter.NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView does the attaching itself.
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_service_order_listview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NormalViewHolder viewholder = (NormalViewHolder)holder;
        // Rows whose list entry is null skip all of the filling below, so their recycled views
        // keep whatever the previous row left in them.
        if (list!=null && list.size()>0 && list.get(position)!=null){
            status = list.get(position).getStatus();
            orderType = list.get(position).getOrderType();
            viewholder.service_ordertitle.setText(list.get(position).getOrderTypeName());
            String name = list.get(position).getShopName();
            // A null or empty shop name marks a craftsman order: both the name and the picture
            // then come from the craftsman fields instead of the shop fields.
            if (name==null || ("").equals(name)){
                viewholder.service_orderdetail_name.setText(list.get(position).getCraftsmenName());
                imageUrl = list.get(position).getCraftsmenImage();
            }else {
                viewholder.service_orderdetail_name.setText(list.get(position).getShopName());
                imageUrl = list.get(position).getImage();
            }
            String actualPay = list.get(position).getActualPay();
            String totalPrice = list.get(position).getTotalPrice();
                // The prices are compared as strings, so "100.00" and "100" count as different and
                // show the extra line. A null actualPay hides these two views.
                if (actualPay!=null){
                    if (actualPay.equals(totalPrice)) {
                        viewholder.xiaofei_text.setVisibility(View.GONE);
                        viewholder.service_order_xiaofeiprice.setVisibility(View.GONE);
                    } else {
                        viewholder.xiaofei_text.setVisibility(View.VISIBLE);
                        viewholder.service_order_xiaofeiprice.setVisibility(View.VISIBLE);
                        viewholder.service_order_xiaofeiprice.setText(list.get(position).getActualPay());
                    }
                } else {
                    viewholder.xiaofei_text.setVisibility(View.GONE);
                    viewholder.service_order_xiaofeiprice.setVisibility(View.GONE);
                }
            // The total line always shows totalPrice, while the extra line above shows actualPay
            // only when the two strings differ.
            viewholder.service_order_truepaymoney.setText(list.get(position).getTotalPrice());
            viewholder.service_order_paytime.setText(list.get(position).getPayTime());
            // Picture fields can hold several URLs separated by semicolons, and only the first is
            // loaded, e.g. "a.jpg;b.jpg" loads "a.jpg". A null or empty URL falls back to the
            // headimage drawable, so a recycled view does not keep the previous row's picture.
            if (imageUrl!=null && !("").equals(imageUrl)) {
                String[] image = imageUrl.split(";");
                if (image == null) {
                    Glide.with(context).load(imageUrl).into(viewholder.service_orderdetail_image);
                } else {
                    Glide.with(context).load(image[0]).into(viewholder.service_orderdetail_image);
                }
            }else {
                viewholder.service_orderdetail_image.setImageResource(R.drawable.headimage);
            }
                    // Order type 3 shows a fixed paid text with comment and delete, 4 shows the
                    // server's status text with buttons chosen by status, 5 shows delete only, and
                    // 6 shows a completed text with no buttons. For any other type the status
                    // text, icon and buttons stay as the recycled holder last had them.
                    if (list.get(position).getOrderType() == 3) {
                        viewholder.service_orderstatus.setText("支付成功");
                        viewholder.service_orderimage.setImageResource(R.drawable.ci);
                        viewholder.service_order_comment.setVisibility(View.VISIBLE);
                        viewholder.service_order_del.setVisibility(View.VISIBLE);
                        viewholder.service_order_appltuikuan.setVisibility(View.GONE);
                        viewholder.service_order_gonexiaofei.setVisibility(View.GONE);
                        // The handlers capture the bind-time position and read the order id from
                        // the list only when tapped, so they act on whatever order sits at that
                        // index at tap time.
                        viewholder.service_order_comment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                    serviceorderInterface.orderComment(position,list.get(position).getOrderId());
                            }
                        });
                        viewholder.service_order_del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                    serviceorderInterface.orderDelete(position,list.get(position).getOrderId(),list.get(position).getStatus());
                            }
                        });
                    } else if (list.get(position).getOrderType() == 4) {
                        // Type 4 hides all four buttons first and the status checks below only
                        // turn some of them back on, so statuses 8, 9 and any status not listed
                        // end up with no buttons.
                        viewholder.service_orderstatus.setText(list.get(position).getStatusMeaning());
                        viewholder.service_orderimage.setImageResource(R.drawable.bi);
                        viewholder.service_order_comment.setVisibility(View.GONE);
                        viewholder.service_order_del.setVisibility(View.GONE);
                        viewholder.service_order_appltuikuan.setVisibility(View.GONE);
                        viewholder.service_order_gonexiaofei.setVisibility(View.GONE);
                        if (list.get(position).getStatus() == 8) {
                            viewholder.service_order_comment.setVisibility(View.GONE);
                            viewholder.service_order_del.setVisibility(View.GONE);
                            viewholder.service_order_appltuikuan.setVisibility(View.GONE);
                            viewholder.service_order_gonexiaofei.setVisibility(View.GONE);
                        } else if (list.get(position).getStatus() == 9) {
                            viewholder.service_order_comment.setVisibility(View.GONE);
                            viewholder.service_order_del.setVisibility(View.GONE);
                            viewholder.service_order_appltuikuan.setVisibility(View.GONE);
                            viewholder.service_order_gonexiaofei.setVisibility(View.GONE);
                        } else if (list.get(position).getStatus() == 10) {
                            viewholder.service_order_comment.setVisibility(View.GONE);
                            viewholder.service_order_del.setVisibility(View.GONE);
                            // Status 10 is the only case in this adapter that shows the refund and
                            // orderGoneConsume buttons; both pass the order id read at tap time.
                            viewholder.service_order_appltuikuan.setVisibility(View.VISIBLE);
                            viewholder.service_order_gonexiaofei.setVisibility(View.VISIBLE);
                            viewholder.service_order_appltuikuan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                     serviceorderInterface.orderRefund(position,list.get(position).getOrderId());
                                }
                            });
                            viewholder.service_order_gonexiaofei.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                     serviceorderInterface.orderGoneConsume(position,list.get(position).getOrderId());
                                }
                            });
                        } else if (list.get(position).getStatus() == 11) {
                            // Status 11 offers the same comment and delete pair as order type 3;
                            // status 12 below offers delete only.
                            viewholder.service_order_comment.setVisibility(View.VISIBLE);
                            viewholder.service_order_del.setVisibility(View.VISIBLE);
                            viewholder.service_order_appltuikuan.setVisibility(View.GONE);
                            viewholder.service_order_gonexiaofei.setVisibility(View.GONE);

                            viewholder.service_order_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                     serviceorderInterface.orderComment(position,list.get(position).getOrderId());
                                }
                            });
                            viewholder.service_order_del.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                     serviceorderInterface.orderDelete(position,list.get(position).getOrderId(),list.get(position).getStatus());
                                }
                            });

                        } else if (list.get(position).getStatus() == 12) {
                            viewholder.service_order_comment.setVisibility(View.GONE);
                            viewholder.service_order_del.setVisibility(View.VISIBLE);
                            viewholder.service_order_appltuikuan.setVisibility(View.GONE);
                            viewholder.service_order_gonexiaofei.setVisibility(View.GONE);

                            viewholder.service_order_del.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                     serviceorderInterface.orderDelete(position,list.get(position).getOrderId(),list.get(position).getStatus());
                                }
                            });
                        }
                    } else if (list.get(position).getOrderType() == 5) {
                        viewholder.service_orderstatus.setText("支付成功");
                        viewholder.service_orderimage.setImageResource(R.drawable.ai);
                        viewholder.service_order_comment.setVisibility(View.GONE);
                        viewholder.service_order_del.setVisibility(View.VISIBLE);
                        viewholder.service_order_appltuikuan.setVisibility(View.GONE);
                        viewholder.service_order_gonexiaofei.setVisibility(View.GONE);

                        viewholder.service_order_del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                     serviceorderInterface.orderDelete(position,list.get(position).getOrderId(),list.get(position).getStatus());
                            }
                        });
                    } else if (list.get(position).getOrderType() == 6) {
                        viewholder.service_orderstatus.setText("交易完成");
                        viewholder.service_orderimage.setImageResource(R.drawable.ordstore);
                        viewholder.service_order_comment.setVisibility(View.GONE);
                        viewholder.service_order_del.setVisibility(View.GONE);
                        viewholder.service_order_appltuikuan.setVisibility(View.GONE);
                        viewholder.service_order_gonexiaofei.setVisibility(View.GONE);
                    }
        }
        // The row listener is attached only if one was set before this bind. It reports the layout
        // position minus one, e.g. the row at layout position 3 reports 2 and the top row reports
        // -1.
        if (mOnItemClickListener != null) {
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewholder.getLayoutPosition()-1;
                    mOnItemClickListener.onItemClick(viewholder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one, giving zero rows.
        return list==null?0:list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Looks up every child view once, when the row is created, so each bind only sets values on
     * the stored references.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView service_orderimage;
        ImageView service_orderdetail_image;
        TextView service_ordertitle;
        TextView service_orderstatus;
        TextView service_orderdetail_name;
        TextView xiaofei_text;
        TextView service_order_xiaofeiprice;
        TextView service_order_truepaymoney;
        TextView service_order_paytime;
        Button service_order_comment;
        Button service_order_del;
        Button service_order_appltuikuan;
        Button service_order_gonexiaofei;
        public NormalViewHolder(View itemView) {
            super(itemView);
            service_orderimage = (ImageView)itemView.findViewById(R.id.service_orderimage);
            service_orderdetail_image = (ImageView)itemView.findViewById(R.id.service_orderdetail_image);
            service_ordertitle = (TextView)itemView.findViewById(R.id.service_ordertitle);
            service_orderstatus = (TextView)itemView.findViewById(R.id.service_orderstatus);
            service_orderdetail_name = (TextView)itemView.findViewById(R.id.service_orderdetail_name);
            xiaofei_text = (TextView)itemView.findViewById(R.id.xiaofei_text);
            service_order_xiaofeiprice = (TextView)itemView.findViewById(R.id.service_order_xiaofeiprice);
            service_order_truepaymoney = (TextView)itemView.findViewById(R.id.service_order_truepaymoney);
            service_order_paytime = (TextView)itemView.findViewById(R.id.service_order_paytime);

            service_order_comment = (Button)itemView.findViewById(R.id.service_order_comment);
            service_order_del = (Button)itemView.findViewById(R.id.service_order_del);
            service_order_appltuikuan = (Button)itemView.findViewById(R.id.service_order_appltuikuan);
            service_order_gonexiaofei = (Button)itemView.findViewById(R.id.service_order_gonexiaofei);
        }

    }

}
