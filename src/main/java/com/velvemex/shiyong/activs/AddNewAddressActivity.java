/*
 * A form for adding a shipping address, or editing one when the intent extra "AS" is 1, in which
 * case the fields are prefilled from a serialized AddressBean. On save, the name, phone and
 * address are checked in that order, and the first problem is shown as a toast. The values are
 * then put into address_map and sent as query parameters of an asynchronous GET to the edit
 * endpoint. The activity closes only when the response's success flag is true. The default-address
 * flag follows the checkbox, and onResume and onPause report to Umeng analytics for time tracking.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.AddressBean;
import com.velvemex.shiyong.classss.IsSuccess;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.OkhtpUrls;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

// 地址编辑页面
public class AddNewAddressActivity extends BaseActivity implements View.OnClickListener {


    private ImageView add_new_address_text;
    private EditText edittext_shouhuoperson;
    private EditText edittext_shuohuophone;
    private EditText edittext_xiangxiaddress;
    private CheckBox checkBox_moren;
    private ImageView addr_back;
    private TextView titlename;
    private TextView btn_save;
    /**
     * A LinkedHashMap keeps the parameters in the order they are put. It is reused across save
     * attempts, so each save overwrites the same keys.
     */
    private LinkedHashMap<String, String> address_map;
    /**
     * Read from shared preferences, with -1 when no user id is stored. It is sent as text without
     * further checks.
     */
    private long userIds;
    private boolean success;
    /**
     * 1 for the default address and 0 otherwise. It follows checkbox clicks and, in edit mode, the
     * saved bean.
     */
    int isDefault=0;
    private Intent intent;
    private AddressBean addressBean;
    /**
     * Mode flag taken from the "AS" extra: 1 means edit an existing address, and any other value
     * means add a new one.
     */
    private int EMPT=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        userIds = SharedPrefsUtil.getValue(this, "userId", -1);
        initView();


    }

    private void initView() {
        add_new_address_text = (ImageView) findViewById(R.id.addr_back);
        add_new_address_text.setOnClickListener(this);
        edittext_shouhuoperson= (EditText) findViewById(R.id.an_shouhuoren);
        edittext_shuohuophone= (EditText) findViewById(R.id.an_lianxidianhua);
        edittext_xiangxiaddress= (EditText) findViewById(R.id.an_xiangxidizhi);
        checkBox_moren= (CheckBox) findViewById(R.id.an_checkboxmoren);
        btn_save= (TextView) findViewById(R.id.save_new_address);

        btn_save.setOnClickListener(this);
        address_map=new LinkedHashMap<>();
        // Only user clicks reach this listener. Calling setChecked in setText does not, which is
        // why setText assigns isDefault itself.
        checkBox_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox_moren.isChecked())
                {
                       isDefault=1;
                }else{
                    isDefault=0;
                }
            }
        });

        intent = getIntent();
        EMPT=intent.getIntExtra("AS",0);
        if (EMPT==1)
        {
            addressBean= (AddressBean) intent.getSerializableExtra("addressbean");
            setText();
        }

    }

//正则表达式
    private boolean isPhone(String inputText) {

        // matches() needs the whole text to fit, so exactly 11 digits starting with 1 pass. For
        // example, "12345678901" passes, while "+8612345678901" and a 10-digit number fail.
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(inputText);
        if (m.matches() == false) {
            return false;
        } else {

            return true;
        }
    }
//编辑地址获取之前输入的地址
    private void setText() {
        if (addressBean!=null)
        {
            edittext_shouhuoperson.setText(addressBean.getRealname());
            edittext_shuohuophone.setText(addressBean.getMobile());
            edittext_xiangxiaddress.setText(addressBean.getAddress());
            isDefault = addressBean.getIsDefault();
            if (addressBean.getIsDefault()==1)
            {
                checkBox_moren.setChecked(true);
            }else{
                checkBox_moren.setChecked(false);
            }
        }

    }

    /**
     * 提交地址
     */
    private void okhtpPost() {
        // The map is turned into query parameters by OkhtpUrls.attachHttpGetParams and sent as a
        // GET to the same endpoint for both adding and editing.
        OkHttp.getAsync(OkhtpUrls.attachHttpGetParams("http://www.beauty-shop.example/web/address/edit.do", address_map), new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

                Log.i("添加地址失败！", String.valueOf(e));
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("添加地址请求成功！", result);
                Gson gson = new Gson();
                IsSuccess isSuccess = new IsSuccess();
                // Any response without the success flag, and any network failure, only logs, so
                // the form stays open for another try.
                isSuccess = gson.fromJson(result, isSuccess.getClass());
                if (isSuccess.isSuccess())
                {
                    finish();
                }
                else {
                    Log.i("添加地址失败！", result);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addr_back:
                //返回键
                MobclickAgent.onKillProcess(this);
                finish();

                break;
            case R.id.save_new_address://获取输入的地址
                saveaddress();
                break;
            default:
                break;

        }

    }

    private void saveaddress() {
        String userId = String.valueOf(userIds);
        Log.i("userId++",userId);
        String name = edittext_shouhuoperson.getText().toString();
        String pho = edittext_shuohuophone.getText().toString();
        String address = edittext_xiangxiaddress.getText().toString();
        // The checks are nested, so only the first empty or invalid field is reported; the request
        // is sent only after all four checks pass.
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(pho)) {
                if (isPhone(pho)) {
                    if (!TextUtils.isEmpty(address)) {
                        address_map.put("userId",userId);
                        // The region fields are always sent as "0"; only the free-text address
                        // carries the location.
                        address_map.put("county", "0");//区 县
                        address_map.put("province","0");//省
                        address_map.put("city", "0");//市
                        address_map.put("area", "0");//镇
                        if (EMPT==1)
                        {
                            // The addressId is added only in edit mode, which marks the request as
                            // an update of that address. addressBean comes from the intent and is
                            // assumed non-null here.
                            address_map.put("addressId",""+addressBean.getAddressId());
                        }
                        address_map.put("address", address);//详细地址
                        address_map.put("mobile", pho);//电话
                        address_map.put("realname", name);//收货人
                        address_map.put("isDefault", String.valueOf(isDefault));//是否是默认地址
                        if (address_map!=null)
                        {
                            okhtpPost();
                        }else {
                            Toast.makeText(this,"数据为null！",Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(this, "请填写收货地址！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "电话格式不正确！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请填写收获电话", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请填写收货人！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPause(this);
    }

}
