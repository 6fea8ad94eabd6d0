/*
 * Shows shopping cart items as rows with a check box, picture, name, color and size, price and
 * count, plus a delete button in edit mode. The screen supplies the list and two callback
 * interfaces. Each row's taps on the check box, plus, minus and delete are passed to those
 * callbacks with the row position; the adapter itself changes no bean. isShow switches all rows
 * between normal and edit mode by redrawing.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ShoppingCartBean;

import java.util.List;

/**
 * Cart rows. Checks, quantity taps and deletes are only reported: the screen changes the beans.
 */
public class ShoppingCartAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setShoppingCartBeanList is called; until then the list shows no rows.
     */
    private List<ShoppingCartBean> shoppingCartBeanList;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    // false while the cart is being edited: rows then offer delete
    private boolean isShow = true;

    /**
     * Only the context is taken here; the list and both callbacks come through setters.
     */
    public ShoppingCartAdapter(Context context) {
        this.context = context;
    }

    public void setShoppingCartBeanList(List<ShoppingCartBean> shoppingCartBeanList) {
        this.shoppingCartBeanList = shoppingCartBeanList;
        // Redraws at once, so the screen can pass the same list again after changing beans to show
        // the new state.
        notifyDataSetChanged();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * true hides every delete button and false shows them; the change takes effect through the
     * redraw.
     */
    public void isShow(boolean flag) {
        isShow = flag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shoppingCartBeanList == null ? 0 : shoppingCartBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return shoppingCartBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart, parent, false);
            holder = new ViewHolder();
            holder.ckChose = (CheckBox) convertView.findViewById(R.id.ck_cart_chose);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_cart_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_cart_name);
            holder.tvAttr = (TextView) convertView.findViewById(R.id.tv_cart_attr);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_cart_price);
            holder.tvSub = (TextView) convertView.findViewById(R.id.tv_cart_sub);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_cart_num);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_cart_add);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_cart_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShoppingCartBean bean = shoppingCartBeanList.get(position);
        // The check state comes from the bean on every bind, so a tap survives a redraw only if
        // the screen has updated the bean's choosed flag.
        holder.ckChose.setChecked(bean.isChoosed());
        Glide.with(context).load(bean.getImage()).into(holder.ivImage);
        holder.tvName.setText(bean.getItemName());
        holder.tvAttr.setText("颜色:" + bean.getColorName() + "  尺码:" + bean.getSizeName());
        holder.tvPrice.setText("¥" + bean.getSalesPrice());
        // Concatenated with "" so the number is shown as text; passing the int alone to setText
        // would be read as a resource id.
        holder.tvNum.setText(bean.getNumber() + "");
        holder.tvDelete.setVisibility(isShow ? View.GONE : View.VISIBLE);
        // Listeners are set on every bind because a recycled row now stands for a new position,
        // and this bind's final position is the one captured.
        holder.ckChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkInterface must be set before any tap, since it is called without a null
                // check.
                checkInterface.checkGroup(position, ((CheckBox) v).isChecked());
            }
        });
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's count view so the screen can update the number in place, along
                // with the row's current check state.
                modifyCountInterface.doIncrease(position, holder.tvNum, holder.ckChose.isChecked());
            }
        });
        holder.tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCountInterface.doDecrease(position, holder.tvNum, holder.ckChose.isChecked());
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reported; removing the item and refreshing the list is up to the screen.
                modifyCountInterface.childDelete(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        CheckBox ckChose;
        ImageView ivImage;
        TextView tvName, tvAttr, tvPrice, tvSub, tvNum, tvAdd, tvDelete;
    }

    public interface CheckInterface {
        // position: the row; isChecked: its check box after the tap
        void checkGroup(int position, boolean isChecked);
    }

    public interface ModifyCountInterface {
        // showCountView is the row's count text; isChecked the row's check box
        void doIncrease(int position, View showCountView, boolean isChecked);

        void doDecrease(int position, View showCountView, boolean isChecked);

        void childDelete(int position);
    }
}
