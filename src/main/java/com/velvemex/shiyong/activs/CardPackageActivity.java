/*
 * Hosts four card-list fragments in card_framelayout, switched by four radio buttons. Tapping a
 * button calls select, which hides every fragment that exists, then adds the chosen one on first
 * use or shows it again, and checks its button. Fragments are tagged when added, so after the
 * activity is recreated onCreate can find them again and select does not add a second copy.
 * Analytics are reported to MobclickAgent on resume, on pause and when the user leaves through the
 * back icon.
 */
package com.velvemex.shiyong.activs;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.fragments.AllCardFragment;
import com.velvemex.shiyong.fragments.CardNoUserFragment;
import com.velvemex.shiyong.fragments.CardOverdueragment;
import com.velvemex.shiyong.fragments.CardUseredFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 会员卡的卡包
 */
public class CardPackageActivity extends FragmentActivity implements View.OnClickListener {
    private RadioButton allcardbtn, nousercardbtn, useredcardbtn, overduecardbtn;
    private AllCardFragment allCardFragment;
    private CardNoUserFragment cardNoUserFragment;
    private CardUseredFragment cardUseredFragment;
    private CardOverdueragment cardOverdueragment;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_package);
        // Portrait is set here because this screen extends FragmentActivity, not BaseActivity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        // After recreation, the FragmentManager has already restored the tagged fragments. Reading
        // them back keeps the fields from staying null, which would make select add a duplicate.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            allCardFragment = (AllCardFragment) fm.findFragmentByTag("all_card");
            cardNoUserFragment = (CardNoUserFragment) fm.findFragmentByTag("no_user");
            cardUseredFragment = (CardUseredFragment) fm.findFragmentByTag("usered");
            cardOverdueragment = (CardOverdueragment) fm.findFragmentByTag("overdue");
        }
        // Always opens on the first tab, including after recreation; select hides the other
        // restored fragments.
        select(0);
    }

    private void initView() {
        allcardbtn = (RadioButton) findViewById(R.id.all_card);
        allcardbtn.setOnClickListener(this);
        nousercardbtn = (RadioButton) findViewById(R.id.no_user);
        nousercardbtn.setOnClickListener(this);
        useredcardbtn = (RadioButton) findViewById(R.id.usered);
        useredcardbtn.setOnClickListener(this);
        overduecardbtn = (RadioButton) findViewById(R.id.overdue);
        overduecardbtn.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back_card);
        back.setOnClickListener(this);
    }

    /**
     * An index from 0 to 3 chooses the tab; any other value hides everything and shows nothing.
     * Each tag passed to add must match the one looked up in onCreate.
     */
    private void select(int currentFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transactionManager = fm.beginTransaction();
        // Hiding every fragment first means at most one is visible after the commit.
        hidtFragment(transactionManager);
        switch (currentFragment) {
            case 0:
                if (allCardFragment == null) {
                    allCardFragment = new AllCardFragment();
                    transactionManager.add(R.id.card_framelayout, allCardFragment, "all_card");
                } else {
                    transactionManager.show(allCardFragment);
                }
                // Checking the button here keeps the radio state right when select is called from
                // code, as it is in onCreate.
                allcardbtn.setChecked(true);
                break;
            case 1:
                if (cardNoUserFragment == null) {
                    cardNoUserFragment = new CardNoUserFragment();
                    transactionManager.add(R.id.card_framelayout, cardNoUserFragment, "no_user");
                } else {
                    transactionManager.show(cardNoUserFragment);
                }
                nousercardbtn.setChecked(true);
                break;
            case 2:
                if (cardUseredFragment == null) {
                    cardUseredFragment = new CardUseredFragment();
                    transactionManager.add(R.id.card_framelayout, cardUseredFragment, "usered");
                } else {
                    transactionManager.show(cardUseredFragment);
                }
                useredcardbtn.setChecked(true);
                break;
            case 3:
                if (cardOverdueragment == null) {
                    cardOverdueragment = new CardOverdueragment();
                    transactionManager.add(R.id.card_framelayout, cardOverdueragment, "overdue");
                } else {
                    transactionManager.show(cardOverdueragment);
                }
                overduecardbtn.setChecked(true);
                break;
            default:
                break;

        }
        // The transaction is applied on a later pass of the main thread, not during this call.
        transactionManager.commit();

    }

    private void hidtFragment(FragmentTransaction transactionManager) {
        if (allCardFragment != null) {
            transactionManager.hide(allCardFragment);
        }
        if (cardNoUserFragment != null) {
            transactionManager.hide(cardNoUserFragment);
        }
        if (cardUseredFragment != null) {
            transactionManager.hide(cardUseredFragment);
        }
        if (cardOverdueragment != null) {
            transactionManager.hide(cardOverdueragment);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_card:
                select(0);
                break;
            case R.id.no_user:
                select(1);
                break;
            case R.id.usered:
                select(2);
                break;
            case R.id.overdue:
                select(3);
                break;
            case R.id.back_card:
                // Lets the analytics library save its data before the screen closes.
                MobclickAgent.onKillProcess(this);
                finish();
                break;

        }
    }
    /**
     * Paired with onPause so the analytics library can time the visit to this screen.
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
