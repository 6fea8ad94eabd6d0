/*
 * Turns a list of Frim orders into list rows, each showing a status label, a nested list of the
 * order's items, an item count, the paid total and up to three action buttons. The caller supplies
 * the list and registers a ModifyCountInterface, and button taps are forwarded to that interface
 * with the row position and, for some actions, the order id and status. Null entries are stripped
 * from the shared list in the constructor, in setData and in each count or lookup, so positions
 * reported to the ListView match the entries getView reads.
 */
package com.velvemex.shiyong.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.Frim;
import com.velvemex.shiyong.classss.FrimForShops;

import java.util.Collections;
import java.util.List;

/**
 * 订单页面listview自定义Adpter
 */
public class AllOrderListViewAdapter extends BaseAdapter {



    private Context context;
    private List<Frim> data;
    private List<FrimForShops> list;

    // 自定义接口，用于回调按钮点击事件到Activity
    public interface ModifyCountInterface{
        void doReminder(int orderItemId);//我要催单
        void doLook(int orderItemId);//查看物流
        void confirmReceipt(int pos,int status,long orderId); //确认收货
        void comment(int orderItemId);//去评价
        void abolishorder(int pos,long orderId,int status);
        void goPay(int position,long oderid);

    }
    //上方声明自定义接口
    private ModifyCountInterface modifyCountInterface;

    //将ModifyCountInterface传入
    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public AllOrderListViewAdapter(Context context,List<Frim> data){
        this.context=context;
        // The adapter keeps the caller's list object itself, so removing nulls here also changes
        // the caller's list.
        this.data=data;
        data.removeAll(Collections.singleton(null));
        this.notifyDataSetChanged();

    }

    /**
     * Replaces the rows with a new list, drops its null entries and asks the attached view to
     * redraw.
     */
    public void setData(List<Frim> data){
        this.data=data;
        data.removeAll(Collections.singleton(null));
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Nulls are removed again here in case some were added to the shared list after it was
        // handed over, keeping the count equal to the rows getView can fill.
        data.removeAll(Collections.singleton(null));
        return  data == null ? 0 :  data.size();
    }

    @Override
    public Object getItem(int position) {
        data.removeAll(Collections.singleton(null));
        return  data == null ? null :  data.get(position);
    }

    @Override
    public long getItemId(int position) {
        data.removeAll(Collections.singleton(null));
        return  data == null ? null :  position;
    }

    /**
     * Caches one row's child views; set as the row's tag on inflation and read back when the row
     * is recycled.
     */
    static class ViewHolder{
        TextView order_status;//状态
        ListView oder_listview;//显示商品listview
        TextView count_shopps;//商品数量
        TextView sure_pay_money;//实付钱数
        Button look_logistics;//查看物流
        Button reminder;//提醒发货
        Button confirm_receipt;//确认收货
        TextView store_of_shop;//店铺名称
        LinearLayout lay;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView ==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_listview_orders, null);
            holder.order_status=(TextView)convertView.findViewById(R.id.order_status);
            holder.oder_listview=(ListView)convertView.findViewById(R.id.oder_listview);
            holder.count_shopps=(TextView)convertView.findViewById(R.id.count_shopps);
            holder.sure_pay_money=(TextView)convertView.findViewById(R.id.sure_pay_money);
            holder.look_logistics=(Button)convertView.findViewById(R.id.look_logistics);
            holder.reminder=(Button)convertView.findViewById(R.id.reminder);
            holder.confirm_receipt=(Button)convertView.findViewById(R.id.confirm_receipt);
            holder.lay=(LinearLayout)convertView.findViewById(R.id.lay);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        // A row without an entry collapses its content layout, and any row with data sets it
        // VISIBLE again, since a recycled row may have been hidden before.
        if(data == null){
            holder.lay.setVisibility(View.GONE);
        }else if (data != null && data.size() > 0){

            if(data.get(position) == null)
            {
                holder.lay.setVisibility(View.GONE);
            }else if (data.get(position) != null){

                holder.lay.setVisibility(View.VISIBLE);
                // The list field only holds the items of the row being bound and is overwritten on
                // every getView call.
                list=data.get(position).getTradeOrderItemDOList();
                if(list!=null&&list.size()>0){
                    // Each bind creates a new MakeSureFirmListViewAdapter for the order's items;
                    // the inner list is then made unfocusable, unclickable and disabled so it only
                    // displays items and does not handle touches itself.
                    MakeSureFirmListViewAdapter makeSureFirmListViewAdapter=new MakeSureFirmListViewAdapter(context,list,1);
                    holder.oder_listview.setAdapter(makeSureFirmListViewAdapter);
                    holder.oder_listview.setFocusable(false);
                    holder.oder_listview.setClickable(false);
                    holder.oder_listview.setPressed(false);
                    holder.oder_listview.setEnabled(false);
                }else{
                    // Clearing the adapter stops a recycled row from showing another order's
                    // items.
                    holder.oder_listview.setAdapter(null);
                }
                // The count falls back to 0 when the order has no item list, e.g. three items
                // gives "共3商品".
                holder.count_shopps.setText("共"+(list==null?0:list.size())+"商品");
                holder.sure_pay_money.setText("¥"+data.get(position).getTotalPrice()+"(含运费:¥0.00)");
                int status = data.get(position).getStatus();

                // status is an int boxed to Integer for equals, and an Integer never equals a
                // String, so the label is always made visible here before the branches below
                // choose its text.
                if (!"".equals(status)) {
                    holder.order_status.setVisibility(View.VISIBLE);
                }
                // Each status value picks the label text and which buttons show; because rows are
                // recycled, every branch from 0 to 7 sets all three buttons' visibility, and the
                // shared confirm_receipt button gets a new label and listener per status.
                if(status==0) {
                    holder.order_status.setText(data.get(position).getStatusMeaning());
                    holder.look_logistics.setVisibility(View.GONE);
                    holder.reminder.setVisibility(View.VISIBLE);
                    holder.reminder.setText("取消订单");
                    holder.reminder.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The position and the order are read when the button is tapped, so
                            // the callback sees the list as it is at that moment.
                            modifyCountInterface.abolishorder(position, data.get(position).getOrderId(), data.get(position).getStatus());
                        }
                    });

