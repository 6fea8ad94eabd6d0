/*
 * Lists all services of one shop and sends taps either to a service detail screen or, through the
 * adapter's callback, to a reservation screen. onCreate reads the shop context from intent extras.
 * getAllServiceOkhtp then fetches the list, and on success allServiceShipei builds the adapter and
 * wires item clicks and pull-to-refresh, which fetches again. A reservation tap first checks the
 * saved isLogin flag. Without it a popup login runs in order: request a code for a valid phone
 * number, then submit the typed code, which on a match looks up the user and stores the login in
 * shared preferences.
 */
package com.velvemex.shiyong.activs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.StoreAllServiceAdapter;
import com.velvemex.shiyong.bean.AlServiceBean;
import com.velvemex.shiyong.bean.AlServiceXm;
import com.velvemex.shiyong.bean.TongyongCraftEnrnestPrice;
import com.velvemex.shiyong.bean.UserLogin;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.CountDownButtonHelper;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

/***
 * 全部服务界面
 * 
 *
 */
public class StoreAllServiceActivity extends BaseActivity implements View.OnClickListener, StoreAllServiceAdapter.ClickedInterface {
	private ImageView allservice_back;//返回
	private MyListView allservice_listview;
	private TextView allservice_nulldata_text;
	/**
	 * Last parsed response, replaced on every successful fetch.
	 */
	private AlServiceXm alServiceXm;
	/**
	 * Rows shown by the adapter; both click handlers index into it, so it must match what the list
	 * displays.
	 */
	private List<AlServiceBean> allservicedata;
	private int shopId;
	private String openTime = "";//营业开始时间
	private String closeTime = "";//营业结束时间
	private TongyongCraftEnrnestPrice craftsmenDTO;
	private String services = "";//服务服务模式
	private int ordersType = 0;//指定预约、免费预约，到店下单
	private int shopIds = -1;//店铺id
	private String shopName = "";//店铺名称
	private EditText edit_useradmain;
	private EditText edit_yanzhengma;
	private Button btn_send;
	private Button btn_login;
	/**
	 * Phone number captured when a code was requested; the login lookup uses this value, not the
	 * field's later text.
	 */
	private String phone_number;
	/**
	 * Expected code, taken from the raw response body of the code request; it stays null until
	 * that request succeeds, and login is refused while it is null.
	 */
	private String yanzheng_num;
	private ImageView colse_login;
	private PopupWindow popupWindow;
	/**
	 * User id from a successful login, also saved under the userId key.
	 */
	private long applyId;
	private UserLogin userLogin;
	private String userPhone = "";
	private String userUnick = "";
	private PopupWindow popupWindows;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_all_service);

		// A missing shopId falls back to -1, and that value is still sent in the service request.
		shopId = getIntent().getIntExtra("shopId", -1);
		services = getIntent().getStringExtra("services");
		openTime = getIntent().getStringExtra("openTime");
		closeTime = getIntent().getStringExtra("closeTime");
		shopName = getIntent().getStringExtra("shopName");
		ordersType = getIntent().getIntExtra("ordersType", 0);

		// Views must be bound before the fetch, because its callbacks touch the list and the
		// empty-data text.
		initView();
		getAllServiceOkhtp();
	}

	private void initView() {
		allservice_back = (ImageView) findViewById(R.id.allservice_back);
		allservice_back.setOnClickListener(this);
		allservice_listview = (MyListView) findViewById(R.id.allservice_listview);
		allservice_nulldata_text = (TextView) findViewById(R.id.allservice_nulldata_text);
	}

	/**
	 * 请求网络获取全部服务所有数据
	 */
	private void getAllServiceOkhtp() {
		String allserviceUrl = "http://www.beauty-shop.example/web/service/byShopId?shopId=" + (long) shopId;
		Log.i("allserviceUrl", allserviceUrl);
		OkHttp.getAsync(allserviceUrl, new OkHttp.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				// Ends the list's refresh state first, for both the first load and a
				// pull-to-refresh.
				allservice_listview.onRefreshComplete();
				Log.i("allserviceresult", result);
				Gson gson = new Gson();
				alServiceXm = gson.fromJson(result, AlServiceXm.class);
				// A false success flag and an empty or null data list both end in the same 暂无数据
				// state with the list hidden.
				if (alServiceXm.isSuccess()) {
					// Empties the list the current adapter holds before the field is pointed at
					// the new data.
					if (allservicedata != null && allservicedata.size() > 0) {
						allservicedata.clear();
					}
					allservicedata = alServiceXm.getData();
					if (allservicedata != null && allservicedata.size() > 0) {
						allservice_nulldata_text.setVisibility(View.GONE);
						allservice_listview.setVisibility(View.VISIBLE);
						// Builds a new adapter around the new list each time, so a refresh
						// replaces the adapter instead of updating it.
						allServiceShipei();
					} else {
						allservice_nulldata_text.setText("暂无数据");
						allservice_nulldata_text.setVisibility(View.VISIBLE);
						allservice_listview.setVisibility(View.GONE);
					}
				} else {
					allservice_nulldata_text.setText("暂无数据");
					allservice_nulldata_text.setVisibility(View.VISIBLE);
					allservice_listview.setVisibility(View.GONE);
				}
			}

			@Override
			public void requestFailure(Request request, IOException e) {
				// On network failure the rows already shown stay as they were, and only a toast
				// appears.
				allservice_listview.onRefreshComplete();
				ToastUtil.showL(StoreAllServiceActivity.this, "请求失败！");
			}
		});
	}

	private StoreAllServiceAdapter allServiceAdapter;

	/**
	 * 显示全部服务列表
	 */
	private void allServiceShipei() {
		// The adapter gets this activity as its click listener, so its reservation button calls
		// rebtn with a row index.
		allServiceAdapter = new StoreAllServiceAdapter(this, allservicedata,1);
		allServiceAdapter.setLijiyuyue(StoreAllServiceActivity.this);
		allservice_listview.setAdapter(allServiceAdapter);
		allservice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//服务点击事件
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions are treated as one ahead of the data index, so row position 1
				// reads allservicedata[0].
				long itemId = allservicedata.get(position - 1).getItemId();//项目id
				int nameId = allservicedata.get(position - 1).getNameId();
				Intent intent = new Intent();
				intent.putExtra("nameId", nameId);
				intent.putExtra("itemId", itemId);
				intent.putExtra("shopName", shopName);
				intent.putExtra("shopId", shopId);
				intent.putExtra("services", services);
				intent.putExtra("ordersType", ordersType);
				intent.putExtra("openTime", openTime);
				intent.putExtra("closeTime", closeTime);
				Log.i("position", position - 1 + "");
				intent.setClass(StoreAllServiceActivity.this, AllStoreServiceDetailActivity.class);
				startActivity(intent);
			}
		});
		allservice_listview.setonRefreshListener(new MyListView.OnRefreshListener() {//刷新数据
			@Override
			public void onRefresh() {
				// Waits one second off the main thread, then starts a new fetch. That fetch's own
				// callback rebuilds the adapter, while onPostExecute only notifies the adapter
				// still held in the field.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						getAllServiceOkhtp();
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						allServiceAdapter.notifyDataSetChanged();
					}
				}.execute(null, null, null);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.allservice_back://界面返回
				finish();
				break;
		}
	}

	@Override
	public void rebtn(int position, View view) {
		// The login flag defaults to false, so a device that never logged in goes to the popup.
		boolean islogin = SharedPrefsUtil.getValue(this, "isLogin", false);
		if (islogin) {
			// Widened to long, so the shopId extra sent here is a long, unlike the int sent from
			// the item-click path.
			long shopId = this.shopId;
			// Unlike onItemClick, this position is used directly as the data index given by the
			// adapter.
			long itemIds = allservicedata.get(position).getItemId();
			craftsmenDTO = allservicedata.get(position).getCraftsmenDTO();
			Intent intent = new Intent();
			intent.setClass(this, ImdReservationActivity.class);
			intent.putExtra("DEL",1);
			intent.putExtra("shopId", shopId);
			intent.putExtra("shopName", shopName);
			intent.putExtra("openTime", openTime);
			intent.putExtra("closeTime", closeTime);
			intent.putExtra("itemId", itemIds);
			intent.putExtra("itemUrl", allservicedata.get(position).getImage());
			intent.putExtra("itemSalesPrice", allservicedata.get(position).getSalesPrice());
			intent.putExtra("itemPrice", allservicedata.get(position).getPrice());
			intent.putExtra("itemName", allservicedata.get(position).getItemName());
			intent.putExtra("craftsmenDTO", craftsmenDTO);
			startActivity(intent);
		} else {
			loginPopuwindow(view);
		}

	}
	/**
	 * 登录窗口
	 */
	private void loginPopuwindow(View view) {
		// Returns early while a login popup is already showing, so repeated taps do not stack
		// windows.
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = getLayoutInflater();
		RelativeLayout parent = (RelativeLayout) inflater.inflate(R.layout.activity_login, null);
		popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable lets the edit fields take input; the background drawable pairs with
		// outside-touchable so that a tap outside dismisses the window.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 获取锚点视图在屏幕上的位置
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		popupWindow.showAtLocation(view,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], popupWindow.getHeight());
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

		// The fields are rebound to the new layout each time the popup opens, and getDatas and
		// userLoginOkhtp read them.
		edit_useradmain = (EditText) parent.findViewById(R.id.user_admain);   //获取手机号码
		edit_yanzhengma = (EditText) parent.findViewById(R.id.user_yanzhengma);  //获取输入验证码
		colse_login = (ImageView) parent.findViewById(R.id.colse_login);   //退出登录窗口
		colse_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		btn_send = (Button) parent.findViewById(R.id.user_send);
		btn_login = (Button) parent.findViewById(R.id.user_login);
		btn_send.setOnClickListener(new View.OnClickListener() {   //获取验证码
			@Override
			public void onClick(View v) {
				getDatas();
			}
		});
		btn_login.setOnClickListener(new View.OnClickListener() {   //登录
			@Override
			public void onClick(View v) {
				userLoginOkhtp();
			}
		});
	}

	//验证码
	private void getDatas() {
		// The checks run in order: empty field first, then the pattern in isPhone. Only a valid
		// number is stored and triggers the request and the countdown.
		if (!edit_useradmain.getText().toString().isEmpty()) {
			if (isPhone(edit_useradmain.getText().toString())) { //判断手机号码的正则表达式
				phone_number = edit_useradmain.getText().toString();
				Log.i("phone_number", phone_number);
				getYanzhengmaOkhtp();
				// Counts down from 60 on the send button; when it ends, the finish listener makes
				// the button clickable again and labels it 重新发送.
				CountDownButtonHelper virification = new CountDownButtonHelper(
						btn_send, "等待", 60, 1);
				virification.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

					@Override
					public void finish() {
						btn_send.setClickable(true);
						btn_send.setText("重新发送");
					}
				});
				virification.start();
			} else {
				Toast.makeText(StoreAllServiceActivity.this, "请重新输入有效的手机号！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(StoreAllServiceActivity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
		}
	}
	//登录验证码
	private void getYanzhengmaOkhtp() {
		String phonenumberUrl = "https://www.beauty-shop.example/web/item/tel.do?tel=" + phone_number;
		OkHttp.getAsync(phonenumberUrl, new OkHttp.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				// Keeps the raw body as the expected code; a later login compares the typed text
				// to it exactly.
				if (result != null) {
					yanzheng_num = result;
				}
			}

			@Override
			public void requestFailure(Request request, IOException e) {
				ToastUtil.showL(StoreAllServiceActivity.this, "请求失败！");
			}
		});
	}
	//登录
	private void userLoginOkhtp() {
		// Login needs, in order, a non-empty phone field, a fetched code, and an exact string
		// match between the typed and fetched code. Each failure shows its own toast and leaves
		// the popup open.
		if (!edit_useradmain.getText().toString().isEmpty()) {           //手机号
			if (yanzheng_num != null) {                                                      //验证码
				if (edit_yanzhengma.getText().toString() != null && yanzheng_num.equals(edit_yanzhengma.getText().toString())) {
					String phoneurls = "https://www.beauty-shop.example/web/item/queryUserIdByTel.do?tel=" + phone_number;
					Log.i("userLoginurl", phoneurls);
					OkHttp.getAsync(phoneurls, new OkHttp.DataCallBack() {
						@Override
						public void requestSuccess(String result) throws Exception {
							if (result != null) {
								Log.i("userLogin", result);
								Gson gson = new Gson();
								userLogin = gson.fromJson(result, UserLogin.class);
								// Only a success flag with a positive user id counts as a login.
								// The isLogin flag saved here is what rebtn checks, so the next
								// reservation tap skips the popup.
								if (userLogin.isSuccess() && userLogin.getUserId() > 0) {
									applyId = userLogin.getUserId();
									userPhone = userLogin.getPhone();
									userUnick = userLogin.getUnick();
									SharedPrefsUtil.putValue(StoreAllServiceActivity.this, "isLogin", true);
									SharedPrefsUtil.putValue(StoreAllServiceActivity.this, "userId", applyId);
									SharedPrefsUtil.putValue(StoreAllServiceActivity.this, "userPhone", userPhone);
									SharedPrefsUtil.putValue(StoreAllServiceActivity.this, "userUnick", userUnick);
									popupWindow.dismiss();
								} else {
									Toast.makeText(StoreAllServiceActivity.this, "用户不存在！！", Toast.LENGTH_SHORT).show();
									popupWindow.dismiss();
								}
							} else {
								// A null body leaves the popup open, unlike the unknown-user and
								// network-failure branches, which dismiss it.
								Toast.makeText(StoreAllServiceActivity.this, "result为null！！", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void requestFailure(Request request, IOException e) {
							Toast.makeText(StoreAllServiceActivity.this, "登录失败！！", Toast.LENGTH_SHORT).show();
							popupWindow.dismiss();
						}
					});
				} else {
					Toast.makeText(StoreAllServiceActivity.this, "验证码不正确！！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(StoreAllServiceActivity.this, "请先获取验证码！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(StoreAllServiceActivity.this, "手机号码为空！", Toast.LENGTH_SHORT).show();
		}
	}

	//判断手机号码的正则表达式
	private boolean isPhone(String phone) {
		// Matches the whole string: a 1 followed by exactly ten digits, so 13800000000 passes,
		// while 1380000000 (ten digits in all) and +8613800000000 fail.
		String regExp = "1[0-9]{10}";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phone);
		if (m.matches()) {
			return true;
		} else {
			return false;
		}
	}
}
