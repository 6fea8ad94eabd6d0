/*
 * Hosts four reservation-list fragments in one container and switches among them with a row of
 * radio buttons. onCreate reads the starting tab index from the "INRUS" intent extra, wires the
 * buttons, recovers any fragments the fragment manager restored, then calls select. Each select
 * builds one transaction that hides every fragment created so far, then adds the chosen one on
 * first use or shows it again, so a tab's fragment is reused rather than rebuilt. Page resume and
 * pause are reported to MobclickAgent.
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
import com.velvemex.shiyong.fragments.AllReserveFragment;
import com.velvemex.shiyong.fragments.QuxiaoReserveFragment;
import com.velvemex.shiyong.fragments.ReserveingFragment;
import com.velvemex.shiyong.fragments.WaittingJiedanFragment;
import com.umeng.analytics.MobclickAgent;

public class ReserveActivity extends FragmentActivity implements View.OnClickListener {


    private RadioButton all_reserves;
    private RadioButton waitting_jiedan;
    private RadioButton reserveing;
    private RadioButton yiquxiao;
    private AllReserveFragment fragment1;
    private WaittingJiedanFragment fragment2;
    private ReserveingFragment fragment3;
    private QuxiaoReserveFragment fragment4;
    private ImageView image_backs;
    private ImageView textssss;
    private RadioButton gone;
    /**
     * Tab index matching the cases in select (0 to 3); stays 0 when the intent carries no "INRUS"
     * extra.
     */
    private int INRUS = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        INRUS = getIntent().getIntExtra("INRUS",0);
        initView();
        // After recreation the fragment manager re-adds its fragments by itself, so they are put
        // back into the fields here; with null fields, select would add a second instance beside
        // the restored one.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof AllReserveFragment) fragment1 = (AllReserveFragment) f;
                else if (f instanceof WaittingJiedanFragment) fragment2 = (WaittingJiedanFragment) f;
                else if (f instanceof ReserveingFragment) fragment3 = (ReserveingFragment) f;
                else if (f instanceof QuxiaoReserveFragment) fragment4 = (QuxiaoReserveFragment) f;
            }
        }
        // Both branches end in select(INRUS); for example, INRUS 2 opens ReserveingFragment with
        // the reserveing button checked.
        if (INRUS == 0){
            select(0);
        }else{
            select(INRUS);
        }
    }

    private void initView() {

        all_reserves = (RadioButton)findViewById(R.id.all_reserves);
        all_reserves.setOnClickListener(this);
        waitting_jiedan = (RadioButton)findViewById(R.id.waitting_jiedan);
        waitting_jiedan.setOnClickListener(this);
        reserveing = (RadioButton)findViewById(R.id.reserveing);
        reserveing.setOnClickListener(this);
        yiquxiao = (RadioButton)findViewById(R.id.yiquxiao);
        yiquxiao.setOnClickListener(this);
        image_backs = (ImageView) findViewById(R.id.image_backs);
        image_backs.setOnClickListener(this);
    }
    //设置fragment
    private void select(int i) {
        // Hiding and showing go into one transaction so they take effect together on commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidtFragment(transaction);

        // An index outside 0 to 3 matches no case, so the committed transaction only hides
        // fragments and leaves the container showing none.
        switch (i) {
            case 0:
                if (fragment1 == null){
                    fragment1= new AllReserveFragment();
                    transaction.add(R.id.reserve_framelayout,fragment1);
                }else{
                    transaction.show(fragment1);
                }
                // Checking the button here keeps the radio row in step when select is called from
                // code, as in onCreate, and not from a tap.
                all_reserves.setChecked(true);
                break;
            case 1:
                if (fragment2 == null){
                    fragment2= new WaittingJiedanFragment();
                    transaction.add(R.id.reserve_framelayout,fragment2);
                }else{
                    transaction.show(fragment2);
                }
                waitting_jiedan.setChecked(true);
                break;
            case 2:
                if (fragment3 == null){
                    fragment3= new ReserveingFragment();
                    transaction.add(R.id.reserve_framelayout,fragment3);
                }else{
                    transaction.show(fragment3);
                }
                reserveing.setChecked(true);
                break;
            case 3:
                if (fragment4 == null){
                    fragment4= new QuxiaoReserveFragment();
                    transaction.add(R.id.reserve_framelayout,fragment4);
                }else{
                    transaction.show(fragment4);
                }
                yiquxiao.setChecked(true);
                break;
        }

        transaction.commit();
    }

    /**
     * Hides only fragments that have been created; null fields are skipped, so this works before
     * any tab has been opened.
     */
    private void hidtFragment(FragmentTransaction transaction) {
        if (fragment1 != null){
            transaction.hide(fragment1);
        }
        if (fragment2 != null){
            transaction.hide(fragment2);
        }
        if (fragment3 != null){
            transaction.hide(fragment3);
        }
        if (fragment4 != null){
            transaction.hide(fragment4);
        }
    }

    @Override
    public void onClick(View v) {
        // Button ids map to the same indexes select uses: all, waiting, in progress, cancelled.
        switch (v.getId()) {
            case R.id.all_reserves:
                select(0);
                break;
            case R.id.waitting_jiedan:
                select(1);
                break;
            case R.id.reserveing:
                select(2);
                break;
            case R.id.yiquxiao:
                select(3);
                break;
            case R.id.image_backs:
                // The back icon calls MobclickAgent.onKillProcess and then closes this screen.
                MobclickAgent.onKillProcess(this);
                ReserveActivity.this.finish();
                break;
        }
    }
    public void onResume() {
        super.onResume();
        // Paired with onPause below so MobclickAgent sees each visible period of this page.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