                    holder.confirm_receipt.setVisibility(View.VISIBLE);
                    holder.confirm_receipt.setText("去支付");
                    holder.confirm_receipt.setFocusable(true);
                    holder.confirm_receipt.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            modifyCountInterface.goPay(position, data.get(position).getOrderId());
                        }
                    });
                }else if(status==1){
                    holder.order_status.setText(data.get(position).getStatusMeaning());
                    holder.look_logistics.setVisibility(View.GONE);
                    holder.reminder.setVisibility(View.GONE);
                    holder.confirm_receipt.setVisibility(View.VISIBLE);
                    // For status 1, confirm_receipt is reused as the "我要催单" button and calls
                    // doReminder with the row position rather than an order id.
                    holder.confirm_receipt.setText("我要催单");
                    holder.confirm_receipt.setFocusable(true);
                    holder.confirm_receipt.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            modifyCountInterface.doReminder(position);
                        }
                    });

                }else if(status==2){
                    holder.order_status.setText(data.get(position).getStatusMeaning());
                    // Status 2 is the only case that shows look_logistics, which calls doLook with
                    // the row position.
                    holder.look_logistics.setVisibility(View.VISIBLE);
                    holder.reminder.setVisibility(View.GONE);
                    holder.confirm_receipt.setVisibility(View.VISIBLE);
                    holder.confirm_receipt.setText("确认收货");
                    holder.confirm_receipt.setFocusable(true);
                    holder.look_logistics.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            modifyCountInterface.doLook(position);
                        }
                    });

                    holder.confirm_receipt.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // status is the local value captured at bind time, while the order id
                            // is read at tap time.
                            modifyCountInterface.confirmReceipt(position,status, data.get(position).getOrderId());
                        }
                    });
                }else if(status==3){
                    holder.order_status.setText(data.get(position).getStatusMeaning());
                    holder.look_logistics.setVisibility(View.GONE);
                    holder.reminder.setVisibility(View.GONE);
                    holder.confirm_receipt.setVisibility(View.VISIBLE);
                    holder.confirm_receipt.setText("去评价");
                    holder.confirm_receipt.setFocusable(true);
                    holder.confirm_receipt.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            modifyCountInterface.comment(position);
                        }
                    });
                }
                else if(status==4){
                    // Statuses 4 to 7 only set the label text and hide all three action buttons.
                    holder.order_status.setText(data.get(position).getStatusMeaning());
                    holder.look_logistics.setVisibility(View.GONE);
                    holder.reminder.setVisibility(View.GONE);
                    holder.confirm_receipt.setVisibility(View.GONE);
                }
                else if(status==5){
                    holder.order_status.setText(data.get(position).getStatusMeaning());
                    holder.look_logistics.setVisibility(View.GONE);
                    holder.reminder.setVisibility(View.GONE);
                    holder.confirm_receipt.setVisibility(View.GONE);
                }

                else if(status==6){
                    holder.order_status.setText(data.get(position).getStatusMeaning());
                    holder.look_logistics.setVisibility(View.GONE);
                    holder.reminder.setVisibility(View.GONE);
                    holder.confirm_receipt.setVisibility(View.GONE);
                }
                else if(status==7){
                    holder.order_status.setText(data.get(position).getStatusMeaning());
                    holder.look_logistics.setVisibility(View.GONE);
                    holder.reminder.setVisibility(View.GONE);
                    holder.confirm_receipt.setVisibility(View.GONE);
                }else {
                    // Any status outside 0 to 7 hides the label and does not touch the three
                    // buttons.
                    holder.order_status.setVisibility(View.GONE);
                }

            }
        }
        return convertView;
    }
}
