/*
 * Binds a list of AddressBean records to rows showing name, phone, address and a default-address
 * checkbox, and passes row actions to two callbacks the host sets. getView reuses rows through a
 * ViewHolder stored in the view's tag. It then re-attaches the click listeners on every bind, so
 * each one captures the row's current position and bean. Ticking the checkbox updates the bean's
 * isDefault before notifying CheckInterface. Edit and delete go to ModifyCountInterface, and
 * delete is first confirmed in a dialog.
 */
package com.velvemex.shiyong.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.AddNewAddressActivity;
import com.velvemex.shiyong.classss.AddressBean;

import java.util.List;

public class MyAddressListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so the checkbox listener's writes to isDefault show up in the
     * caller's own beans.
     */
    private List<AddressBean> list;
    public MyAddressListViewAdapter(Context context,List<AddressBean> list){
        this.context=context;
        this.list=list;
    }

    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;

    /**
     * Receives the row position and the new default flag: 1 when the box is now checked, 0
     * otherwise.
     */
    public interface CheckInterface {
        public void checkGroup(int position, int isDefault);
    }

    /**
     * childDelete is called only after the user confirms the removal dialog; childEdit receives a
     * ready Intent and a title string, but the adapter starts nothing itself.
     */
    public interface ModifyCountInterface {
        public void childDelete(int position);

        public void childEdit(int position,String name,Intent intent);
    }

    /**
     * 获取复选框选中监听
     * @param checkInterface
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }
    /**
     * 获取删除监听
     * @param modifyCountInterface
     */
    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list==null?null:position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row gets the same
        // holder back from the tag set below.
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_listview_address,parent,false);
            holder.name_text=convertView.findViewById(R.id.address_person_name);
            holder.phone_text=convertView.findViewById(R.id.address_person_phone);
            holder.address_text=convertView.findViewById(R.id.address);
            holder.edit_text=convertView.findViewById(R.id.address_bianji);
            holder.delete_text=convertView.findViewById(R.id.address_delete);
            holder.moren_text=convertView.findViewById(R.id.address_mo_ren);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        final AddressBean addressBean=(AddressBean)list.get(position);
        // Only the values 1 and 0 set the checkbox; any other value leaves it in whatever state
        // the reused view already had.
        int isDefault=addressBean.getIsDefault();
        if (isDefault==1){
            holder.moren_text.setChecked(true);
        }else if (isDefault==0){
            holder.moren_text.setChecked(false);
        }
        holder.name_text.setText(addressBean.getRealname());
        holder.phone_text.setText(addressBean.getMobile());
        holder.address_text.setText(addressBean.getAddress());

        // By the time onClick runs, the CheckBox has already toggled itself, so isChecked gives
        // the new state: clicking an unchecked box yields isDefault 1 and stores 1 in the bean.
        holder.moren_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                int isDefault=0;
                if (cb.isChecked()) {
                    isDefault=1;
                    addressBean.setIsDefault(1);
                } else {
                    addressBean.setIsDefault(0);
                }
                // The listener is called without a null check, so setCheckInterface must run
                // before the user can click a checkbox.
                checkInterface.checkGroup(position, isDefault);
            }
        });
        holder.edit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // Only the target class is set here; any extras and the launch are left to the
                // childEdit receiver.
                intent.setClass(context, AddNewAddressActivity.class);
                modifyCountInterface.childEdit(position, "编辑地址", intent);
            }
        });
        holder.delete_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is removed here: the positive button only reports the position to
                // childDelete, and the cancel button does nothing beyond the dialog's own
                // dismissal.
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                AlertDialog dialog= builder.create();
                dialog.setTitle("操作提示");
                dialog.setMessage("您确定要将此地址移除吗？");
                dialog.setButton(dialog.BUTTON_NEGATIVE, "取消", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                dialog.setButton(dialog.BUTTON_POSITIVE, "确定", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        modifyCountInterface.childDelete(position);
                    }
                });
                dialog.show();


            }
        });
        return convertView;
    }


     /**
      * Caches the six child views per inflated row so findViewById runs once per row, not on every
      * bind.
      */
     class ViewHolder{
        private TextView name_text,phone_text,address_text;
        private CheckBox moren_text;
        private TextView edit_text,delete_text;

    }

}
