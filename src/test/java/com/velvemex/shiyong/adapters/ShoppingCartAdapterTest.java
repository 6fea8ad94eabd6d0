/*
 * Tests ShoppingCartAdapter rows built directly with getView, with no list on screen. The test
 * class implements both callback interfaces and writes each call into one list of strings, so the
 * assertions check the order and arguments of the calls together. setUp gives the adapter two
 * beans: position 0 with count 1 and position 1 with count 2, both at 10.00.
 */
package com.velvemex.shiyong.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ShoppingCartBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartAdapterTest implements ShoppingCartAdapter.CheckInterface, ShoppingCartAdapter.ModifyCountInterface {

    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> reports = new ArrayList<>();
    private ShoppingCartAdapter adapter;
    private ListView parent;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        List<ShoppingCartBean> cart = new ArrayList<>();
        for (int number = 1; number <= 2; number++) {
            ShoppingCartBean bean = new ShoppingCartBean();
            bean.setItemName("商品" + number);
            bean.setSalesPrice("10.00");
            bean.setImage("");
            // The count equals the position plus one: position 0 holds 1 and position 1 holds 2.
            bean.setNumber(number);
            cart.add(bean);
        }
        adapter = new ShoppingCartAdapter(context);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        adapter.setShoppingCartBeanList(cart);
        parent = new ListView(context);
    }

    @Override
    public void checkGroup(int position, boolean isChecked) {
        reports.add("check " + position + " " + isChecked);
    }

    @Override
    public void doIncrease(int position, View showCountView, boolean isChecked) {
        // The count is read from the view the adapter hands over, so it shows what the row
        // displayed at the moment of the callback.
        reports.add("+ " + position + " " + ((TextView) showCountView).getText() + " " + isChecked);
    }

    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {
        reports.add("- " + position + " " + ((TextView) showCountView).getText() + " " + isChecked);
    }

    @Override
    public void childDelete(int position) {
        reports.add("delete " + position);
    }

    @Test
    public void rowReportsItsCheckAndCountTaps() {
        View row = adapter.getView(1, null, parent);
        // The checkbox click checks the row first, so the add and sub taps that follow on the same
        // row report isChecked true.
        row.findViewById(R.id.ck_cart_chose).performClick();
        // The adapter leaves the count to the callback: after "+" the row still reads 2 because
        // nothing here changes it.
        row.findViewById(R.id.tv_cart_add).performClick();
        row.findViewById(R.id.tv_cart_sub).performClick();
        // A fresh, unchecked row for position 0, whose count is 1.
        View first = adapter.getView(0, null, parent);
        first.findViewById(R.id.tv_cart_sub).performClick();
        // the count 1 is reported too: FragmentShopCar.doDecrease keeps it at 1
        assertEquals("[check 1 true, + 1 2 true, - 1 2 true, - 0 1 false]", reports.toString());
    }

    @Test
    public void deleteIsOfferedWhileEditing() {
        // By default the delete button is hidden; the calls below show that isShow(false) is what
        // reveals it.
        assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.tv_cart_delete).getVisibility());
        adapter.isShow(false);
        View delete = adapter.getView(1, null, parent).findViewById(R.id.tv_cart_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals("[delete 1]", reports.toString());
    }
}
