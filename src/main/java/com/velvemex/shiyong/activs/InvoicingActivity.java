/*
 * Shows the invoicing layout and listens for changes on its single toggle switch; the listener
 * method has an empty body, so toggling runs no code in this class.
 */
package com.velvemex.shiyong.activs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.velvemex.shiyong.R;

/***
 * 开票activity
 *
 */
public class InvoicingActivity extends Activity implements CompoundButton.OnCheckedChangeListener{

    private ToggleButton invoicswitch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing);
        initView();
    }

    /***
     * 初始化控件
     */
    private void initView() {
        invoicswitch = (ToggleButton)findViewById( R.id.invoicswitch );
        invoicswitch.setOnCheckedChangeListener( this );
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
