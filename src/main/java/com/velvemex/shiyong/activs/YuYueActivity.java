/*
 * Runs a screen for booking a service appointment. It reads a launch mode and ids from the Intent,
 * loads the service items from the server into a grid, and lets the user pick a time, a head
 * count, a phone number, notes and, in one mode, a staff member. Submitting needs a stored login
 * flag. Without it, a popup sends a code to the phone, checks the typed code against the returned
 * value and stores the user id in preferences. With a chosen time and service, checkData fills a
 * FreeData payload, FreeYuyueOkhtp posts it as JSON, and a success dialog closes the screen;
 * fields such as created, services, phone, ids and DOIT carry the choices between these callbacks.
 */
package com.velvemex.shiyong.activs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.YuYueXiangMuAdapter;
import com.velvemex.shiyong.adapters.YuYueZhiDingtecherAdapter;
import com.velvemex.shiyong.bean.UserLogin;
import com.velvemex.shiyong.classss.FreeData;
import com.velvemex.shiyong.classss.FreeYuyue;
import com.velvemex.shiyong.classss.IsSuccess;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.ServiceXiangmu;
import com.velvemex.shiyong.classss.Services;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.classss.StoreShouyiPersonDatas;
import com.velvemex.shiyong.classss.StoreShouyiPersonList;
import com.velvemex.shiyong.ui.BaseScrollView;
import com.velvemex.shiyong.utilss.CountDownButtonHelper;
import com.velvemex.shiyong.utilss.CustomDatePicker;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.SpinerPopWindow;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * Implements the adapter's ModifyCountInterface so the service grid can report a tapped item back
 * through childChose.
 */
public class YuYueActivity extends BaseActivity implements View.OnClickListener, YuYueXiangMuAdapter.ModifyCountInterface {
    private RelativeLayout yuyue_faxingshi;
    private LinearLayout selectTime;
    private TextView currentTime;
    private EditText phoneNumber;
    private CustomDatePicker customDatePicker;
    /**
     * Read from preferences in checkData (default -1), or set from the login response; it is sent
     * as the applicant id.
     */
    private long applyId;//用户ID
    /**
     * Stays empty until the date picker callback fires, even though currentTime already shows a
     * time. An empty value blocks submission in onClick.
     */
    private String created = "";//预约日期
    private String number;//人数
    private String phone;//电话
    /**
     * Name of the chosen service item, set only in childChose. An empty value blocks submission.
     */
    private String services = "";//服务项目
    private String beizhustr = "";//其他要求
    private Button free_yuyue;//提交预约
    private ImageView yuyue_back;
    private FreeData freeData;
    private FreeYuyue freeYuyue;
    private String orderTypeId;
    private TextView xiangmu_chose_name;
    private TextView shouyiren_chose_name;
    private EditText beizhu_qitayaoqiu;
    private TextView person_num;
    private TextView person_add;
    private TextView person_sub;
    private SpinerPopWindow mSpinerPopWindow;
    private LinearLayout spiner_DropDown;
    private List<String> spiner_list = new ArrayList<>();
    private List<Services> serviceList;
    private Services servic;
    private GridView gridview_xiangmu;
    private YuYueXiangMuAdapter adapters;
    private ServiceXiangmu serviceXiangmu;
    private String propertyId;
    private int shopId;
    private int usersId;
    private String xiangmuname;

    private BaseScrollView sv;
    private PopupWindow popupWindow;
    private UserLogin userLogin;
    private MyApp myApp;
    private EditText edit_useradmain;
    private EditText edit_yanzhengma;
    private Button btn_send;
    private Button btn_login;
    private ImageView colse_login;
    private String phone_number;
    private String yanzheng_num;
    /**
     * Staff id returned by the chooser screen; -1 means none was picked, and in mode 1 that is
     * sent as an empty usersId.
     */
    private int ids = -1;
    private List<ShouYiPerson> shouyirenList;
    private StoreShouyiPersonList storeShouyiPersonList;
    private StoreShouyiPersonDatas storeShouyiPersonDatas;
    private YuYueZhiDingtecherAdapter storeShouyiPersonGridViewAdapter;
    /**
     * Launch mode from the STORE_CAN extra. 1 books at a shop, shows the staff row and sends
     * shopId; 2 books for the fixed user id from the Intent and hides the staff row. For any other
     * value checkData builds the payload but posts nothing.
     */
    private int DOIT = 0;
    private boolean isSUCCESS = true;
    private int XIANGMU = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XIANGMU = getIntent().getIntExtra("XIANGMU", 0);
        setContentView(R.layout.activity_yu_yue);
        sv = (BaseScrollView) findViewById(R.id.yuyue_scrollview);
        // Scrolls as far down as allowed and gives the scroll view focus, so no EditText takes
        // focus when the screen opens.
        sv.smoothScrollTo(0, Integer.MAX_VALUE);
        sv.setFocusable(true);
        sv.setFocusableInTouchMode(true);
        sv.requestFocus();
        DOIT = getIntent().getIntExtra("STORE_CAN", 0);
        // Views must be bound before the mode branch below, which changes yuyue_faxingshi's
        // visibility.
        initView();

