/*
 * Edits a reservation contact's name and phone. The two fields start from the name and phone
 * intent extras. Confirming checks the name, then the phone and its format, and returns them to
 * the caller as nickname and phonenumber with result code FORINTENT. The back area closes the
 * screen without setting a result.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReservPersonMsgActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout reserv_persion_back;
    private TextView  imdre_suretext;
    private EditText imdre_editname;
    private EditText  imdre_editphone;
    private String  text_name = "";
    private String  text_phone = "";
    /**
     * The calling activity receives this value as resultCode, not RESULT_OK.
     */
    private static final int FORINTENT = 2018;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserv_person_msg);
        // A missing extra gives null, which setText shows as an empty field.
        text_name = this.getIntent().getStringExtra("name");
        text_phone = this.getIntent().getStringExtra("phone");
        initView();
    }
    private void initView(){
        reserv_persion_back = (LinearLayout) findViewById(R.id.reserv_persion_back);
        reserv_persion_back.setOnClickListener(this);
        imdre_suretext = (TextView) findViewById(R.id.imdre_suretext);
        imdre_suretext.setOnClickListener(this);
        imdre_editname = (EditText)findViewById(R.id.imdre_editname);
        imdre_editname.setText(text_name);
        imdre_editphone = (EditText)findViewById(R.id.imdre_editphone);
        imdre_editphone.setText(text_phone);
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.reserv_persion_back:
                    finish();
                    break;
            case R.id.imdre_suretext:
                IsSure();
                    break;
            default:
                    break;
        }

    }
    private void IsSure(){
        text_name = imdre_editname.getText().toString();
        text_phone = imdre_editphone.getText().toString();
        // getText().toString() does not return null, so the empty-string checks decide; a name
        // made only of spaces passes.
        if(text_name!=null&&!"".equals(text_name)){
            if(!"".equals(text_phone)){
                if(isPhone(text_phone)){
                    Intent intent = new Intent();
                    intent.putExtra("nickname",text_name);
                    intent.putExtra("phonenumber",text_phone);
                    this.setResult(FORINTENT,intent);
                    finish();
                }else{
                    ToastUtil.showL(this,"电话号码格式不正确，请重新填写！");
                }
            }else{
                ToastUtil.showL(this,"电话号码不能为空！");
            }
        }else{
            ToastUtil.showL(this,"预约人昵称不能为空！");
        }
    }
    /**
     * Accepts only a whole input of 1 followed by exactly ten digits.
     */
    private boolean isPhone(String inputText) {
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(inputText);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
