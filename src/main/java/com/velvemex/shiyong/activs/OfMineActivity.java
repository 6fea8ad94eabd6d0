/*
 * Shows the version string passed in the "version" extra after a label, and closes when the back
 * image is tapped.
 */
package com.velvemex.shiyong.activs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvemex.shiyong.R;

public class OfMineActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ofmine_back ;
    private TextView banbenhao_text ;
    private String versionss ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_of_mine);
        versionss = getIntent().getStringExtra("version") ;
        initView() ;
    }

    private void initView() {
        ofmine_back = (ImageView) findViewById(R.id.ofmine_back) ;
        ofmine_back.setOnClickListener(this);
        banbenhao_text = (TextView) findViewById(R.id.banbenhao_text) ;
        // Without the extra, getStringExtra returns null and string concatenation then shows the
        // text "null".
        banbenhao_text.setText("\u7248\u672c\u53f7:" + versionss);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ofmine_back :
                finish() ;
                break ;
        }
    }
}