        if (DOIT == 1) {
            propertyId = getIntent().getStringExtra("services");
            orderTypeId = getIntent().getStringExtra("ordersType");
            shopId = getIntent().getIntExtra("shopId", 0);
            yuyue_faxingshi.setVisibility(View.VISIBLE);
            Log.i("id++", propertyId + "#" + orderTypeId + "#" + shopId);
        } else if (DOIT == 2) {
            propertyId = getIntent().getStringExtra("services");
            usersId = getIntent().getIntExtra("id", 0);
            orderTypeId = getIntent().getStringExtra("ordersType");
            yuyue_faxingshi.setVisibility(View.GONE);
            Log.i("id++", usersId + "#" + orderTypeId);
        }
        // The date picker needs currentTime from initView, and the service request needs
        // propertyId from the branch above, so both run last.
        initDatePicker();
        getServicesData();

    }

    public void initView() {
        yuyue_faxingshi = (RelativeLayout) findViewById(R.id.yuyue_faxingshi);
        selectTime = (LinearLayout) findViewById(R.id.selectTime);
        selectTime.setOnClickListener(this);
        currentTime = (TextView) findViewById(R.id.currentTime);

        Log.i("currentTime1", currentTime.getText().toString());

        person_add = (TextView) findViewById(R.id.peson_add);
        person_sub = (TextView) findViewById(R.id.person_sub);
        person_num = (TextView) findViewById(R.id.person_num);
        person_sub.setOnClickListener(this);
        person_add.setOnClickListener(this);

        phoneNumber = (EditText) findViewById(R.id.edit_phonenumber);
        xiangmu_chose_name = (TextView) findViewById(R.id.xiangmu_chose_name);
        shouyiren_chose_name = (TextView) findViewById(R.id.shouyiren_chose_name);
        shouyiren_chose_name.setOnClickListener(this);
        beizhu_qitayaoqiu = (EditText) findViewById(R.id.beizhu_qitayaoqiu);
        free_yuyue = (Button) findViewById(R.id.free_yuyue);
        free_yuyue.setOnClickListener(this);
        yuyue_back = (ImageView) findViewById(R.id.yuyue_back);
        yuyue_back.setOnClickListener(this);

        gridview_xiangmu = (GridView) findViewById(R.id.gridview_xiangmu);
    }

    /**
     * Parses the shown count and never goes below 1: "1" stays 1, "3" becomes 2.
     */
    private void personNumberSub() {
        int i = Integer.parseInt(person_num.getText().toString());
        if (i == 1) {
            return;
        }
        i = i - 1;
        person_num.setText(i + "");
    }

    /**
     * No upper bound; "3" becomes 4.
     */
    private void personNumberAdd() {
        int i = Integer.parseInt(person_num.getText().toString());
        i = i + 1;
        person_num.setText(i + "");
    }


    /**
     * The whole string must be exactly 11 digits starting with 1. A 10-digit string, or one with a
     * leading "+", fails.
     */
    private boolean isPhone(String str) {
        String number = "1[0-9]{10}";
        Pattern pattern = Pattern.compile(number);
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Binds serviceList to the grid. Selection itself is reported by the adapter through
     * childChose; the item click listener only redraws.
     */
    private void datas() {
        adapters = new YuYueXiangMuAdapter(this, serviceList);
        adapters.setModifyCountInterface(this);
        gridview_xiangmu.setAdapter(adapters);
        gridview_xiangmu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapters.notifyDataSetChanged();
            }
        });
    }

    /**
     * Dispatches taps by view id. For submit, the checks run in order: login flag, then time, then
     * service. The first missing item shows a toast and stops; a missing login opens the login
     * popup instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.free_yuyue:
                MobclickAgent.onEvent(this, "MakeAppointment");
                if (SharedPrefsUtil.getValue(this, "isLogin", false)) {
                    if (created != null && !"".equals(created)) {
                        if (!"".equals(services) && services != null) {
                            checkData();
                        } else {
                            ToastUtil.showS(this, "请选择服务项目！！！");
                        }
                    } else {
                        ToastUtil.showS(this, "请选择服务时间！！！");
                    }
                } else {
                    loginPopuwindow(free_yuyue);
                }
                break;
            case R.id.person_sub:
                personNumberSub();
                break;
            case R.id.peson_add:
                personNumberAdd();
                break;
            case R.id.selectTime:
                // Opens the picker at the time currently shown, which starts as the current system
                // time.
                customDatePicker.show(currentTime.getText().toString());
                Log.i("currentTime", currentTime.getText().toString());
                break;
            case R.id.shouyiren_chose_name:
                // Opens the staff chooser with shopId passed as a long under request code 0; the
                // reply is handled in onActivityResult.
                Intent intent = new Intent();
                intent.setClass(this, ReserveChoseCftActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("shopId", shopId);
                intent.putExtras(bundle);
                Log.i("shopId", shopId + "");
                startActivityForResult(intent, 0);
                break;
            case R.id.yuyue_back:
                // Tells the analytics agent the process is ending before the screen closes.
                MobclickAgent.onKillProcess(this);
                finish();
                break;
        }
    }

    /**
     * 开始预约时间
     */
    private void initDatePicker() {

        // Shows the current time to minute precision as the starting value only. created is set
        // only after the user confirms a time in the picker.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());/*获取当前的系统时间*/
        currentTime.setText(now);
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                currentTime.setText(time);
                if (YuYueActivity.this.currentTime.getText().toString() == null || YuYueActivity.this.currentTime.getText().toString() == "") {
                    Toast.makeText(YuYueActivity.this, "请设置时间！", Toast.LENGTH_SHORT).show();
                } else {
                    // Appends seconds to the picker's text before storing it as created, the value
                    // sent to the server.
                    created = YuYueActivity.this.currentTime.getText().toString() + ":00";
                    Log.i("currentTime", created);
                }
            }
        }, "2010-01-01 00:00:00", "2050-12-31 23:59:59");


        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(true);
    }

    private void checkData() {
        // The head count is sent as the TextView's text, not as a number.
        number = person_num.getText().toString();
        applyId = SharedPrefsUtil.getValue(this, "userId", -1);
        Log.i("number", number);
        // phone is only assigned when the field holds a valid number. Otherwise it keeps its
        // previous value, null on first use, and FreeYuyueOkhtp then refuses to post.
        if (phoneNumber.getText() != null && isPhone(phoneNumber.getText().toString())) {
            phone = phoneNumber.getText().toString();
            Log.i("phone", phone);
        }

        freeData = new FreeData();
        freeYuyue = new FreeYuyue();
        if (beizhu_qitayaoqiu.getText() != null) {
            beizhustr = beizhu_qitayaoqiu.getText().toString();
        }
        freeData.setApplyId(applyId);
        freeData.setCreated(created);
        freeData.setNumber(number);
        freeData.setPhone(phone);
        freeData.setServices(services);
        freeData.setOrdersType(orderTypeId);
        Log.i("orderTypeId", orderTypeId);
        freeData.setResult(beizhustr);
        // The payload type is always 2 here.
        freeData.setType(2);

        // Mode 1 sends the shop id plus the optional staff id. Mode 2 sends the user id taken from
        // the launch Intent.
        if (DOIT == 1) {
            freeData.setShopId(String.valueOf(shopId));
            Log.i("ids----->", "" + ids);
            if (ids == -1) {
                freeData.setUsersId("");
            } else {
                freeData.setUsersId(String.valueOf(ids));
            }
            freeYuyue.setData(freeData);
            FreeYuyueOkhtp();
        } else if (DOIT == 2) {
            freeData.setUsersId(String.valueOf(usersId));
            freeYuyue.setData(freeData);
            FreeYuyueOkhtp();
        }
    }

    /**
     * Validates and posts the prepared freeYuyue. The combined check on phone, created and a
     * non-empty services is the one that decides whether the request goes out.
     */
    private void FreeYuyueOkhtp() {
        if (phone == null) {
            ToastUtil.showS(this, "请填写手机号！！！");
        }
        if (created == null) {
            ToastUtil.showS(this, "请选择时间！！！");
        }
        if (services == null && "".equals(services)) {
            ToastUtil.showS(this, "请选择服务项目！！！");
        }
        if (phone != null && created != null && services != null && !"".equals(services)) {
            if (freeYuyue != null) {
                // Disables submit before the async post so repeated taps cannot send duplicates.
                // It is re-enabled on network failure, on a reply with success false, or in
                // issuccess.
                free_yuyue.setClickable(false);

                Gson gson = new Gson();
                String json = gson.toJson(freeYuyue.getData());
                Log.i("json", json);
                Map<String, String> map = new HashMap<>();
                // The whole payload travels as one JSON string under the single "data" parameter.
                map.put("data", json);
                String url_yuyue = "https://www.shop.example/web/orders/add";
                Log.i("url_yuyue", url_yuyue);
                OkHttp.postAsnc(url_yuyue, map, new OkHttp.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        free_yuyue.setClickable(true);
                        ToastUtil.showS(YuYueActivity.this, "请求失败！");
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (result != null) {
                            Log.i("result", result);
                            // A success reply's message text is shown in the confirmation dialog.
                            IsSuccess isSuccess = new Gson().fromJson(result, IsSuccess.class);
                            if (isSuccess.isSuccess()) {
                                String message = isSuccess.getMessage();
                                issuccess(message);
                            } else {
                                free_yuyue.setClickable(true);
                            }
                        }
                    }
                });
            }
        } else {
            ToastUtil.showS(this, "请检查预约信息是否完整！");
        }
    }

    /**
     * Fetches service items for propertyId, which is appended to the query string. The grid
     * adapter is created only when the list is non-empty, so with no items childChose can never
     * run and services stays empty.
     */
    private void getServicesData() {
        String url = "http://www.shop.example/web/proName/list.do?propertyId=" + propertyId;
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(YuYueActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new Gson();
                serviceXiangmu = gson.fromJson(result, ServiceXiangmu.class);
                if (serviceXiangmu != null) {
                    Log.i("serviceXiangmu", serviceXiangmu.toString());
                    serviceList = serviceXiangmu.getList();
                    if (serviceList.size() > 0) {
                        datas();
                    }
                }
            }
        });
    }

    /**
     * Builds a full-screen login popup anchored to the given view. It returns early if one is
     * already showing, so repeated taps do not stack popups.
     */
    private void loginPopuwindow(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            RelativeLayout layouts = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_login, null);
            popupWindow = new PopupWindow(layouts, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            // Focusable with a background drawable, so touches outside the content and the back
            // key can dismiss it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            // 获取自身在屏幕上的位置
            view.getLocationOnScreen(location);
            // 显示窗口
            popupWindow.showAtLocation(view,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], popupWindow.getHeight());
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            // These views are kept in fields because getDatas and userLoginOkhtp read them later.
            edit_useradmain = (EditText) layouts.findViewById(R.id.user_admain);
            edit_yanzhengma = (EditText) layouts.findViewById(R.id.user_yanzhengma);
            colse_login = (ImageView) layouts.findViewById(R.id.colse_login);
            colse_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            btn_send = (Button) layouts.findViewById(R.id.user_send);
            btn_login = (Button) layouts.findViewById(R.id.user_login);
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDatas();
                }
            });
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userLoginOkhtp();
                }
            });

        }
    }

    /**
     * Validates the typed phone number and stores it in phone_number, which both the code request
     * and the login lookup use. It then starts a countdown on the send button whose finish handler
     * makes the button clickable again, whatever the request's outcome.
     */
    private void getDatas() {
        if (!edit_useradmain.getText().toString().isEmpty()) {
            if (isPhone(edit_useradmain.getText().toString())) {
                phone_number = edit_useradmain.getText().toString();
                Log.i("phone_number", phone_number);
                getYanzhengmaOkhtp();
                CountDownButtonHelper helper = new CountDownButtonHelper(btn_send, "waitting", 60, 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        btn_send.setClickable(true);
                        btn_send.setText("again");
                    }
                });
                helper.start();
            } else {
                Toast.makeText(this, "请重新输入有效的手机号！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the response body as-is in yanzheng_num; userLoginOkhtp compares the typed code
     * against it.
     */
    private void getYanzhengmaOkhtp() {
        String url = "https://www.shop.example/web/item/tel.do?tel=" + phone_number;
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (result != null) {
                    yanzheng_num = result;
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(YuYueActivity.this, "请求失败！");
            }
        });
    }

    /**
     * Checks, in order, that the phone field is non-empty, that a code was received and that the
     * typed code matches. It then looks up the user id for phone_number, the number the code was
     * sent to, rather than the field's current text.
     */
    private void userLoginOkhtp() {
        if (!edit_useradmain.getText().toString().isEmpty()) {
            if (yanzheng_num != null) {
                if (edit_yanzhengma.getText().toString() != null && yanzheng_num.equals(edit_yanzhengma.getText().toString())) {
                    String url = "https://www.shop.example/web/item/queryUserIdByTel.do?tel=" + phone_number;
                    OkHttp.getAsync(url, new OkHttp.DataCallBack() {
                        @Override
                        public void requestFailure(Request request, IOException e) {
                            Toast.makeText(YuYueActivity.this, "登录失败！！", Toast.LENGTH_SHORT).show();
                            popupWindow.dismiss();
                        }

                        @Override
                        public void requestSuccess(String result) throws Exception {
                            if (result != null) {
                                Gson gson = new Gson();
                                userLogin = gson.fromJson(result, UserLogin.class);
                                // Only a successful reply with a positive id counts. Storing
                                // isLogin and userId lets the next submit tap pass onClick and
                                // checkData; the booking is not sent by this step.
                                if (userLogin.isSuccess() && userLogin.getUserId() > 0) {
                                    applyId = userLogin.getUserId();
                                    SharedPrefsUtil.putValue(YuYueActivity.this, "isLogin", true);
                                    SharedPrefsUtil.putValue(YuYueActivity.this, "userId", applyId);
                                    popupWindow.dismiss();
                                } else {
                                    Toast.makeText(YuYueActivity.this, "用户不存在！！", Toast.LENGTH_SHORT).show();
                                    popupWindow.dismiss();
                                }
                            } else {
                                Toast.makeText(YuYueActivity.this, "result为null！！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {
                    Toast.makeText(this, "验证码不正确！！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请先获取验证码！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "手机号码为空！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Re-enables submit and shows the server message in a titleless dialog. Its confirm button
     * closes both the dialog and this screen.
     */
    private void issuccess(String result) {
        free_yuyue.setClickable(true);
        // 创建对话框
        final Dialog dialog = new Dialog(this);
        // 去掉dialog的标题，需要在setContentView()之前
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view goes onto the dialog's window only after show(), which is why the title
        // feature is requested first.
        View view = LayoutInflater.from(this).inflate(R.layout.reserve_success_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.nick_title_text);
        tv.setText(result);
        // 确认
        Button tvSure = (Button) view.findViewById(R.id.dialog_btn_sure);
        dialog.show();

        dialog.getWindow().setContentView(view);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the analytics agent when it becomes visible, matched by onPause
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void childChose(int position) {
        // Keeps a single selection by clearing every item's flag before setting the tapped one.
        // The position must be within serviceList.
        for (int i = 0; i < serviceList.size(); i++) {
            serviceList.get(i).setChose(false);
        }
        serviceList.get(position).setChose(true);
        xiangmu_chose_name.setText(serviceList.get(position).getAttrName().toString());
        // services is read back from the label, so the sent value is exactly the displayed name.
        services = xiangmu_chose_name.getText().toString();
        Log.i("fangyi", services);
        adapters.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the staff chooser. A missing "ids" extra resets the choice to -1,
        // while the label changes only when a name comes back.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            ids = data.getIntExtra("ids", -1);
            String cftname = data.getStringExtra("cftname");
            if (cftname != null) {
                shouyiren_chose_name.setText(cftname);
            }
        }
    }
}
