/*
 * Starts screens and fragments with no extras and checks the root view each one inflates. It then
 * loads the chosecft grid for shop 1 and checks that it holds two entries. A second test checks
 * that the about screen puts 版本号: in front of the version extra.
 */
package com.velvemex.shiyong.activs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.fragments.FragmentVirtualTryOn;
import com.velvemex.shiyong.fragments.GoneReserveFragment;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.ui.PasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens that nothing starts open on their layouts; the about screen shows the version it is given. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    /**
     * Runs the full create, start and resume lifecycle with an empty intent.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * The first child of android.R.id.content is the root of whatever layout the activity set.
     */
    private static View root(Activity a) {
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView already returns its inflated
        // root.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void screensOpenOnTheirLayouts() throws Exception {
        Backend.server();
        assertTrue(root(open(ASsddActivity.class)) instanceof PasswordView);
        assertTrue(root(open(ShiYiActivity.class)) instanceof LinearLayout);
        assertTrue(open(InvoicingActivity.class).findViewById(R.id.invoicswitch) != null);
        assertEquals(R.id.chose_layout, root(open(ChooseFragmentActivity.class)).getId());
        assertTrue(root(open(SuccessfulTradeActivity.class)) instanceof LinearLayout);
        assertEquals(R.id.unity_shiyi, host(new FragmentVirtualTryOn()).getId());
        assertTrue(host(new GoneReserveFragment()) instanceof MyListView);

        // Unlike the screens above, this one loads from the server, so the grid is read only after
        // its adapter is set.
        Activity cfts = Robolectric.buildActivity(CommentChosecftActivity.class,
                new Intent().putExtra("shopId", 1L)).setup().get();
        GridView grid = cfts.findViewById(R.id.chosecft_gridview);
        Backend.waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void aboutShowsTheVersionGiven() {
        Activity about = Robolectric.buildActivity(OfMineActivity.class,
                new Intent().putExtra("version", "试用1.0.2")).setup().get();
        // The label is the fixed prefix 版本号: followed by the version extra unchanged.
        assertEquals("版本号:试用1.0.2", Screen.text(about, R.id.banbenhao_text));
    }
}
