/*
 * Settings screen that shows the app name with its version and routes taps to logout, profile
 * editing, an about screen and a call-us dialog. initView reads the version once through
 * getVersion and stores it in versionss, which the about-screen intent later passes on. Logout
 * records an analytics event, then asks for confirmation before clearing the saved login values
 * and opening the login screen.
 */
package com.velvemex.shiyong.activs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @describe 设置更多界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private TextView exit_userlogin;
    private ImageView setting_back;
    private TextView text_formine;
    private TextView edite_gerenmessage;
    /**
     * Passed unchanged as the IS extra when UserMessageActivity is opened.
     */
    private int IS = 1;
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private TextView text_callmine;

    private void initView( ) {
        exit_userlogin = (TextView) findViewById(R.id.exit_userlogin);
        exit_userlogin.setOnClickListener(this);
        setting_back = (ImageView) findViewById(R.id.setting_back);
        setting_back.setOnClickListener(this);

        text_formine = (TextView) findViewById(R.id.text_formine);
        text_formine.setOnClickListener(this);

        edite_gerenmessage = (TextView) findViewById(R.id.edite_gerenmessage);
        edite_gerenmessage.setOnClickListener(this);
        text_callmine = (TextView) findViewById(R.id.text_callmine);
        text_callmine.setOnClickListener(this);

        // versionss is set here before any tap can open the about screen, which passes it along.
        versionss = getVersion();
        text_formine.setText(versionss);
        Log.i("versionss",versionss);
    }

    private void dialog(){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("确认退出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //执行任务 之后关闭弹出框
                        SharedPrefsUtil.putValue(SettingActivity.this, "isLogin", false);
                        // Together with the flag above, the saved session values are reset: the
                        // user id becomes -1 and the nickname and phone become empty strings.
                        SharedPrefsUtil.putValue(SettingActivity.this, "userId", -1);
                        SharedPrefsUtil.putValue(SettingActivity.this, "userUnick", "");
                        SharedPrefsUtil.putValue(SettingActivity.this, "userPhone", "");
                        // The login screen opens with DATA set to 0, and this screen finishes once
                        // the dialog is dismissed.
                        Intent intent = new Intent();
                        intent.setClass(SettingActivity.this, LoginActivity.class);
                        intent.putExtra("DATA",0);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()){
            case R.id.exit_userlogin:
                // The analytics event is recorded on the tap itself, whether or not the user then
                // confirms.
                MobclickAgent.onEvent(SettingActivity.this, "Logout");
                dialog();
                break;
            case R.id.setting_back:
                finish();
                break;
            case R.id.edite_gerenmessage:
                Intent inten = new Intent();
                inten.putExtra("IS",IS);
                inten.setClass(SettingActivity.this, UserMessageActivity.class);
                startActivity(inten);
                break;
            case R.id.text_callmine:
                callminedialog();
                break;
            case R.id.text_formine:
                Intent inte2 = new Intent();
                inte2.putExtra("version",versionss);
                inte2.setClass(SettingActivity.this,OfMineActivity.class);
                startActivity(inte2);
                break;
            default:
                break;
        }
    }
    private String versionss;
    /**
     * Builds a dialog from a custom layout with a call button and a cancel button; the call button
     * closes the dialog and opens the dialer.
     */
    private void callminedialog() {
        //自定义dialog样式
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View v= LayoutInflater.from(this).inflate(R.layout.call_relay_dialog,null);
        //位于此布局下
        Button buttonlens= (Button) v.findViewById(R.id.dialog_btn_call);
        Button buttonlea= (Button) v.findViewById(R.id.dialog_btn_quxiao);

        final Dialog dialog=builder.create();
        dialog.show();
        Window window=dialog.getWindow();
        window.setContentView(v);//自定义布局应该在这里添加，要在dialog.show()的后面
        buttonlens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
                startSystemDialingActivity(SettingActivity.this,"0000-00000000");
            }
        });
        buttonlea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens the system dialer with the number filled in but does not place the call; the new-task
     * flag lets it start from any Context.
     */
    public static void startSystemDialingActivity(Context context, String numberUri) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numberUri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns the app name string joined with the package's versionName; if the package info
     * cannot be read, a fallback string is returned instead.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return this.getString(R.string.app_names)+version;
        } catch (Exception e) {
            e.printStackTrace();
            return this.getString(R.string.no_app_name);
        }
    }
}
