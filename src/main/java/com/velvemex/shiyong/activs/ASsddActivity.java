/*
 * Shows a password-entry view and answers it only with toasts: finishing the input shows a
 * payment-success message, and tapping the view's cancel image shows a payment-cancelled message.
 */
package com.velvemex.shiyong.activs;

import android.os.Bundle;
import android.view.View;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.ui.PasswordView;
import com.velvemex.shiyong.utilss.ToastUtil;

public class ASsddActivity extends BaseActivity {
    private PasswordView pwdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assdd);

        pwdView = (PasswordView) findViewById(R.id.pwd_view);
        // The finish callback receives no argument, so the entered digits are not read here; it
        // only shows a toast.
        pwdView.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                ToastUtil.showL(ASsddActivity.this,"支付成功！");
            }
        });
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showL(ASsddActivity.this,"取消支付！");

            }
        });
    }
}
