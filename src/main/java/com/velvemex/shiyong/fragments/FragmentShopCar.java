/*
 * Shows the signed-in user's shopping cart as a pull-to-refresh list. The user can pick rows,
 * change quantities, delete rows in edit mode and go on to order confirmation. ohtpShopCarData
 * fetches the cart and, when the list is non-null, initData builds an adapter over
 * shopponCarBeanList, which the adapter callbacks then change in place. Selection and quantity
 * changes call statistics, which rebuilds totalPrice and totalCount from the selected rows, and
 * lementOnder reads that totalPrice. Failed writes go through reloadCart, which refetches and
 * clears the totals and the select-all box.
 */
package com.velvemex.shiyong.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.MakeSureFirmOrderActivity;
import com.velvemex.shiyong.activs.ShopDetailsActivity;
import com.velvemex.shiyong.adapters.ShoppingCartAdapter;
import com.velvemex.shiyong.classss.CarbenShopData;
import com.velvemex.shiyong.classss.DelShopCarData;
import com.velvemex.shiyong.classss.IsSuccess;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.ShoppingCartBean;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class FragmentShopCar extends Fragment implements View.OnClickListener, ShoppingCartAdapter.CheckInterface, ShoppingCartAdapter.ModifyCountInterface {
	private static final String TAG = "ShoppingCartActivity";
	private View view;
	/**
	 * Message code for the pull-to-refresh path. The handler treats it as "clear select-all, then
	 * refetch", while UI_FISH-0x001 (that is, 0) only refetches.
	 */
	private static final int UI_FISH = 0x001;
	private CarbenShopData carbenShopData;
	private List<ShoppingCartBean> shopponCarBeanList;
	private TextView btnEdit, tvSettlement;
	private CheckBox ckAll;
	/**
	 * True while in edit mode. The header button toggles it, and a successful delete resets it to
	 * false.
	 */
	private boolean flag = false;
	private TextView tvShowPrice;
	/**
	 * Kept current only by statistics and by the resets in reloadCart and onResume; lementOnder
	 * uses whatever value it holds at that moment.
	 */
	private double totalPrice = 0.00;// 购买的商品总价
	/**
	 * Counts selected rows, not units: two selected rows with quantities 3 and 1 give 2.
	 */
	private int totalCount = 0;// 购买的商品总数量
	private DecimalFormat df;// 设置小数位数控制
	private ShoppingCartAdapter shoppingCartAdapter;
	private final int STATE_EDIT = 0x001, STATE_VIEW = 0x000;
	private MyListView list_shoppingCar_listview;
	private MyApp myApp;
	/**
	 * 0 lets a row tap open item details; 1 marks edit mode, and a tap then only shows a toast.
	 */
	private int carjump=0;
	/**
	 * Read from SharedPrefsUtil with -1 as the default and placed in the cart query URL, so a
	 * missing id queries userId=-1.
	 */
	private int userId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_fragment_shop_car, container, false);
		// Initialises the universal image loader singleton with its default configuration each
		// time the view is created.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
		userId = SharedPrefsUtil.getValue(getContext(), "userId", -1);
		df = new DecimalFormat("0.00");
		initView();
		// Fetches once directly, then message 0 makes the handler fetch again when it processes
		// the message.
		ohtpShopCarData();
		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
		return view;
	}

	private void initView() {
		ckAll = (CheckBox) view.findViewById(R.id.ck_all);
		tvShowPrice = (TextView) view.findViewById(R.id.tv_show_price);
		tvSettlement = (TextView) view.findViewById(R.id.tv_settlement);
		btnEdit = (TextView) view.findViewById(R.id.bt_header_right);
		list_shoppingCar_listview=(MyListView)view.findViewById(R.id.list_shopping_cart);

		btnEdit.setOnClickListener(this);
		ckAll.setOnClickListener(this);
		tvSettlement.setOnClickListener(this);
	}
	/**
	 * Builds a new adapter and new listeners on every successful fetch. It must run after
	 * shopponCarBeanList is set, because the log line dereferences it.
	 */
	protected void initData() {
		Log.i("shopponCarBeanList+aaaa", shopponCarBeanList.toString());
		shoppingCartAdapter = new ShoppingCartAdapter(getContext());
		shoppingCartAdapter.setCheckInterface(this);
		shoppingCartAdapter.setModifyCountInterface(FragmentShopCar.this);
		shoppingCartAdapter.setShoppingCartBeanList(shopponCarBeanList);
		list_shoppingCar_listview.setAdapter(shoppingCartAdapter);
		list_shoppingCar_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("dianjile???","dianjile");
				// Takes the tapped item from the list's own adapter rather than indexing
				// shopponCarBeanList.
				ShoppingCartBean shoppingCartBean = (ShoppingCartBean) parent.getAdapter().getItem(position);
				Log.i("shopCaritemId",shoppingCartBean.getItemId()+"");
				Intent intent = new Intent();
				intent.putExtra("itemId", shoppingCartBean.getItemId());
				intent.putExtra("nameId",0);
				intent.setClass(getContext(), ShopDetailsActivity.class);
				if(carjump==0){
					startActivity(intent);
				}else if(carjump==1){
					ToastUtil.showS(getContext(),"请完成编辑！");
				}
			}
		});

		// 下拉刷新效果和更新数据
		list_shoppingCar_listview.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Sleeps one second off the main thread, then starts a fetch and posts UI_FISH, so
				// the handler clears select-all and fetches once more.
				new AsyncTask<Void, Void, Void>() {
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						ohtpShopCarData();
						Message message = new Message();
						message.what = 0x001;
						handler.sendMessage(message);
						return null;
					}
				}.execute(null, null, null);
			}
		});
	}
	/**
	 * Bound to the Looper of the thread that constructs the fragment. Case UI_FISH has no break,
	 * so it unchecks select-all and then falls into the refetch of case 0.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case UI_FISH:
					ckAll.setChecked(false);
				case UI_FISH-0x001:
					ohtpShopCarData();
					break;
			}
		}
	};

	public void ohtpShopCarData(){
		// GET request with the user id in the query string.
		final String url = "http://www.store-api.example/web/shop/cart/query?userId=" + userId;
		Log.i("carurl", url);
		OkHttp.getAsync(url, new OkHttp.DataCallBack() {
			@Override
			public void requestFailure(Request request, IOException e) {
				// Ends the pull-to-refresh animation on both outcomes, before any parsing.
				list_shoppingCar_listview.onRefreshComplete();
				ToastUtil.showS(getContext(),"请求失败");
			}

			@Override
			public void requestSuccess(String result) throws Exception {
				list_shoppingCar_listview.onRefreshComplete();
				Gson gson = new Gson();
				// A null body or a null parse result leaves everything as it is. A null data list
				// still overwrites shopponCarBeanList, so select-all and settle then do nothing
				// while the old adapter stays on screen.
				if (result != null) {
					Log.i("result", result);
					carbenShopData=gson.fromJson(result,CarbenShopData.class);
					if (carbenShopData != null) {
						shopponCarBeanList = carbenShopData.getData();
						if (shopponCarBeanList!=null) {
							initData();
						} else {
							ToastUtil.showS(getContext(),"暂无数据！");
						}
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Does nothing until a fetch has built the adapter. Each press flips flag, carjump and
			// the button text together, calling isShow(false) when entering edit mode and
			// isShow(true) when leaving it.
			case R.id.bt_header_right:// 编辑商品
				if (shoppingCartAdapter == null)
					break;
				flag = !flag;
				if (flag) {
					btnEdit.setText("完成");
					carjump=1;
					shoppingCartAdapter.isShow(false);
				} else {
					btnEdit.setText("编辑");
					carjump=0;
					shoppingCartAdapter.isShow(true);
				}
				break;

			case R.id.ck_all:
				if (shopponCarBeanList == null)
					break;
				// Applies the checkbox's new state to every row. An empty list skips the loop but
				// still recomputes the totals, to zero.
				if (shopponCarBeanList.size() != 0) {
					if (ckAll.isChecked()) {
						for (int i = 0; i < shopponCarBeanList.size(); i++) {
							shopponCarBeanList.get(i).setChoosed(true);
						}
						shoppingCartAdapter.notifyDataSetChanged();
					} else {
						for (int i = 0; i < shopponCarBeanList.size(); i++) {
							shopponCarBeanList.get(i).setChoosed(false);
						}
						shoppingCartAdapter.notifyDataSetChanged();
					}
				}
				statistics();
				break;
			case R.id.tv_settlement:
				if (shopponCarBeanList == null)
					break;
				lementOnder();
				break;
		}
	}
	/**
	 * Collects the selected rows, logging each one's fields. It opens MakeSureFirmOrderActivity
	 * only when at least one row is selected and totalPrice is positive; otherwise it toasts a
	 * request to pick items. The list travels as a Serializable extra, so its elements must be
	 * serializable when the intent is written.
	 */
	private void lementOnder() {
		List<ShoppingCartBean> lists = new ArrayList<ShoppingCartBean>();
		for (ShoppingCartBean shopcart:shopponCarBeanList){
			if (shopcart.isChoosed()){
				String itemName = shopcart.getItemName();
				int number = shopcart.getNumber();
				// Strips thousands separators before parsing, so "1,299.00" becomes 1299.0. A null
				// or non-numeric price throws here.
				double price = Double.parseDouble(shopcart.getSalesPrice().replace(",", ""));
				String size = shopcart.getSizeName();
				String attr = shopcart.getColorName();
				long id = shopcart.getItemId();
				String imag = shopcart.getImage();
				long shopId = shopcart.getShopId();
				long spuId = shopcart.getSkuId();

				lists.add(shopcart);
				Log.d(TAG,"skuId"+spuId+"shopId"+shopId+imag+"----imag---"+id+"----id---"+itemName+"---"+number+"---"+price+"--size----"+size+"--attr---"+attr);
			}
		}
		if (lists!=null&&lists.size()>0){
			if (totalPrice>0){
				Intent intent = new Intent();
				intent.setClass(getContext(), MakeSureFirmOrderActivity.class);
				intent.putExtra("ISCLEAN",2);
				intent.putExtra("isDel","101");
				intent.putExtra("totalPrice",totalPrice);
				intent.putExtra("lists", (Serializable) lists);
				startActivity(intent);
				ToastUtil.showL(getContext(),"总价："+totalPrice);
			}else if (totalPrice<=0){
				ToastUtil.showL(getContext(),"请选择商品！!");
			}
		}else {
			ToastUtil.showL(getContext(),"请选择商品！");
		}
	}
	/**
	 * 单选
	 * @param position 组元素位置
	 * @param isChecked 组元素选中与否
	 */
	@Override
	public void checkGroup(int position, boolean isChecked) {
		// position indexes shopponCarBeanList directly, so adapter positions must match the list
		// order.
		shopponCarBeanList.get(position).setChoosed(isChecked);
		if (isAllCheck())
			ckAll.setChecked(true);
		else
			ckAll.setChecked(false);
		shoppingCartAdapter.notifyDataSetChanged();
		statistics();
	}
	// 判断是否全选
	private boolean isAllCheck() {
		// Returns true for an empty list, since no row is unchosen.
		for (ShoppingCartBean shoppingCartBean : shopponCarBeanList) {
			if (!shoppingCartBean.isChoosed())
				return false;
		}
		return true;
	}
	/**
	 * 统计操作：先清空总价和数量，再遍历选中的商品重新统计，即时显示
	 */
	public void statistics() {
		// Example: selected rows priced "1,299.00" with number 2 and "50" with number 1 give
		// 1299×2+50 = 2648, shown as 合计:2648.00 and 结算(2). Unselected rows add nothing.
		totalCount = 0;
		totalPrice = 0.00;
		for (int i = 0; i < shopponCarBeanList.size(); i++) {
			ShoppingCartBean shoppingCartBean = shopponCarBeanList.get(i);
			if (shoppingCartBean.isChoosed()) {
				totalCount++;
				double salesPrice = Double.parseDouble(shoppingCartBean.getSalesPrice().replace(",", ""));
						totalPrice += salesPrice * shoppingCartBean.getNumber();
			}
		}
		tvShowPrice.setText("合计:" + df.format(totalPrice));
		tvSettlement.setText("结算(" + totalCount + ")");
	}

	@Override
	public void doIncrease(int position, View showCountView, boolean isChecked) {
		// Changes the local count before the server replies. If the update request fails,
		// reloadCart refetches the cart rather than this method restoring the old count.
		ShoppingCartBean shoppingCartBean = shopponCarBeanList.get(position);
		int currentCount = shoppingCartBean.getNumber();
		currentCount++;
		shoppingCartBean.setNumber(currentCount);
		((TextView) showCountView).setText(currentCount + "");
		changeShopCountOkhtp(shoppingCartBean.getNumber(), shoppingCartBean.getShopCartId());
		shoppingCartAdapter.notifyDataSetChanged();
		statistics();
	}

	/**
	 * 减少数量，最少为1
	 */
	@Override
	public void doDecrease(int position, View showCountView, boolean isChecked) {
		ShoppingCartBean shoppingCartBean = shopponCarBeanList.get(position);
		int currentCount = shoppingCartBean.getNumber();
		// A count of 1 returns without sending a request, so the quantity never drops below 1
		// through this path.
		if (currentCount == 1)
			return;
		currentCount--;
		shoppingCartBean.setNumber(currentCount);
		((TextView) showCountView).setText(currentCount + "");
		changeShopCountOkhtp(shoppingCartBean.getNumber(), shoppingCartBean.getShopCartId());
		shoppingCartAdapter.notifyDataSetChanged();
		statistics();
	}
	/**
	 * 改变数量
	 */
	private void changeShopCountOkhtp(int number,int shopCartId){
		// Sends number and shopCartId as integer values. Success is only logged.
		Map<String, Integer> params = new HashMap<>();
		params.put("number", number);
		params.put("shopCartId", shopCartId);
		OkHttp.postAsync("http://www.store-api.example/web/shop/cart/update", params, new OkHttp.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				Log.i("genggaishuliang",result);
			}

			@Override
			public void requestFailure(Request request, IOException e) {
				reloadCart();
			}
		});
	}
	@Override
	public void childDelete(int position) {
		// Wraps the single row's cart id as a one-element array with isDeleted set to 1,
		// serialises it with Gson and sends it as the data field.
		List<DelShopCarData> delShopCarDataList = new ArrayList<>();
		DelShopCarData delShopCarData = new DelShopCarData();
		delShopCarData.setShopCartId(shopponCarBeanList.get(position).getShopCartId());
		delShopCarData.setIsDeleted(1);
		delShopCarDataList.add(delShopCarData);
		Gson gson = new Gson();
		String json = gson.toJson(delShopCarDataList);
		Log.i("json",json);
		Map<String,String> params = new HashMap<>();
		params.put("data", json);
		deleteShopOkhtp(params);
		// Removes the row locally before the delete reply arrives. A failed or unsuccessful reply
		// triggers reloadCart, which refetches rows the server kept.
		shopponCarBeanList.remove(position);
		shoppingCartAdapter.notifyDataSetChanged();
		statistics();
	}

	/**
	 * 删除方法
	 */
	private void deleteShopOkhtp(Map<String, String> params){
		OkHttp.postAsnc("http://www.store-api.example/web/shop/cart/del", params, new OkHttp.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				Log.i("result", result);
				Gson gson = new Gson();
				IsSuccess isSuccess=gson.fromJson(result,IsSuccess.class);
				// On success, leaves edit mode the same way the header button does: button text,
				// carjump, flag and isShow(true).
				if (isSuccess.isSuccess()){
					btnEdit.setText("编辑");
					carjump=0;
					flag = false;
					shoppingCartAdapter.isShow(true);
				}else{
					reloadCart();
					Log.i("message",isSuccess.getMessage());
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
				reloadCart();
			}
		});
	}

	/**
	 * 请求失败时提示并重新加载购物车
	 */
	private void reloadCart() {
		// Clears the totals and select-all right away, because the refetch is asynchronous and its
		// rows replace the ones the old totals were built from.
		ToastUtil.showS(getContext(),"请求失败");
		ohtpShopCarData();
		totalCount = 0;
		totalPrice = 0.00;
		ckAll.setChecked(false);
		tvShowPrice.setText("合计:" + df.format(totalPrice));
		tvSettlement.setText("结算(" + totalCount + ")");
	}
	@Override
	public void onResume() {
		super.onResume();
		// Refetches each time the fragment resumes, for example after returning from another
		// screen, and zeroes the shown totals and select-all before the new rows arrive.
		ohtpShopCarData();
		totalCount = 0;
		totalPrice = 0.00;
		ckAll.setChecked(false);
		tvShowPrice.setText("合计:" + totalPrice);
		tvSettlement.setText("结算(" + totalCount + ")");
	}

}
