/*
 * Lets the user view and save five body measurements: height, weight, bust, waist and hip. On
 * creation, initOkhtp fetches the stored records for userId. If any exist, it fills the fields
 * from the first record and keeps that record in bodyData. Saving runs getData to check that all
 * five fields are filled. shuju_save then posts the values as JSON to the edit endpoint when a
 * record was loaded, or to the add endpoint otherwise, and closes the screen once the server
 * reports success.
 */
package com.velvemex.shiyong.activs;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.BodyData;
import com.velvemex.shiyong.classss.DataBody;
import com.velvemex.shiyong.classss.EditUserData;
import com.velvemex.shiyong.classss.IsSuccess;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.UserbodyData;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class DataActivity extends BaseActivity implements View.OnClickListener{

	private ImageView data_back;
	private Button btn_save_uesrData;
	/**
	 * 身高、体重、胸围、腰围、臀围
	 */
	private EditText edit_shengao,edit_tizhong,edit_xiongwei,edit_yaowei,edit_tunwei;
	/**
	 * Read from shared preferences, -1 when absent. It is sent as the query parameter on load and
	 * inside the saved DataBody.
	 */
	private long userId;
	private MyApp myApp;
	/**
	 * The first stored record, or null when none was loaded; whether it is set decides between
	 * edit and add in shuju_save.
	 */
	private BodyData bodyData;
	private List<BodyData> bodyData_data;
	private UserbodyData userbodyData;
	private DataBody baData;
	private EditUserData editUserData;
	private Map<String,String> dataMap;
	private String json;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data);
		myApp = (MyApp) getApplication();
		userId= SharedPrefsUtil.getValue(this,"userId",-1);
		Log.i("userId",userId+"");
		initView();
	}

	private void initView() {
		data_back = (ImageView) findViewById(R.id.data_back);
		data_back.setOnClickListener(this);

		edit_shengao = (EditText) findViewById(R.id.my_data_shengao);
		edit_tizhong = (EditText) findViewById(R.id.my_data_tizhong);
		edit_xiongwei = (EditText) findViewById(R.id.my_data_xiongwei);
		edit_yaowei = (EditText) findViewById(R.id.my_data_yaowei);
		edit_tunwei = (EditText) findViewById(R.id.my_data_tuwei);

		btn_save_uesrData = (Button) findViewById(R.id.save_user_message);
		btn_save_uesrData.setOnClickListener(this);

		// The fetch starts as soon as the screen opens. When the reply arrives, putedit sets all
		// five fields, replacing any text typed in the meantime.
		initOkhtp();
		dataMap = new HashMap<>();
	}

	private void initOkhtp(){
		Log.i("userId",userId+"");
		OkHttp.getAsync("http://www.salon.example/web/user/size/list?userId="+userId, new OkHttp.DataCallBack() {
			@Override
			public void requestFailure(Request request, IOException e) {
				ToastUtil.showS(DataActivity.this,"查询失败！");
			}

			@Override
			public void requestSuccess(String result) throws Exception {
				Log.i("查询成功+++++！",result);
				Gson gson = new Gson();
				userbodyData = gson.fromJson(result, UserbodyData.class);
				// Only the first record is used. An empty or null list leaves bodyData null, so a
				// later save goes to the add endpoint.
				if (userbodyData.getData() !=null){
					bodyData_data=userbodyData.getData();
					if (bodyData_data.size() > 0){
						Log.i("查询成功_______！",bodyData_data.toString());
						Log.i("查询成功=======！",bodyData_data.get(0).getCreated());
						bodyData=bodyData_data.get(0);
						putedit();
					}
				}
			}
		});
	}

	public void putedit(){
		edit_shengao.setText(bodyData.getHeight());
		edit_tizhong.setText(bodyData.getWeight());
		edit_xiongwei.setText(bodyData.getBust());
		edit_yaowei.setText(bodyData.getWaist());
		edit_tunwei.setText(bodyData.getHip());
	}

	/**
	 * All five fields must be non-empty before editUserData is built. Otherwise a toast is shown
	 * and editUserData is left null.
	 */
	public void getData(){
		// Reset first, so a result built by an earlier click is not reused when a field is now
		// empty.
		editUserData = null;
		baData = new DataBody();
		String shengao = edit_shengao.getText().toString();
		String tizhong = edit_tizhong.getText().toString();
		String xiongwei = edit_xiongwei.getText().toString();
		String yaowei = edit_yaowei.getText().toString();
		String tunwei = edit_tunwei.getText().toString();
		Log.i("userId",userId+"");
		// userId is set before the checks, but the body is used only when all five pass.
		baData.setUserId(userId);
		if (!TextUtils.isEmpty(shengao)){
			if (!TextUtils.isEmpty(tizhong)){
				if (!TextUtils.isEmpty(xiongwei)){
					if (!TextUtils.isEmpty(yaowei)){
						if (!TextUtils.isEmpty(tunwei)){
							baData.setHeight(shengao);
							baData.setWeight(tizhong);
							baData.setBust(xiongwei);
							baData.setWaist(yaowei);
							baData.setHip(tunwei);
							editUserData = new EditUserData();
							editUserData.setDataBody(baData);
						}else {
							Toast.makeText(this,"数据不全！",Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(this,"数据不全！",Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(this,"数据不全！",Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(this,"数据不全！",Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this,"数据不全！",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.data_back:
				MobclickAgent.onKillProcess(this);
				finish();
				break;
			case R.id.save_user_message:
				shuju_save();
				break;
		}

	}

	private void shuju_save() {
		getData();
		// Goes on only when getData built editUserData, which means all five fields were
		// non-empty.
		if (editUserData != null && editUserData.getDataBody() != null){
			// Only the DataBody is serialized, without the EditUserData wrapper.
			String json = new Gson().toJson(editUserData.getDataBody());
			Log.i("json",json);
			if (bodyData != null){
				 url = "http://www.salon.example/web/user/size/edit";
			}else {
				url = "http://www.salon.example/web/user/size/add";
			}
			Log.i("url",url);
			// A failed request is only logged: no toast is shown and the screen stays open.
			OkHttp.postAsyncmydata(url, json, new OkHttp.DataCallBack() {
				@Override
				public void requestFailure(Request request, IOException e) {
					Log.i("修改失败！",request.body().toString());
				}

				@Override
				public void requestSuccess(String result) throws Exception {
					Log.i("请求成功！",result);
					Gson gson = new Gson();
					IsSuccess isSuccess = gson.fromJson(result, IsSuccess.class);
					// On success the screen closes. Otherwise a toast shows, and the user can edit
					// and save again.
					if (isSuccess.isSuccess()){
						MobclickAgent.onKillProcess(DataActivity.this);
						finish();
					}else {
						Toast.makeText(DataActivity.this,"修改失败！",Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause to report this screen's session to the Umeng analytics agent.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
