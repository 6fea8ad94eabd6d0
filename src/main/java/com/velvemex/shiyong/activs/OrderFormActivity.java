/*
 * Hosts the order-list tabs, where five fragments share one container. select hides every fragment
 * already added, then adds or shows the one for the chosen index and checks its radio button. Each
 * fragment is created the first time its tab is chosen, and the fields keep it so later clicks
 * only toggle visibility. After recreation, onCreate finds the restored fragments by type so they
 * are shown again rather than added twice. The intent extra "FRIM" picks the first tab, and the
 * screen reports resume, pause and exit to the analytics agent.
 */
package com.velvemex.shiyong.activs;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.fragments.AllOrderFragment;
import com.velvemex.shiyong.fragments.FinishOrderFragment;
import com.velvemex.shiyong.fragments.WaittingCommentFragment;
import com.velvemex.shiyong.fragments.WaittingGetFragment;
import com.velvemex.shiyong.fragments.WaittingSendFragment;
import com.umeng.analytics.MobclickAgent;

public class OrderFormActivity extends FragmentActivity implements View.OnClickListener {
    private RadioButton all_orders, waitting_pay, waitting_send, waitting_get, waitting_comment;
    private ImageView img_back;
    private AllOrderFragment fragment1;
    private FinishOrderFragment fragment2;
    private WaittingSendFragment fragment3;
    private WaittingGetFragment fragment4;
    private WaittingCommentFragment fragment5;

    /**
     * Only values 0 to 4 match a case in select.
     */
    private int FRIM = 0 ;//index of the tab to open first

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_form);
        // Portrait is locked here in code for this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        // Without this lookup the fields would be null after recreation, select would add fresh
        // fragments, and the restored copies would stay in the container underneath.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof AllOrderFragment) fragment1 = (AllOrderFragment) f;
                else if (f instanceof FinishOrderFragment) fragment2 = (FinishOrderFragment) f;
                else if (f instanceof WaittingSendFragment) fragment3 = (WaittingSendFragment) f;
                else if (f instanceof WaittingGetFragment) fragment4 = (WaittingGetFragment) f;
                else if (f instanceof WaittingCommentFragment) fragment5 = (WaittingCommentFragment) f;
            }
        }
        // Both branches call select with the same index. Any value outside 0 to 4 hits no case, so
        // the transaction only hides fragments and no tab is checked.
        FRIM = getIntent().getIntExtra("FRIM",0) ;
        if (FRIM == 0){
            select(0);
        }else {
            select(FRIM);
        }
    }

    private void initView() {
        all_orders = (RadioButton) findViewById(R.id.all_orders);
        waitting_send = (RadioButton) findViewById(R.id.waitting_send);
        waitting_get = (RadioButton) findViewById(R.id.waitting_get);
        waitting_comment = (RadioButton) findViewById(R.id.waitting_comment);
        waitting_pay = (RadioButton) findViewById(R.id.waitting_pay) ;
        img_back = (ImageView) findViewById(R.id.image_back);
        initEvent();
    }

    private void initEvent() {
        all_orders.setOnClickListener(this);
        waitting_send.setOnClickListener(this);
        waitting_get.setOnClickListener(this);
        waitting_comment.setOnClickListener(this);
        waitting_pay.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    /**
     * One transaction per call: hide all fragments, add or show one, then commit.
     */
    private void select(int i) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidtFragment(transaction);
        switch (i) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = new AllOrderFragment();
                    transaction.add(R.id.order_framelayout, fragment1);
                } else {
                    transaction.show(fragment1);
                }
                all_orders.setChecked(true);
                break;
            // Index 1 pairs the waitting_pay button with FinishOrderFragment.
            case 1 :
                if (fragment2 == null){
                    fragment2 = new FinishOrderFragment() ;
                    transaction.add(R.id.order_framelayout, fragment2);
                }else {
                    transaction.show(fragment2);
                }
                waitting_pay.setChecked(true);
                break ;
            case 2:
                if (fragment3 == null) {
                    fragment3 = new WaittingSendFragment();
                    transaction.add(R.id.order_framelayout, fragment3);
                } else {
                    transaction.show(fragment3);
                }
                waitting_send.setChecked(true);
                break;
            case 3:
                if (fragment4 == null) {
                    fragment4 = new WaittingGetFragment();
                    transaction.add(R.id.order_framelayout, fragment4);
                } else {
                    transaction.show(fragment4);
                }
                waitting_get.setChecked(true);
                break;
            case 4:
                if (fragment5 == null) {
                    fragment5 = new WaittingCommentFragment();
                    transaction.add(R.id.order_framelayout, fragment5);
                } else {
                    transaction.show(fragment5);
                }
                waitting_comment.setChecked(true);
                break;
        }
        // commit schedules the transaction, so the hide and show take effect when the fragment
        // manager runs it, not at this line.
        transaction.commit();
    }

    //Hides every fragment already added
    private void hidtFragment(FragmentTransaction transactions) {
        // A fragment is hidden only if it exists, so tabs never opened are skipped.
        if (fragment1 != null) {
            transactions.hide(fragment1);
        }
        if (fragment2 != null){
            transactions.hide(fragment2);
        }
        if (fragment3 != null) {
            transactions.hide(fragment3);
        }
        if (fragment4 != null) {
            transactions.hide(fragment4);
        }
        if (fragment5 != null) {
            transactions.hide(fragment5);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_orders:
                select(0);
                break;
            case R.id.waitting_pay :
                select(1) ;
                break ;
            case R.id.waitting_send:
                select(2);
                break;
            case R.id.waitting_get:
                select(3);
                break;
            case R.id.waitting_comment:
                select(4);
                break;

            case R.id.image_back:
                // The analytics agent is told the process is ending before the screen closes.
                MobclickAgent.onKillProcess(this);
                finish();
                break;
        }
    }


    /**
     * Resume and pause are each forwarded to the analytics agent as a matched pair for this
     * screen.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
