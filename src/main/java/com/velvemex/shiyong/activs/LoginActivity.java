/*
 * Signs a user in with a phone number and a code that the server returns. The send button checks
 * the number, requests the code, keeps the response body in yanzheng_num and runs a countdown on
 * the button. The login button needs a received code and compares it with the typed code, except
 * for one fixed test number. It then looks the user up by phone and saves the id, phone and
 * nickname to shared preferences. MainActivity is then opened with the DATA value from launch as
 * its T extra, and the close button returns there the same way without signing in.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.UserLogin;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.utilss.CountDownButtonHelper;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

    private EditText user_admain;
    private EditText user_yanzhengma;
    private Button user_login;
    private Button user_send;
    private ImageView colse_login;
    /**
     * Holds the most recent lookup response parsed by Gson, replaced on every successful login
     * request.
     */
    private UserLogin userLogin;

    //传递给Home页面数据
    private String userPhone = "";
    /**
     * Set only after a lookup reports success with a positive id, right before being written to
     * shared preferences.
     */
    private String userUnick = "";
    private long userId;

    /**
     * Value passed by the launching screen, 0 when the extra is absent; it decides the T extra
     * sent back to MainActivity.
     */
    private int DATA = 0;

    private MyApp myApp;

   /**
    * Stays null until a code request returns a non-null body; login is refused while it is null,
    * even for the test number.
    */
   private String  yanzheng_num;
    /**
     * Assigned only when a number passes isPhone on send, so login with a typed code queries this
     * saved number rather than the field's current text.
     */
    private String phone_number;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //获取首页传来的数据
        Intent intent1 = this.getIntent();
        // Read once here; later rotations or new intents do not update DATA.
        DATA = intent1.getIntExtra("DATA", 0);
        initView();

    }

    /**
     * Close, send and login all route to onClick below, which switches on the view id.
     */
    private void initView(){
       colse_login = (ImageView) findViewById(R.id.colse_login);
       colse_login.setOnClickListener(this);
        user_admain = (EditText) findViewById(R.id.user_admain);
        user_yanzhengma = (EditText) findViewById(R.id.user_yanzhengma);
        user_send = (Button) findViewById(R.id.user_send);
        user_login = (Button) findViewById(R.id.user_login);
        user_send.setOnClickListener(this);
        user_login.setOnClickListener(this);
    }

    //点击发送时获取手机
    private void getData(){
        // The empty check comes first so an empty field gets its own message instead of the
        // invalid-number one.
        if(!user_admain.getText().toString().isEmpty()) {
            if (isPhone(user_admain.getText().toString())){
                phone_number = user_admain.getText().toString();
                Log.i("phone_number",phone_number);
                //1.获取验证码
                getYanzhengmaOkhtp();
                //2. 点击发送时读秒

                CountDownButtonHelper mCountDownButtonHelper = new CountDownButtonHelper(user_send, "等待", 60, 1);
                // The countdown starts as soon as the request is queued, whether or not it
                // succeeds. When it ends, this listener makes the button clickable again and
                // relabels it for a resend.
                mCountDownButtonHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

                    @Override
                    public void finish() {
                        user_send.setClickable(true);
                        user_send.setText("再次发送");
                    }
                });
                mCountDownButtonHelper.start();
            }else {
                Toast.makeText(this, "请重新输入有效的手机号！", Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
        }


    }
    //获取验证码网络请求
    private void getYanzhengmaOkhtp() {
        // The number is appended without encoding; isPhone has already limited it to digits.
        String url = "https://www.shop.example/web/item/tel.do?tel=" + phone_number;
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                Toast.makeText(LoginActivity.this, "获取验证码失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // A null body leaves any earlier code in place, so a previous code still counts.
                if (result != null) {
                    yanzheng_num =result;
                }

            }


        });

    }

    /**
     * Matches only the whole string: exactly 11 digits with a leading 1. For example,
     * "13800000000" passes, while "1380000000" (10 digits) or "+8613800000000" fail.
     */
    private boolean isPhone(String inputText) {
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(inputText);
        if (m.matches()) {
            return true;
        } else
            return false;
    }


    //网络请求登陆
    private void userLoginOkhtp() {
        // Checks the field's current text, which may differ from phone_number if the user edited
        // it after sending.
        if (!user_admain.getText().toString().isEmpty()) {
            // A code must have arrived from the server first, so the test number also needs one
            // send beforehand.
            if (yanzheng_num != null) {
                // 测试账号无需校验验证码
                if ("10000000000".equals(user_admain.getText().toString())) {
                   // The lookup uses the fixed literal rather than phone_number, so it does not
                   // depend on which number was sent.
                   String url = "https://www.shop.example/web/item/queryUserIdByTel.do?tel=" + "10000000000";
                    OkHttp.getAsync(url, new OkHttp.DataCallBack() {
                        @Override
                        public void requestFailure(Request request, IOException e) {
                            Toast.makeText(LoginActivity.this, "登录失败！！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void requestSuccess(String result) throws Exception {
                            if (result != null) {
                                Log.i("login", result);
                                Gson gson = new Gson();
                                userLogin = gson.fromJson(result, UserLogin.class);

                                // Both the success flag and a positive id are required; a response
                                // with id 0 is treated as an unknown user.
                                if (userLogin.isSuccess() && userLogin.getUserId() > 0) {
                                    userId = userLogin.getUserId();
                                    userPhone = userLogin.getPhone();
                                    userUnick = userLogin.getUnick();
                                    Log.i("测试用户账号-》", userUnick + "  " + userPhone);

                                    //////////////SharePreferenceUtils储存用户信息///////////////
                                    SharedPrefsUtil.putValue(LoginActivity.this, "isLogin", true);
                                    // These four keys record the signed-in state and the user's
                                    // identity in shared preferences.
                                    SharedPrefsUtil.putValue(LoginActivity.this, "userId", userId);
                                    SharedPrefsUtil.putValue(LoginActivity.this, "userPhone", userPhone);
                                    SharedPrefsUtil.putValue(LoginActivity.this, "userUnick", userUnick);

                                    // Only DATA values 1, 3 and 0 open MainActivity, each with the
                                    // same T. For any other value nothing is started, but the
                                    // activity still finishes below.
                                    if (DATA == 1) {
                                        Intent intent = new Intent();
                                        intent.setClass(LoginActivity.this, MainActivity.class);
                                        intent.putExtra("T", 1);
                                        startActivity(intent);

                                    } else if (DATA == 3) {
                                        Intent intent = new Intent();
                                        intent.setClass(LoginActivity.this, MainActivity.class);
                                        intent.putExtra("T", 3);
                                        startActivity(intent);

                                    } else if (DATA == 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(LoginActivity.this, MainActivity.class);
                                        intent.putExtra("T", 0);
                                        startActivity(intent);
                                    }
                                    // Called before finish in every successful path, the same as
                                    // the close button does.
                                    MobclickAgent.onKillProcess(LoginActivity.this);
                                    finish();


                                } else {
                                    Toast.makeText(LoginActivity.this, "用户不存在！！", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(LoginActivity.this, "result为null！！", Toast.LENGTH_SHORT).show();
                            }

                        }


                    });
                } else {
                    if (user_yanzhengma.getText().toString() != null) {
                        // Exact string comparison, so "1234 " with a trailing space does not match
                        // "1234".
                        if (yanzheng_num.equals(user_yanzhengma.getText().toString())) {
                            // From here on this branch mirrors the test-number callback, so
                            // changes to the stored keys or the routing must be made in both.
                            String url = "https://www.shop.example/web/item/queryUserIdByTel.do?tel=" + phone_number;
                            OkHttp.getAsync(url, new OkHttp.DataCallBack() {
                                @Override
                                public void requestFailure(Request request, IOException e) {
                                    Toast.makeText(LoginActivity.this, "登录失败！！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void requestSuccess(String result) throws Exception {
                                    if (result != null) {
                                        Log.i("login", result);
                                        Gson gson = new Gson();
                                        userLogin = gson.fromJson(result, UserLogin.class);

                                        if (userLogin.isSuccess() && userLogin.getUserId() > 0) {
                                            userId = userLogin.getUserId();
                                            userPhone = userLogin.getPhone();
                                            userUnick = userLogin.getUnick();
                                            Log.i("测试用户账号-》", userUnick + "  " + userPhone);


                                            //////////////SharePreferenceUtils储存用户信息///////////////
                                            SharedPrefsUtil.putValue(LoginActivity.this, "isLogin", true);
                                            SharedPrefsUtil.putValue(LoginActivity.this, "userId", userId);
                                            SharedPrefsUtil.putValue(LoginActivity.this, "userPhone", userPhone);
                                            SharedPrefsUtil.putValue(LoginActivity.this, "userUnick", userUnick);

                                            if (DATA == 1) {
                                                Intent intent = new Intent();
                                                intent.setClass(LoginActivity.this, MainActivity.class);
                                                intent.putExtra("T", 1);
                                                startActivity(intent);

                                            } else if (DATA == 3) {
                                                Intent intent = new Intent();
                                                intent.setClass(LoginActivity.this, MainActivity.class);
                                                intent.putExtra("T", 3);
                                                startActivity(intent);

                                            } else if (DATA == 0) {
                                                Intent intent = new Intent();
                                                intent.setClass(LoginActivity.this, MainActivity.class);
                                                intent.putExtra("T", 0);
                                                startActivity(intent);
                                            }
                                            MobclickAgent.onKillProcess(LoginActivity.this);
                                            finish();


                                        } else {
                                            Toast.makeText(LoginActivity.this, "用户不存在！！", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(LoginActivity.this, "result为null！！", Toast.LENGTH_SHORT).show();
                                    }

                                }


                            });
                        } else {
                            // Reached only when the typed code differs from the one stored in
                            // yanzheng_num.
                            Toast.makeText(this, "验证码不正确！！", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            } else {
                Toast.makeText(this, "请先获取验证码！", Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(this, "手机号码为空！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id of the three listeners set in initView.
        int id = v.getId();
        switch (id) {
            case R.id.colse_login:
                MobclickAgent.onKillProcess(this);
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                // Forwards DATA unchanged, so any value, not just 0, 1 or 3, reaches MainActivity.
                intent.putExtra("T", DATA);
                startActivity(intent);
                finish();
                break;

            case R.id.user_send:
                //获取验证码
                getData();
                break;

            case R.id.user_login:
              //登陆
                MobclickAgent.onEvent(this, "Login");
                userLoginOkhtp();
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics agent sees this screen's visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
